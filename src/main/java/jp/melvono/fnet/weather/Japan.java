/*
 * Shows a map of Japan with a forecast icon and a name label for each of thirteen cities, placed
 * at fixed positions from xy. onCreate builds the icons and takes each label from column 4 of a
 * fixed CommonVariable.dat_fcst row. It then calls drawIcon, which picks icon images from the same
 * rows in the today or tomorrow column; the date button toggles DISP_DAY and redraws. Tapping an
 * icon opens a regional screen chosen by the icon's view id, and onActivityResult closes this
 * screen as well when that screen returns RESULT_EXIT. The options menu forwards to shared
 * CommonActivity actions, starts other screens, or saves this map as the startup screen.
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

public class Japan extends CommonActivity {
	// メニュー
    int MENU_CHANGE = 1;   // 第1階層
    /**
     * MENU_DATA and MENU_EXIT are top-level item ids, while MENU_CHANGE is only used as the
     * submenu's group id.
     */
    int MENU_DATA = 2;
    int MENU_EXIT = 3;

    /**
     * Submenu item ids must stay distinct from MENU_DATA and MENU_EXIT, because
     * onOptionsItemSelected tells items apart by item id alone.
     */
    int MENU_CHANGE_RADAR = 4;   // 第2階層
    int MENU_CHANGE_TYPHOON = 5;
    int MENU_CHANGE_TIDE = 6;
    int MENU_CHANGE_HELP = 7;
    int MENU_CHANGE_CANCEL = 8;
    int MENU_CHANGE_DEFAULT = 9;
    int MENU_CHANGE_JISHIN = 10;
    int MENU_CHANGE_TSUNAMI = 11;

    /**
     * Holds the dat_fcst column drawIcon currently shows; it starts at TODAY_INDEX to match the
     * drawIcon(TODAY_INDEX) call and the titleText button label in onCreate.
     */
    int DISP_DAY = TODAY_INDEX;

	/**
	 * Index doubles as the icon's view id and as the index into xy and place, so all three arrays
	 * must keep the same city order.
	 */
	ImageView[] weatherIcon = new ImageView[13];

	/**
	 * Lets the anonymous listeners below build Intents, since inside them "this" is the listener,
	 * not the activity.
	 */
	Context context = this;

	/**
	 * One coordinate pair per city, passed unchanged to cityParam for the label and markParam for
	 * the icon.
	 */
	private int[][] xy = { { 380, 218 }, { 275, 240 }, { 371, 335 },	// 各都市
			{ 236, 318 }, { 364, 416 }, { 166, 351 }, { 330, 499 },
			{ 98, 379 }, { 252, 521 }, { 53, 456 }, { 187, 521 },
			{ 74, 543 }, { 148, 629 } };

	/**
	 * Default labels; onCreate overwrites each from dat_fcst, so these remain only for ids the
	 * loop never reaches.
	 */
	private String[] place = { "札幌","秋田","仙台","新潟","東京",
			"金沢","名古屋","広島","大阪","福岡","高知","鹿児島","那覇" };

	// 今日・明日ボタン・・・表示する日を切り替える
	View.OnClickListener btnlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button is looked up by id 100, set in onCreate.
			Button button = (Button) findViewById(100);

			// Each click flips between the two days, e.g. today → tomorrow switches the label to
			// titleText2 and redraws from the TOMORROW_INDEX column.
			if (DISP_DAY == TODAY_INDEX) {
				DISP_DAY = TOMORROW_INDEX;
				button.setText(CommonVariable.titleText2);
			} else {
				DISP_DAY = TODAY_INDEX;
				button.setText(CommonVariable.titleText);
			}
			drawIcon(DISP_DAY);
		}
	};

	// タッチ処理・・・ボタンクリック処理
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v){

			// Only the city icons carry this listener, so the id is always one of 0–12 set in
			// onCreate; the date button (id 100) uses btnlistener instead.
			switch (v.getId()) {
			case 0:
				Intent hLocal = new Intent(context, HokkaidoLocation.class);
				// REQ_CODE is what onActivityResult checks before closing this screen as
				// well.
				startActivityForResult(hLocal, REQ_CODE);
				break;
			case 1:
				Intent nLocal = new Intent(context, NihonkaiLocation.class);
				startActivityForResult(nLocal, REQ_CODE);
				break;
			case 2:
				Intent tLocal = new Intent(context, TohokuLocation.class);
				startActivityForResult(tLocal, REQ_CODE);
				break;
			case 3:
				Intent kLocal = new Intent(context, KoshinLocation.class);
				startActivityForResult(kLocal, REQ_CODE);
				break;
			case 4:
				Intent kantoLocal = new Intent(context, KantoLocation.class);
				startActivityForResult(kantoLocal, REQ_CODE);
				break;
			case 5:
				Intent koshinLocal = new Intent(context, KoshinLocation.class);
				startActivityForResult(koshinLocal, REQ_CODE);
				break;
			case 6:
				Intent tokaiLocal = new Intent(context, TokaiLocation.class);
				startActivityForResult(tokaiLocal, REQ_CODE);
				break;
			case 7:
				Intent cyugokuLocal = new Intent(context, CyugokuLocation.class);
				startActivityForResult(cyugokuLocal, REQ_CODE);
				break;
			case 8:
				Intent kinkiLocal = new Intent(context, KinkiLocation.class);
				startActivityForResult(kinkiLocal, REQ_CODE);
				break;
			case 9:
				Intent nKyushuLocal = new Intent(context, NKyushuLocation.class);
				startActivityForResult(nKyushuLocal, REQ_CODE);
				break;
			case 10:
				Intent shikokuLocal = new Intent(context, ShikokuLocation.class);
				startActivityForResult(shikokuLocal, REQ_CODE);
				break;
			case 11:
				Intent sKyushuLocal = new Intent(context, SKyushuLocation.class);
				startActivityForResult(sKyushuLocal, REQ_CODE);
				break;
			case 12:
				Intent okinawaLocal = new Intent(context, OkinawaLocation.class);
				startActivityForResult(okinawaLocal, REQ_CODE);
				break;
			default:
				break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) { //一度だけ起動される
		super.onCreate(savedInstanceState);

		setTitle("　全国の天気 - "+ CommonVariable.titleText );

		RelativeLayout relative = new RelativeLayout(this);

		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_jpn);

		// FIT_XY stretches the map to the layout's full size rather than keeping its aspect ratio.
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);

        // Creates each icon and fills its label; the dat_fcst row read for each id is the same row
        // drawIcon reads, so label and icon describe the same city.
        for (int id = 0; id < 13; id++) {
            try {
            	weatherIcon[id] = new ImageView(this);

        		switch (id) {
        		case 0:
        			place[id] = CommonVariable.dat_fcst[8][4];
        			break;
        		case 1:
        			place[id] = CommonVariable.dat_fcst[21][4];
        			break;
        		case 2:
        			place[id] = CommonVariable.dat_fcst[33][4];
        			break;
        		case 3:
        			place[id] = CommonVariable.dat_fcst[69][4];
        			break;
        		case 4:
        			place[id] = CommonVariable.dat_fcst[56][4];
        			break;
        		case 5:
        			place[id] = CommonVariable.dat_fcst[77][4];
        			break;
        		case 6:
        			place[id] = CommonVariable.dat_fcst[88][4];
        			break;
        		case 7:
        			place[id] =  CommonVariable.dat_fcst[111][4];
        			break;
        		case 8:
        			place[id] =  CommonVariable.dat_fcst[96][4];
        			break;
        		case 9:
        			place[id] =  CommonVariable.dat_fcst[137][4];
        			break;
        		case 10:
        			place[id] =  CommonVariable.dat_fcst[129][4];
        			break;
        		case 11:
        			place[id] =  CommonVariable.dat_fcst[160][4];
        			break;
        		case 12:
        			place[id] =  CommonVariable.dat_fcst[165][4];
        			break;
        		}

                weatherIcon[id].setScaleType(ImageView.ScaleType.FIT_XY);
            	// The view id is what the click listener switches on to pick the regional screen.
            	weatherIcon[id].setId(id);
            	weatherIcon[id].setOnClickListener(listener);

            	weatherIcon[id].setAdjustViewBounds(true);

            } catch (Exception e) {
                // If reading a row throws, the loop stops and every later id is left without a
                // view, listener or fresh label.
                break;
            }
        }

        // Works before setContentView because it only sets images on the ImageViews created above.
        drawIcon(TODAY_INDEX);

        setContentView(relative);

        // The map is added first so that the labels and icons added after it are drawn on top of
        // it.
        relative.addView(allLocation, createParam(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

        for (int id = 0; id < 13; id++) {
	        // Each label is added before its icon, so the icon draws above the label where they
	        // overlap.
	        relative.addView(cityView(context,place[id]), cityParam(xy[id][0], xy[id][1]));
	        relative.addView(weatherIcon[id], markParam(xy[id][0], xy[id][1]));
        }

        ImageView logoIcon = new ImageView(this);
    	logoIcon.setImageResource(R.drawable.ssi_logo);
        logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        logoIcon.setAdjustViewBounds(true);

		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth, CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);

        relative.addView(logoIcon, logoparam);

		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15F);
		// Id 100 lies outside the icon ids 0–12, so btnlistener and onWindowFocusChanged can find
		// the button with findViewById without a clash.
		button.setId(100);

		RelativeLayout.LayoutParams btnparam;
		btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top margin comes from the shared btnDateTop, which onWindowFocusChanged recomputes
		// once the real button height is known.
		btnparam.setMargins(0, CommonVariable.btnDateTop ,0 ,0);

		relative.addView(button,btnparam);

		String sTemp = String.format("%d",CommonVariable.btnDateTop);
		Log.v("debug","CommonVariable.btnDateTop:" + sTemp);

	    // The ad banner is layered over the existing content with addContentView instead of being
	    // placed inside the RelativeLayout.
	    NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		addContentView(nendAdView,
				new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system broadcasts when the home key
		// is pressed.
		m_HomeButtonReceive = new HomeButtonReceive();

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(m_HomeButtonReceive, iFilter);

		// マップの場所は全国
		CommonVariable.nowMap = MAP_JAPAN;

    } //onCreate

    // 日付ボタンを画面の下端に合わせる
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Any exception here, for example if the button is not found, is swallowed and the button
    	// keeps its previous position.
    	try{
    		Log.v("debug","Japan:onWindowFocusChanged");

            super.onWindowFocusChanged(hasFocus);

    		Button button = (Button) findViewById(100);

    		RelativeLayout.LayoutParams btnparam;
    		btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    		// Puts the button's bottom edge on the drawable height, e.g. drawHeight 800 and a
    		// 72-pixel button give a top margin of 728.
    		CommonVariable.btnDateTop = (int) (CommonVariable.drawHeight - button.getHeight());

    		btnparam.setMargins(0, CommonVariable.btnDateTop , 0, 0);

    		// Replaces the button's params entirely, so only the top margin set just above
    		// positions it.
    		button.setLayoutParams(btnparam);

    		String sTemp = String.format("%d",CommonVariable.btnDateTop);
    		Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:" + sTemp);
    	} catch(Exception e) {
    	}
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A regional screen started with REQ_CODE that ends with RESULT_EXIT makes this screen
    	// finish as well, so exiting propagates back through the stack.
    	if (requestCode == REQ_CODE) {
    		if (resultCode == RESULT_EXIT) {
    				this.finish();
    		}
    	}
    }

    /**
     * Draws every icon from dat_fcst column dayIndex (TODAY_INDEX or TOMORROW_INDEX).
     */
    private void drawIcon(int dayIndex) {
        // Rows must match those used for the labels in onCreate, in the same id order; dayIndex
        // only chooses the column.
        weatherIcon[0].setImageResource(ReDrawableID(CommonVariable.dat_fcst[8][dayIndex]));
        weatherIcon[1].setImageResource(ReDrawableID(CommonVariable.dat_fcst[21][dayIndex]));
        weatherIcon[2].setImageResource(ReDrawableID(CommonVariable.dat_fcst[33][dayIndex]));
        weatherIcon[3].setImageResource(ReDrawableID(CommonVariable.dat_fcst[69][dayIndex]));
        weatherIcon[4].setImageResource(ReDrawableID(CommonVariable.dat_fcst[56][dayIndex]));
        weatherIcon[5].setImageResource(ReDrawableID(CommonVariable.dat_fcst[77][dayIndex]));
        weatherIcon[6].setImageResource(ReDrawableID(CommonVariable.dat_fcst[88][dayIndex]));
        weatherIcon[7].setImageResource(ReDrawableID(CommonVariable.dat_fcst[111][dayIndex]));
        weatherIcon[8].setImageResource(ReDrawableID(CommonVariable.dat_fcst[96][dayIndex]));
        weatherIcon[9].setImageResource(ReDrawableID(CommonVariable.dat_fcst[137][dayIndex]));
        weatherIcon[10].setImageResource(ReDrawableID(CommonVariable.dat_fcst[129][dayIndex]));
        weatherIcon[11].setImageResource(ReDrawableID(CommonVariable.dat_fcst[160][dayIndex]));
        weatherIcon[12].setImageResource(ReDrawableID(CommonVariable.dat_fcst[165][dayIndex]));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // オプションメニューが初めて呼び出された時だけ呼ばれる
        super.onCreateOptionsMenu(menu);

        // サブメニューを作成

        SubMenu subMenu = menu.addSubMenu("Menu");
        // Submenu items share group MENU_CHANGE, and setGroupCheckable below makes the group
        // exclusive.
        subMenu.add(MENU_CHANGE, MENU_CHANGE_RADAR, 0, "雨雲レーダー");
        subMenu.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, 0, "台風");
        subMenu.add(MENU_CHANGE, MENU_CHANGE_JISHIN, 0, "地震");
        subMenu.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, 0, "津波");
        subMenu.add(MENU_CHANGE, MENU_CHANGE_TIDE, 0, "日出没・潮汐");
        // "Set as startup screen" appears only when chihou_index is above zero; otherwise it is
        // left out.
        if (CommonVariable.chihou_index > 0) {
            subMenu.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, 0, "起動画面に設定");
        }
        subMenu.add(MENU_CHANGE, MENU_CHANGE_HELP, 0, "ヘルプ");
        subMenu.add(MENU_CHANGE, MENU_CHANGE_CANCEL, 0, "キャンセル");
        subMenu.setGroupCheckable(MENU_CHANGE,true, true);

        // 通信
        menu.add(0, MENU_DATA, 0, "データ受信");

        // 終了(戻る)
        if (CommonVariable.chihou_index <= 0) {
            // The same MENU_EXIT id is labelled "終了" when chihou_index is zero or below and "戻る"
            // otherwise; both run SELECT_EXIT.
            menu.add(0, MENU_EXIT, 0, "終了");
        } else {
            menu.add(0, MENU_EXIT, 0, "戻る");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// オプションメニューが初めて選択された時だけ呼ばれる
        boolean ret = true;

        if (item.getItemId() == MENU_CHANGE_RADAR) { // レーダー
        	// Records the current map in placeMap before handing over to selectMenu; each of the
        	// next three branches does the same.
        	CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_CHANGE_TYPHOON) { // 台風情報
        	CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_TYPHOON);
		} else if (item.getItemId() == MENU_CHANGE_JISHIN) { // 地震
        	CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_JISHIN);
		} else if (item.getItemId() == MENU_CHANGE_TSUNAMI) { // 津波
        	CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_TSUNAMI);
		} else if (item.getItemId() == MENU_CHANGE_TIDE) { //日出没・潮汐
            try {
                // Sets the shared sun/moon area and place values before TideActivity starts; if
                // starting it throws, the exception message is shown in a dialog.
                CommonVariable.nowSunMoon_Area = 4;
                CommonVariable.nowSunMoon_Place = 51;
                final Intent tideLocal = new Intent(context, TideActivity.class);
                startActivityForResult(tideLocal, REQ_CODE);
            } catch (Exception e) {
                new AlertDialog.Builder(context).setMessage(e.getMessage()).show();
            }
		} else if (item.getItemId() == MENU_CHANGE_HELP) { // HELPメニュー
			selectMenu(context, SELECT_HELP);
		} else if (item.getItemId() == MENU_EXIT) { // 終了
			selectMenu(context, SELECT_EXIT);
		} else if (item.getItemId() == MENU_DATA) { // データ受信
			// Starts Weather and finishes this screen, so returning from it does not come back
			// here.
			Intent dLocal = new Intent(context, Weather.class);
			startActivity(dLocal);
			finish();
        } else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    this);
            alertDialog.setTitle("起動画面に設定");
            alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.create();
            alertDialog.show();

            // 全国画面を起動画面として保存
            String sTemp = String.format("%04d%04d", MAP_JAPAN, 0);
            // The saved text is eight digits: MAP_JAPAN zero-padded to four, then "0000" for the
            // second value.
            UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
		} else {
			// Ids not handled above go to the superclass, whose return value is passed back.
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	  }

}
