/*
 * Shows a southern Kyushu map with twelve forecast points, each drawn as a place name and a
 * weather icon at fixed pixel positions, with data read from rows 152–163 of the shared table
 * CommonVariable.dat_fcst. A date button switches every icon between the today and tomorrow
 * columns. Tapping an icon stores that icon's row in CommonVariable.dat_index and then opens
 * DetailActivity. The options menu leads to other screens, either through selectMenu or through
 * direct intents. CommonVariable.nowMap is set to this map in onCreate and reset to the Japan map
 * on destroy or when an exit result comes back.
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

public class SKyushuLocation extends CommonActivity {

	Context context = this;
	/**
	 * One icon per forecast point: slot i shows forecast row i+152 and gets view id i, which
	 * listener turns back into that row.
	 */
	ImageView[] weatherIcon = new ImageView[12];

	int	MENU_CHANGE = 1;
	int	MENU_DATA   = 10;
	int	MENU_EXIT   = 2;

	int	MENU_CHANGE_RADAR    = 3;
	int	MENU_CHANGE_TYPHOON  = 4;
	int	MENU_CHANGE_HELP     = 5;
	int	MENU_CHANGE_CANCEL   = 6;
	int	MENU_CHANGE_TIDE     = 7;
	int	MENU_CHANGE_DEFAULT  = 8;
	int	MENU_CHANGE_JAPAN    = 9;

	int	MENU_CHANGE_JISHIN   = 11;
	int	MENU_CHANGE_TSUNAMI  = 12;


	/**
	 * Column of dat_fcst that the icons show; btnlistener flips it between TODAY_INDEX and
	 * TOMORROW_INDEX.
	 */
	int DISP_DAY = TODAY_INDEX;

	/**
	 * Pixel {x, y} of each point, in the same order as place and rows 152–163; both cityParam and
	 * markParam take it for the label and the icon.
	 */
	private int[][] xy = {{442, 374}, {405, 478}, {365, 330}, {444, 256}, {342, 210}, {76, 520}, {86, 643}, {330, 502}, {237, 407}, {197, 297}, {251, 520}, {391, 617}};
	/**
	 * These names are only defaults, since onCreate overwrites each one with column 4 of its
	 * forecast row.
	 */
	private String[] place = { "宮崎", "油津", "都城", "延岡", "高千穂", "名瀬", "沖永良部", "鹿屋", "鹿児島", "阿久根", "枕崎", "種子島"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String sTemp;
		super.onCreate(savedInstanceState);

		// タイトルを設定
		setTitle("\u3000" + "南九州地方" + " - " + CommonVariable.titleText);
		
		// RelativeLayout
		RelativeLayout relative = new RelativeLayout(this);

		// 地方地図
		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_sks);
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// 各地点のマークと位置
		int i;
		// Icon ids 0–11 must stay unique and below 100, the date button's id; for example, id 3 is
		// read by listener as row 155.
		for(i=0; i<12; i++){
			weatherIcon[i] = new ImageView(this);
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i+152][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
			weatherIcon[i].setId(i);
			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);
			
			// Takes the label from the received data, so the map shows whatever name row i+152
			// carries.
			place[i]= CommonVariable.dat_fcst[i+152][4];
		}

		setContentView(relative);

		// 画像
		relative.addView(allLocation, createParam(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		// 各地点に画像
		for(i=0; i<12; i++){
			// 地名
			relative.addView(cityView(context, place[i]), cityParam(xy[i][0], xy[i][1]));
			// アイコン
			relative.addView(weatherIcon[i], markParam(xy[i][0] , xy[i][1]));
		}

		// logoイメージ
		ImageView logoIcon = new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		// logoは 固定
		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth, CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0 ,0);
		relative.addView(logoIcon, logoparam );

		// 配信日時のイメージ
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);
		// The fixed id 100 lets onWindowFocusChanged and btnlistener find this button again
		// through findViewById.
		button.setId(100);
		RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Starts from the last stored btnDateTop, because the button's real height is only known
		// after layout.
		btnparam.setMargins(0, CommonVariable.btnDateTop , 0 ,0);
		relative.addView(button, btnparam );
		
		sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug","CommonVariable.btnDateTop:" + sTemp);

		// バナー広告を追加
		CommonVariable.nowMap = MAP_SKYUSHU;				//for Ad

		// The banner goes in through addContentView, so it sits over the RelativeLayout rather
		// than inside it.
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
 		addContentView(nendAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT));


        //HOMEボタンの検出
    	m_HomeButtonReceive = new HomeButtonReceive();
    	IntentFilter iFilter = new IntentFilter();
    	iFilter.addAction( Intent.ACTION_CLOSE_SYSTEM_DIALOGS );
    	// The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the Home key is pressed, so this
    	// registration is how HomeButtonReceive hears of it.
    	registerReceiver( m_HomeButtonReceive, iFilter );
	
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		String sTemp;
		// 日付ボタンを画面下端に配置
		try{
		Log.v("debug","SKyushuLocation:" + "onWindowFocusChanged");
		
		super.onWindowFocusChanged(hasFocus);

		Button button = (Button)findViewById(100);
		RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the button to the bottom of the drawing area once it has a measured height; for
		// example, drawHeight 800 and a height of 60 give a top margin of 740. The value is stored
		// back into the shared field, so the next onCreate starts from it.
		CommonVariable.btnDateTop = (int) (CommonVariable.drawHeight - button.getHeight());
		btnparam.setMargins(0, CommonVariable.btnDateTop , 0 ,0);
		button.setLayoutParams(btnparam);
		
		sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:" + sTemp);

		}
		catch(Exception e){
		
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Marks the Japan map as current again once this screen is gone.
		CommonVariable.nowMap = MAP_JAPAN;
	}

	/**
	 * 切り替えボタンの画像を入れ替え
	 */
	private void drawIcon(int dayIndex){
		for(int i=0; i<12; i++){
			// Only the icons change here; the place names stay as onCreate set them.
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i+152][dayIndex]));
		}
	}
	
	/*
	 * 日付ボタンが押された際に呼び出す
	 */
	View.OnClickListener btnlistener = new View.OnClickListener() {
		public void onClick(View v) {
				Button button = (Button)findViewById(100);
				// Works as a two-state toggle, with the label following the day: titleText for
				// today and titleText2 for tomorrow.
				if(DISP_DAY==TODAY_INDEX){
					DISP_DAY = TOMORROW_INDEX;
					button.setText(CommonVariable.titleText2);
				}
				else{
					DISP_DAY = TODAY_INDEX;
					button.setText(CommonVariable.titleText);
				}
				drawIcon(DISP_DAY);
		}
	};
	
	
	/*
	 * マークの画像がクリックされた際に呼び出すクリックリスナー
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// Each case adds 152 to the view id. Any other id leaves dat_index as it was, yet
			// DetailActivity still opens.
			switch (v.getId()) {
			case 0:
				CommonVariable.dat_index = 152;
				break;
			case 1:
				CommonVariable.dat_index = 153;
				break;
			case 2:
				CommonVariable.dat_index = 154;
				break;
			case 3:
				CommonVariable.dat_index = 155;
				break;
			case 4:
				CommonVariable.dat_index = 156;
				break;
			case 5:
				CommonVariable.dat_index = 157;
				break;
			case 6:
				CommonVariable.dat_index = 158;
				break;
			case 7:
				CommonVariable.dat_index = 159;
				break;
			case 8:
				CommonVariable.dat_index = 160;
				break;
			case 9:
				CommonVariable.dat_index = 161;
				break;
			case 10:
				CommonVariable.dat_index = 162;
				break;
			case 11:
				CommonVariable.dat_index = 163;
				break;
			default:
				break;
			}	// end of CASE

			// 詳細画面へ遷移
			Intent intent = new Intent(SKyushuLocation.this.context, DetailActivity.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 呼び出し先から終了が返されたら、終了
		if (requestCode == REQ_CODE) {
			if (resultCode == RESULT_EXIT) {
				setResult(RESULT_EXIT);
				CommonVariable.nowMap = MAP_JAPAN;
				finish();		// 終了
			}
		}
	}	// end of onActivityResult
	
	/***************************************************************
	 * メニューメソッド
	 ***************************************************************/
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// カスタムメニュー
		SubMenu sMenu = menu.addSubMenu("Menu");
		// All custom items share group MENU_CHANGE, which setGroupCheckable below makes
		// exclusive-checkable.
		sMenu.add(MENU_CHANGE,MENU_CHANGE_RADAR, Menu.NONE, "雨雲レーダー");
		sMenu.add(MENU_CHANGE,MENU_CHANGE_TYPHOON, Menu.NONE,"台風");
		sMenu.add(MENU_CHANGE,MENU_CHANGE_JISHIN, Menu.NONE,"地震");
		sMenu.add(MENU_CHANGE,MENU_CHANGE_TSUNAMI, Menu.NONE,"津波");
	    sMenu.add(MENU_CHANGE,MENU_CHANGE_TIDE, Menu.NONE,"日出没・潮汐");
	    sMenu.add(MENU_CHANGE,MENU_CHANGE_DEFAULT, Menu.NONE,"起動画面に設定");
	    // The Japan entry is added only when chihou_index is positive.
	    if (CommonVariable.chihou_index > 0) {
	    	sMenu.add(MENU_CHANGE, MENU_CHANGE_JAPAN, Menu.NONE,"全国の天気へ");
	    }
	    sMenu.add(MENU_CHANGE,MENU_CHANGE_HELP, Menu.NONE,"ヘルプ");
	    sMenu.add(MENU_CHANGE,MENU_CHANGE_CANCEL, Menu.NONE,"キャンセル");
	    sMenu.setGroupCheckable(MENU_CHANGE, true, true);
		    
		// 標準メニュー
		if (CommonVariable.chihou_index == 11 && CommonVariable.chiten_index == 0) {
			// Data download is offered only when chihou_index is 11 and chiten_index is 0. The
			// exit item reads "終了" or "戻る" depending on chiten_index.
			menu.add(0, MENU_DATA, Menu.NONE,"データ受信");
		}
		if (CommonVariable.chiten_index <= 0) {
			menu.add(0, MENU_EXIT, Menu.NONE,"終了");
		}
		else {
			menu.add(0, MENU_EXIT, Menu.NONE,"戻る");
		}
		return true;
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bResult = true;
		
		if (item.getItemId() == MENU_CHANGE_RADAR) {
			// 地点表示系メニュー
			CommonVariable.placeMap =  CommonVariable.nowMap;
			selectMenu(context, SELECT_RADAR);
		}
		else if (item.getItemId() == MENU_CHANGE_TYPHOON) {
			CommonVariable.placeMap =  CommonVariable.nowMap;
			selectMenu(context, SELECT_TYPHOON);
		}
		else if (item.getItemId() == MENU_CHANGE_JISHIN) {
			// 地震
			CommonVariable.placeMap =  CommonVariable.nowMap;
			selectMenu(context, SELECT_JISHIN);
		}
		else if (item.getItemId() == MENU_CHANGE_TSUNAMI) {
			// 津波
			CommonVariable.placeMap =  CommonVariable.nowMap;
			selectMenu(context, SELECT_TSUNAMI);
		}
		else if (item.getItemId() == MENU_CHANGE_TIDE) {
			// 日出没・潮汐
			try {
				// Sets the shared sun/moon area and place to 11 before TideActivity starts. It is
				// started for a result so that an exit chosen there also closes this screen.
				CommonVariable.nowSunMoon_Area = 11;
				CommonVariable.nowSunMoon_Place = 11;
	    		Intent hLocal = new Intent(context, TideActivity.class);
	    		startActivityForResult(hLocal, REQ_CODE);
			} catch (Exception e) {
				new AlertDialog.Builder(context).setMessage(e.getMessage()).show();
			}
    	}  
		else if (item.getItemId() == MENU_CHANGE_HELP) {
			selectMenu(context, SELECT_HELP);
		}
		else if (item.getItemId() == MENU_EXIT) {
			selectMenu(context, SELECT_EXIT);
		}
		else if (item.getItemId() == MENU_DATA) {
    		Intent hLocal = new Intent(context, Weather.class);
    		startActivity(hLocal);
    		// Finishes this map so it leaves the back stack while Weather runs.
    		finish();
    	}
		else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
			//起動画面に設定
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK", null);
			// The dialog does not block, so the file write below runs at once rather than after
			// OK.
			alertDialog.create();
			alertDialog.show();

			// 起動画面設定情報を更新
			String sTemp = String.format("%04d%04d", MAP_SKYUSHU, 0);
			UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
		}

		else if (item.getItemId() == MENU_CHANGE_JAPAN) {
    		Intent hLocal = new Intent(context, Japan.class);
    		startActivity(hLocal);
    	}
		
		else {
			// Any other id, such as the cancel entry or the submenu header, goes to the
			// superclass, whose return value is passed on.
			bResult = super.onOptionsItemSelected(item);
		}
		
		return bResult;
	}

}	// end of Class
