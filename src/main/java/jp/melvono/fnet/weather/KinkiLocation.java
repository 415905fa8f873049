/*
 * Shows a Kinki-region weather map: a stretched map image with 13 place labels and weather icons
 * at fixed coordinates, each icon fed by forecast rows 96 to 108 of CommonVariable.dat_fcst. The
 * date button switches every icon between the today and tomorrow columns. Tapping an icon stores
 * its forecast row in CommonVariable.dat_index and opens DetailActivity. CommonVariable.nowMap is
 * set to MAP_KINKI while this screen exists and goes back to MAP_JAPAN on destroy or when a child
 * returns RESULT_EXIT. The options menu leads to other screens and can save this map as the
 * startup screen.
 */
package jp.melvono.fnet.weather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.nend.android.NendAdView;

public class KinkiLocation extends CommonActivity {
	Context context = this;
	/**
	 * One icon per place: array index, view id, xy row, place entry and forecast row offset all
	 * share the same index.
	 */
	ImageView weatherIcon[] = new ImageView[13];

	/**
	 * MENU_CHANGE is the group id for every submenu item, not an item itself. The item ids below
	 * are all distinct, so onOptionsItemSelected can tell them apart.
	 */
	int MENU_CHANGE = Menu.NONE + 1;
	int MENU_DATA = Menu.NONE + 10;
	int MENU_EXIT = Menu.NONE + 2;
	int MENU_CHANGE_RADAR = Menu.NONE + 3;
	int MENU_CHANGE_TYPHOON = Menu.NONE + 4;
	int MENU_CHANGE_HELP = Menu.NONE + 5;
	int MENU_CHANGE_CANCEL = Menu.NONE + 6;
	int MENU_CHANGE_TIDE = Menu.NONE + 7;
	int MENU_CHANGE_DEFAULT = Menu.NONE + 8;
	int MENU_CHANGE_JAPAN = Menu.NONE + 9;
	int MENU_CHANGE_JISHIN = Menu.NONE + 11;
	int MENU_CHANGE_TSUNAMI = Menu.NONE + 12;

	/**
	 * Forecast column the icons currently show. It starts at today and is flipped only by
	 * btnlistener.
	 */
	int DISP_DAY = TODAY_INDEX;

	/**
	 * Each pair is {x, y}, passed to both cityParam and markParam, so a label and its icon are
	 * anchored at the same point.
	 */
	private int xy[][] = {
			{ 272, 430 }, { 399, 340 }, { 445, 205 }, { 273, 320 },
			{ 273, 220 }, { 381, 520 }, { 348, 430 }, { 173, 352 },
			{ 55, 355 }, { 90, 460 }, { 109, 230 }, { 323, 595 }, { 215, 525 } };

	/**
	 * Only placeholders: onCreate replaces every entry with column 4 of the matching forecast row.
	 */
	private String place[] = { "大阪","大津","彦根","京都","舞鶴",	"風屋","奈良","神戸","姫路","洲本","豊岡","潮岬","和歌山" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setTitle("　近畿地方 - " + CommonVariable.titleText);

		RelativeLayout relative = new RelativeLayout(this);
		ImageView allLocation = new ImageView(this);

		allLocation.setImageResource(R.drawable.map_knk);
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);

        int i=0;

		// マップを除いた、付加対象の座標セット・天気アイコン作成
		for (i = 0; i < 13; i++) {
			weatherIcon[i] = new ImageView(this);
			// Row is i + 96, so icon 0 reads row 96 and icon 12 reads row 108. The column is the
			// current day index.
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i+96][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// The ids 0 to 12 let the click listener map a tapped icon back to its forecast row.
			// The date button uses 100 so it cannot collide with them.
			weatherIcon[i].setId(i);
			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);

			// Column 4 of each forecast row holds the label text shown on the map.
			place[i] = CommonVariable.dat_fcst[i+96][4];
		}

		setContentView(relative);

		// The map is added first because RelativeLayout draws children in the order they are
		// added, so labels and icons appear on top of it.
		relative.addView(allLocation, createParam(FP, FP));

		for (i = 0; i < 13; i++) {
			relative.addView(cityView(context, place[i]),
					cityParam(xy[i][0], xy[i][1]));
			relative.addView(weatherIcon[i], markParam(xy[i][0], xy[i][1]));
		}

		//logo追加
		ImageView logoIcon = new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams logoparam = createParam(
				CommonVariable.logoWidth,
				CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);
		relative.addView(logoIcon, logoparam);

		//日付追加
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);
		// onWindowFocusChanged and btnlistener both find the button through this id.
		button.setId(100);

		RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The stored btnDateTop is only a first guess. The real value needs the button's measured
		// height, which onWindowFocusChanged supplies.
		btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
		relative.addView(button, btnparam);
		String sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug","CommonVariable.btnDateTop:"+sTemp);

		// 近畿地方
		CommonVariable.nowMap = MAP_KINKI;

		//広告登録
		NendAdView nendAdView = new NendAdView(
				this,
				CommonVariable.Spotid,
				CommonVariable.Apikey);
		// addContentView layers the ad over the existing layout instead of replacing it.
		addContentView(
				nendAdView,
				new LinearLayout.LayoutParams(
						// 幅をWRAP_CONTENTで設定
						LinearLayout.LayoutParams.WRAP_CONTENT,
						// 高さをWRAP_CONTENTで設定
						LinearLayout.LayoutParams.WRAP_CONTENT));

		//ホームボタン制御
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example when the
		// home button is pressed.
		registerReceiver(m_HomeButtonReceive, iFilter);
	}


	/**
	 * ウィンドウフォーカス変更時
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// If the lookup or cast fails, the button keeps its earlier margin.
		try{
			Log.v("debug","KinkiLocation:onWindowFocusChanged");
	    	super.onWindowFocusChanged(hasFocus);

			Button button = (Button)findViewById(100);
	    	RelativeLayout.LayoutParams btnparam = (RelativeLayout.LayoutParams) createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	    	// This pins the button's bottom edge to drawHeight: with drawHeight 800 and a height
	    	// of 60, the top margin becomes 740. The value is saved back so the next onCreate
	    	// starts from it.
	    	CommonVariable.btnDateTop = (int)(CommonVariable.drawHeight - button.getHeight());
	    	btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
	    	button.setLayoutParams(btnparam);
			String sTemp = String.format("%d", CommonVariable.btnDateTop);
			Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:"+sTemp);
		}catch(Exception ex){
			//異常時：何もしない。デフォルト値のまま
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Restores the national map marker set aside in onCreate.
		CommonVariable.nowMap = MAP_JAPAN;
	}

    /**
     * 天気アイコンの描画
     * @param day 表示する日のインデックス
     */
	private void drawIcon(int dayIndex) {
		int i=0;

		// Only the icon images change; the place labels stay as set in onCreate.
		for (i = 0; i < 13; i++) {
			weatherIcon[i].setImageResource(
					ReDrawableID(CommonVariable.dat_fcst[i+96][dayIndex]));
			}
	}

	/**
	 * clickリスナー
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This maps id n to row 96 + n. An id outside 0 to 12 would leave dat_index unchanged
			// and still open the detail screen.
			switch (v.getId()) {
			case 0: {CommonVariable.dat_index = 96;break;}
			case 1: {CommonVariable.dat_index = 97;break;}
			case 2: {CommonVariable.dat_index = 98;break;}
			case 3: {CommonVariable.dat_index = 99;break;}
			case 4: {CommonVariable.dat_index = 100;break;}
			case 5: {CommonVariable.dat_index = 101;break;}
			case 6: {CommonVariable.dat_index = 102;break;}
			case 7: {CommonVariable.dat_index = 103;break;}
			case 8: {CommonVariable.dat_index = 104;break;}
			case 9: {CommonVariable.dat_index = 105;break;}
			case 10: {CommonVariable.dat_index = 106;break;}
			case 11: {CommonVariable.dat_index = 107;break;}
			case 12: {CommonVariable.dat_index = 108;break;}

			}

			//画面移行
			Intent i = new Intent(context,  DetailActivity.class );
			startActivity( i );
		}
	};

	/**
	 * ボタンリスナー
	 */
	View.OnClickListener btnlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Button button = (Button)findViewById(100);

			// Two-state toggle: today becomes tomorrow with titleText2, anything else becomes
			// today with titleText.
			if(DISP_DAY == TODAY_INDEX){
				DISP_DAY = TOMORROW_INDEX;
				button.setText(CommonVariable.titleText2);
			}else{
				DISP_DAY= TODAY_INDEX;
				button.setText(CommonVariable.titleText);
			}
			drawIcon(DISP_DAY);

		}
	};

	/**
	 * サブウィンドウから戻ってきたときに処理する<br/>
	 * <br/>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A RESULT_EXIT from a child is passed on with the same result and this screen finishes,
		// so the whole chain of screens unwinds.
		if(requestCode==REQ_CODE){
			if (resultCode==RESULT_EXIT){
				// 正常復帰
		        setResult(RESULT_EXIT);
		        CommonVariable.nowMap = MAP_JAPAN;
				// メイン処理に戻る
				finish();
			}
		}
	}

    // 6.オプションボタンが押されて表示される時だけの処理

    // ②メニューを生成
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // 表示と描画
            super.onCreateOptionsMenu(menu);

            SubMenu subMenu = menu.addSubMenu("Menu");
            subMenu.add(MENU_CHANGE, MENU_CHANGE_RADAR, Menu.NONE, "雨雲レーダー");
            subMenu.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, Menu.NONE, "台風");
            subMenu.add(MENU_CHANGE, MENU_CHANGE_JISHIN, Menu.NONE, "地震");
            subMenu.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, Menu.NONE, "津波");
            subMenu.add(MENU_CHANGE, MENU_CHANGE_TIDE, Menu.NONE, "日出没・潮汐");
        	subMenu.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, Menu.NONE, "起動画面に設定");
        	// The national-weather link is offered only when chihou_index is above zero.
        	if(CommonVariable.chihou_index > 0){
        		subMenu.add(MENU_CHANGE, MENU_CHANGE_JAPAN, Menu.NONE, "全国の天気へ");
        	}
            subMenu.add(MENU_CHANGE, MENU_CHANGE_HELP, Menu.NONE, "ヘルプ");
            subMenu.add(MENU_CHANGE, MENU_CHANGE_CANCEL, Menu.NONE, "キャンセル");
            subMenu.setGroupCheckable(MENU_CHANGE, true, true);

            // Data reception appears only for chihou_index 7 together with chiten_index 0.
            if(CommonVariable.chihou_index == 7 && CommonVariable.chiten_index == 0){
            	//関西のみ表示
                menu.add(Menu.NONE, MENU_DATA, Menu.NONE, "データ受信");
            }
	        // Both labels use MENU_EXIT, so selection handling is the same; only the wording
	        // depends on chiten_index.
	        if( CommonVariable.chiten_index <= 0){
	        	menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, "終了");
	        }else{
	        	menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, "戻る");
	        }

            return true;
    }

    // ③メニューが選択されたときの処理
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // 選択されたメニュー項目を判別
            boolean returnVal = true;

            if (item.getItemId() == MENU_CHANGE_RADAR) {
                // Records the current map in placeMap before handing off to selectMenu.
                CommonVariable.placeMap = CommonVariable.nowMap;
            	//雨雲レーダーに移行
            	selectMenu(context, SELECT_RADAR);
            } else if (item.getItemId() == MENU_CHANGE_TYPHOON) {
                CommonVariable.placeMap = CommonVariable.nowMap;
                //台風情報に移行
            	selectMenu(context, SELECT_TYPHOON);
			} else if (item.getItemId() == MENU_CHANGE_JISHIN) {
				CommonVariable.placeMap = CommonVariable.nowMap;
				//地震情報に移行
				selectMenu(context, SELECT_JISHIN);
			} else if (item.getItemId() == MENU_CHANGE_TSUNAMI) {
				CommonVariable.placeMap = CommonVariable.nowMap;
				//津波情報に移行
				selectMenu(context, SELECT_TSUNAMI);
            } else if (item.getItemId() == MENU_CHANGE_TIDE) {
            	//日出没・潮汐表示
            	try{
            		// The tide screen is opened with fixed area 7 and place 4. It is started for a
            		// result so its RESULT_EXIT reaches onActivityResult.
            		CommonVariable.nowSunMoon_Area = 7;
            		CommonVariable.nowSunMoon_Place = 4;
            		Intent hLocal = new Intent(context, TideActivity.class);
            		startActivityForResult(hLocal , REQ_CODE);
            	}catch(Exception ex){
            		// A launch failure is reported as a dialog carrying the exception message.
            		new AlertDialog.Builder(context).setMessage(ex.getMessage()).show();
            	}
            } else if (item.getItemId() == MENU_CHANGE_HELP) {
            	//ヘルプ
            	selectMenu(context, SELECT_HELP);
            } else if (item.getItemId() == MENU_EXIT) {
            	//地域選択に移行
            	selectMenu(context, SELECT_EXIT);
            } else if (item.getItemId() == MENU_DATA) {
				Intent hLocal = new Intent(context, Weather.class);
				startActivity(hLocal);
				// Finishing here keeps this map from staying on the back stack beneath Weather.
				finish();
            } else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
				//ダイアログボックス表示
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("起動画面に設定");
				alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");

				alertDialog.setPositiveButton("OK", null);
				// Create
				alertDialog.create();
				// Dialog show
				alertDialog.show();

            	//近畿地方に設定
				String sTemp = String.format("%04d%04d", MAP_KINKI, 0);
				// The saved text is two zero-padded four-digit fields: the map constant, then 0.
				// The dialog above says it takes effect at the next launch.
				UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
            } else if (item.getItemId() == MENU_CHANGE_JAPAN) {
            	//全国選択に移行
				Intent hLocal = new Intent(context, Japan.class);
				startActivity(hLocal);
            } else{
                    // Ids not handled here fall through to the parent's handling.
                    returnVal = super.onOptionsItemSelected(item);
            }
            return returnVal;
    }

}
