/*
 * Shows a Shikoku weather map with ten forecast icons, one for each of rows 124 to 133 of
 * CommonVariable.dat_fcst, placed at fixed pixel positions with a name label beside each. A button
 * switches every icon between the TODAY_INDEX and TOMORROW_INDEX forecast columns, and tapping an
 * icon stores that icon's row in CommonVariable.dat_index before opening DetailActivity. While the
 * screen is open, CommonVariable.nowMap holds MAP_SHIKOKU; it returns to MAP_JAPAN on destroy or
 * when a child screen sends back RESULT_EXIT. The options menu leads to the other screens, saves
 * this map as the start screen, or exits.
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

// 四国地方画面表示クラス
public class ShikokuLocation extends CommonActivity {

	/**
	 * Kept so the anonymous listeners below can pass the activity as a Context.
	 */
	Context context = this;

	// 変数
	ImageView[] weatherIcon = new ImageView[10];

	/**
	 * Used as the group id of the submenu items, not as an item id; the remaining values are item
	 * ids that onOptionsItemSelected compares against.
	 */
	int MENU_CHANGE = 1;
	int MENU_DATA = 10;
	int MENU_EXIT = 2;
	int MENU_CHANGE_RADAR = 3;
	int MENU_CHANGE_TYPHOON = 4;
	int MENU_CHANGE_HELP = 5;
	int MENU_CHANGE_CANCEL = 6;
	int MENU_CHANGE_TIDE = 7;
	int MENU_CHANGE_DEFAULT = 8;
	int MENU_CHANGE_JAPAN = 9;
	int MENU_CHANGE_JISHIN = 11;
	int MENU_CHANGE_TSUNAMI = 12;

	// 表示する予報日（7と20を切り替え）
	int DISP_DAY = TODAY_INDEX;

	// 四国マーク位置
	// 高松,日和佐,徳島,池田,清水,高知,室戸岬,松山,新居浜,宇和島
	private int[][] xy = { 
			{341, 177}, 
			{407, 412}, 
			{372, 309}, 
			{297, 345}, 
			{169, 550}, 
			{212, 428}, 
			{357, 520}, 
			{133, 385}, 
			{213, 265},
			{52,510}
			};
	/**
	 * These defaults are overwritten in onCreate by column 4 of each forecast row, so the labels
	 * show the names stored in the data.
	 */
	private String[] place = {"高松", "日和佐", "徳島", "池田", "清水", "高知", "室戸岬", "松山", "新居浜","宇和島"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("　四国地方 - " + CommonVariable.titleText);


		// 背景
		RelativeLayout hRelativeLayout = new RelativeLayout(this);

		// 画面コントロールの読み込みと設定
		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_skk);
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);

		// 各都道府県マークの読み込み
		for (int i = 0; i < 10; i++) {
			// Icon i shows row i + 124, so index 0 maps to row 124 and index 9 to row 133; the
			// rows must line up with xy and with the cases in listener.
			weatherIcon[i] = new ImageView(this);
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[
			                                i + 124][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// The view id equals the array index, which is how listener tells which icon was
			// tapped.
			weatherIcon[i].setId(i);
			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);
			place[i] = CommonVariable.dat_fcst[i + 124][4];
		}

		/**********************************************/
		// 背景画面にコントロールを配置
		setContentView(hRelativeLayout);
		// The map goes in first so that the labels and icons added after it are drawn on top of
		// it.
		hRelativeLayout.addView(allLocation, createParam(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		// 各都道府県アイコンと都道府県名を配置
		for (int i = 0; i < 10; i++) {
			hRelativeLayout.addView(cityView(context, place[i]), cityParam(
					xy[i][0], xy[i][1]));
			hRelativeLayout.addView(weatherIcon[i], markParam(xy[i][0],
					xy[i][1]));
		}
		
		// SSIロゴの表示
		ImageView logoIcon = new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth,CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop,CommonVariable.logoLeft,0,0);
		hRelativeLayout.addView(logoIcon,logoparam);
		
		// 予報日変更ボタン
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);
		// Id 100 lets btnlistener and onWindowFocusChanged find this button again with
		// findViewById.
		button.setId(100);
		RelativeLayout.LayoutParams btnparam = createParam(WC,WC);
		btnparam.setMargins(0,CommonVariable.btnDateTop,0,0);
		hRelativeLayout.addView(button,btnparam);
		
		String sTemp = String.format("%d",CommonVariable.btnDateTop);
		Log.v("debug","CommonVariable.btnDateTop:"+sTemp);
		
		// 現在の地方ＩＤとして、四国地方を設定
		CommonVariable.nowMap = MAP_SHIKOKU;

        //  広告枠の作成
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);   
        // The ad view is added as a separate content view over the map layout, not inside
        // hRelativeLayout.
        addContentView(nendAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		
		// HomeButtonReceiveを追加
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// Listens for the system close-dialogs broadcast, which also fires when the Home button is
		// pressed; the receiver is stored in m_HomeButtonReceive.
		registerReceiver(m_HomeButtonReceive, iFilter);

	}
	
	/**
	 * Once the window has focus the button has its real height, so the button is moved to the
	 * bottom edge of the drawing area.
	 */
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		try{
			Log.v("debug","ShikokuLocation:onWindowFocusChanged");
			super.onWindowFocusChanged(hasFocus);
			// 予報日変更ボタン
			Button button = (Button)findViewById(100);
	
			RelativeLayout.LayoutParams btnparam = createParam(WC,WC);
			
			// For example, with drawHeight 800 and a button 60 high, the top margin becomes 740;
			// it is saved to CommonVariable so later layouts start from this value.
			CommonVariable.btnDateTop = (int)(CommonVariable.drawHeight - button.getHeight());
			btnparam.setMargins(0,CommonVariable.btnDateTop,0,0);
			button.setLayoutParams(btnparam);
	
			String sTemp = String.format("%d",CommonVariable.btnDateTop);
			Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:"+sTemp);
		}catch(Exception hException){
			
		}
	}
	


	// ボタンリスナー(予報日数変更ボタン)
	View.OnClickListener btnlistener = new View.OnClickListener() {
		public void onClick(View v) {
			Button button = (Button) findViewById(100);

			// Each press swaps between the two forecast columns and sets the label for the column
			// now shown, then redraws every icon.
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

	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Maps the view id 0 to 9 onto forecast rows 124 to 133; for example, tapping icon 3
			// sets dat_index to 127, which DetailActivity reads through CommonVariable.
			switch (v.getId()) {
			// 高松
			case 0:
				CommonVariable.dat_index = 124;
				break;
			// 日和佐
			case 1:
				CommonVariable.dat_index = 125;
				break;
			// 徳島
			case 2:
				CommonVariable.dat_index = 126;
				break;
			// 池田
			case 3:
				CommonVariable.dat_index = 127;
				break;
			// 清水
			case 4:
				CommonVariable.dat_index = 128;
				break;
			// 高知
			case 5:
				CommonVariable.dat_index = 129;
				break;
			// 室戸岬
			case 6:
				CommonVariable.dat_index = 130;
				break;
			// 松山
			case 7:
				CommonVariable.dat_index = 131;
				break;
			// 新居浜
			case 8:
				CommonVariable.dat_index = 132;
				break;
			// 宇和島
			case 9:
				CommonVariable.dat_index = 133;
				break;
			}
			Intent intent = new Intent(context, DetailActivity.class);
			startActivity(intent);
		}

	};
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Resets the shared map id so later screens no longer see Shikoku as the current map.
		CommonVariable.nowMap =MAP_JAPAN;
	}	
	

	
	/**
	 * Reloads all ten icons from the given column of rows 124 to 133, leaving the labels and
	 * positions as they are.
	 */
	private void drawIcon(int dayIndex) {
		for (int i = 0; i < 10; i++) {
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[
			                                i + 124][dayIndex]));
		}
	}
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// 各地方天気から地方の天気へ
    	if (requestCode == REQ_CODE) {
    		// Passes an exit request from a child screen up to this screen's caller and closes
    		// this screen, so the whole chain can unwind.
    		if(resultCode == RESULT_EXIT){
    			setResult(RESULT_EXIT);
    			CommonVariable.nowMap =MAP_JAPAN;
    			finish();
    		}
    	}
    }
    
	
	// メニュー作成
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		SubMenu subMenu = menu.addSubMenu("Menu");
		
		subMenu.add(MENU_CHANGE, MENU_CHANGE_RADAR, 0, "雨雲レーダー");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, 0, "台風");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_JISHIN, 0, "地震");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, 0, "津波");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_TIDE, 0, "日出没・潮汐");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, 0, "起動画面に設定");
		// The link to the nationwide map is offered only when chihou_index is above zero.
		if(CommonVariable.chihou_index>0){
			subMenu.add(MENU_CHANGE, MENU_CHANGE_JAPAN, 0, "全国の天気へ");
		}
		
		subMenu.add(MENU_CHANGE, MENU_CHANGE_HELP, 0, "ヘルプ");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_CANCEL, 0, "キャンセル");
		subMenu.setGroupCheckable(MENU_CHANGE, true, true);

		// The data-receive item appears only when chihou_index is 9 and chiten_index is 0, and the
		// last item reads "終了" or "戻る" depending on whether chiten_index is at most 0.
		if(CommonVariable.chihou_index == 9 && CommonVariable.chiten_index==0 ){
			menu.add(0, MENU_DATA, 0, "データ受信");
		}
		if(CommonVariable.chiten_index<=0)
			menu.add(0, MENU_EXIT, 0, "終了");
		else
			menu.add(0, MENU_EXIT, 0, "戻る");
		return true;
	}



	// メニュークリック
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;


        if (item.getItemId() == MENU_CHANGE_RADAR) {
        		// Records the map the user came from before switching screens, so the target
        		// screen can use it.
        		CommonVariable.placeMap = CommonVariable.nowMap;
        		selectMenu(context,SELECT_RADAR);
		} else if (item.getItemId() == MENU_CHANGE_TYPHOON) {
	    		CommonVariable.placeMap = CommonVariable.nowMap;
	    		selectMenu(context,SELECT_TYPHOON);
		} else if (item.getItemId() == MENU_CHANGE_JISHIN) {
    		CommonVariable.placeMap = CommonVariable.nowMap;
    		selectMenu(context,SELECT_JISHIN);
		} else if (item.getItemId() == MENU_CHANGE_TSUNAMI) {
    		CommonVariable.placeMap = CommonVariable.nowMap;
    		selectMenu(context,SELECT_TSUNAMI);

		}else if (item.getItemId() == MENU_CHANGE_TIDE) {
			// 	日出没・潮汐ボタン処理
			try{
				Intent hLocal;
				CommonVariable.nowSunMoon_Area = 9;
				CommonVariable.nowSunMoon_Place = 29;
				hLocal = new Intent(context,TideActivity.class);
				// Started for a result with REQ_CODE so that a RESULT_EXIT from the tide screen
				// reaches onActivityResult.
				startActivityForResult(hLocal,REQ_CODE);
			}catch(Exception hException){
				new AlertDialog.Builder(context).setMessage(hException.getMessage()).show();
			}
			
		} else if (item.getItemId() == MENU_CHANGE_HELP) {
			selectMenu(context,SELECT_HELP);
			
		}else if (item.getItemId() == MENU_EXIT) {
			selectMenu(context,SELECT_EXIT);
		}else if (item.getItemId() == MENU_DATA) {
			Intent hLocal;
			hLocal = new Intent(context,Weather.class);
			startActivity(hLocal);
			// This screen closes after opening Weather, so Back does not return here.
			finish();
		}else if (item.getItemId() == MENU_CHANGE_DEFAULT) {		
			AlertDialog.Builder alertDialog  = new AlertDialog.Builder(this);
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK", null);
			alertDialog.create() ;
	        alertDialog.show() ;
	           
	        String sTemp;
			// Writes this map id padded to four digits, followed by "0000", to the settings file;
			// the text box warns that it only takes effect on the next launch.
			sTemp = String.format("%04d%04d",MAP_SHIKOKU,0);
			UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
			
		} else if (item.getItemId() == MENU_CHANGE_JAPAN) {
			Intent hLocal;
			hLocal = new Intent(context,Japan.class);
			startActivity(hLocal);
	    }else
			result = super.onOptionsItemSelected(item);

		return result;
	}	



}
