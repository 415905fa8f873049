/*
 * Shows a map of southern Tohoku with fifteen tappable weather icons, each drawn from forecast
 * rows 29 to 43 of the shared CommonVariable.dat_fcst table. onCreate builds the map, the icons,
 * their place labels, a logo, a day toggle button and an ad view, all in one RelativeLayout. The
 * toggle button swaps every icon between the TODAY_INDEX and TOMORROW_INDEX columns through
 * drawIcon. Tapping an icon stores its row in CommonVariable.dat_index before DetailActivity
 * opens. CommonVariable.nowMap is MAP_TOHOKU while this screen lives and is reset to MAP_JAPAN on
 * destroy or on an exit result.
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

/**
 * 南東北地方選択画面
 */
public class TohokuLocation extends CommonActivity{

	Context context = this;
	/**
	 * One icon per forecast row; index i is also the view id, and it maps to row i+29.
	 */
	ImageView[] weatherIcon = new ImageView[15];

	/**
	 * Forecast column currently shown; starts at today and is flipped only by btnlistener.
	 */
	int DISP_DAY = TODAY_INDEX;

    /**
     * Pixel offsets {left, top} for each place, in the same order as weatherIcon and place; both
     * the label and the icon of a place use the same pair.
     */
    private int[][] xy = {
    	{115,405},{ 83,170},{138,323},{193,171},{332,351},
    	{270,197},{375,270},{276,399},{ 94,490},{107,620},
    	{179,468},{227,550},{180,640},{265,672},{327,486}
    };

	/**
	 * Starting names only: onCreate replaces every entry with column 4 of the matching forecast
	 * row.
	 */
	private String[] place = {
    	"米沢","酒田","山形","新庄","仙台","古川","石巻",
    	"白石","若松","田島","福島","郡山","白河","小名浜","相馬"
    };

	View.OnClickListener btnlistener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// Id 100 is the toggle button set in onCreate; icons use ids 0 to 14, so there is no
			// clash.
			Button btnSet = (Button)findViewById(100);
			// Flips the day and relabels the button, so the label always names the day the icons
			// now show.
			if(DISP_DAY == TODAY_INDEX){
				DISP_DAY = TOMORROW_INDEX;
				btnSet.setText(CommonVariable.titleText2);
			}else{
				DISP_DAY = TODAY_INDEX;
				btnSet.setText(CommonVariable.titleText);
			}
            drawIcon(DISP_DAY);
		}
	};

	View.OnClickListener listener = new View.OnClickListener(){
    	public void onClick(View v){

    		int nowId = v.getId();

    		// Each case sets dat_index to id + 29, e.g. the icon with id 4 selects row 33, the row
    		// that drew that icon.
    		switch (nowId) {
			case 0: CommonVariable.dat_index = 29; break;
			case 1: CommonVariable.dat_index = 30; break;
			case 2: CommonVariable.dat_index = 31; break;
			case 3: CommonVariable.dat_index = 32; break;
			case 4: CommonVariable.dat_index = 33; break;
			case 5: CommonVariable.dat_index = 34; break;
			case 6: CommonVariable.dat_index = 35; break;
			case 7: CommonVariable.dat_index = 36; break;
			case 8: CommonVariable.dat_index = 37; break;
			case 9: CommonVariable.dat_index = 38; break;
			case 10: CommonVariable.dat_index = 39; break;
			case 11: CommonVariable.dat_index = 40; break;
			case 12: CommonVariable.dat_index = 41; break;
			case 13: CommonVariable.dat_index = 42; break;
			case 14: CommonVariable.dat_index = 43; break;
			default:
				break;
			}

    		// DetailActivity opens even for an unmatched id, in which case dat_index keeps its
    		// previous value.
    		Intent intent = new Intent(context, DetailActivity.class);
			startActivity(intent);
    	}
    };

    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

   	    setTitle("　南東北地方" + " - " + CommonVariable.titleText);

  		RelativeLayout relative = new RelativeLayout(this);

        ImageView allLocation = new ImageView(this);
        allLocation.setImageResource(R.drawable.map_shk);
        allLocation.setScaleType(ImageView.ScaleType.FIT_XY);

        for(int i = 0; i < 15; i++){
			weatherIcon[i] = new ImageView(this);
	        // DISP_DAY is still TODAY_INDEX here, since the button cannot have been pressed yet.
	        weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i+29][DISP_DAY]));
	        weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
	        weatherIcon[i].setId(i);
	        weatherIcon[i].setOnClickListener(listener);
	        weatherIcon[i].setAdjustViewBounds(true);
			place[i] = CommonVariable.dat_fcst[i+29][4];
        }

        setContentView(relative);

        // Added first so the map is drawn beneath every label and icon added after it.
        relative.addView(allLocation, createParam(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));

		for(int i = 0; i < 15; i++){
			// The label goes in before the icon at the same offset, so the icon is drawn over it.
			relative.addView(cityView(context,place[i]), cityParam(xy[i][0],xy[i][1]));
	        relative.addView(weatherIcon[i], markParam(xy[i][0],xy[i][1]));
		}

        ImageView logoIcon = new ImageView(this);
        logoIcon.setImageResource(R.drawable.ssi_logo);
        logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        logoIcon.setAdjustViewBounds(true);

        // ロゴ画像作成
        RelativeLayout.LayoutParams logoparam =	createParam(CommonVariable.logoWidth,CommonVariable.logoHeight);
    	logoparam.setMargins( CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);
    	relative.addView(logoIcon,logoparam);

        Button button = new Button(this);
        button.setOnClickListener(btnlistener);
        button.setText(CommonVariable.titleText);
        button.setTextSize((float) 15);
        button.setId(100);
        RelativeLayout.LayoutParams btnparam =	createParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    	// btnDateTop is the value saved by onWindowFocusChanged on an earlier visit; the first
    	// time it may not match the button's real height yet.
    	btnparam.setMargins(0,CommonVariable.btnDateTop,0,0);
    	relative.addView(button,btnparam);

    	String sTemp = String.format("%d", CommonVariable.btnDateTop);
    	Log.v("debug","CommonVariable.btnDateTop:" + sTemp);

    	//イメージマップを表示しているTYPE別にイメージマップを識別
		CommonVariable.nowMap = MAP_TOHOKU;


        //広告
    	NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		// addContentView lays the ad on top of the existing content instead of replacing the
		// RelativeLayout.
		addContentView(nendAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// HomeButtonPush
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the Home key is pressed, which is how the
		// receiver learns of it.
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(m_HomeButtonReceive, iFilter);
    }


	/**
	 * Runs after layout, when the button's height is known, so the button can be pinned to the
	 * bottom of the drawing area.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		try {

			// ボタン座標再設定
			Log.v("debug", "TohokuLocation:onWindowFocusChanged");
			super.onWindowFocusChanged(hasFocus);
			Button button = (Button) findViewById(100);
			RelativeLayout.LayoutParams btnparam =	createParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// E.g. drawHeight 800 and a button height of 72 give a top margin of 728; the result
			// is kept in the shared field for later screens.
			CommonVariable.btnDateTop = (int) (CommonVariable.drawHeight - button.getHeight());
			btnparam.setMargins(0,CommonVariable.btnDateTop,0,0);
			button.setLayoutParams(btnparam);

			String sTemp = String.format("%d", CommonVariable.btnDateTop);
			Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:" + sTemp);
		} catch (Exception e) {
		}

	}


    public void onDestroy(){
    	super.onDestroy();

    	// Returns the shared map state to Japan so later screens no longer treat Tohoku as
    	// current.
    	CommonVariable.nowMap = MAP_JAPAN;
    }

    /**
     * Reloads all fifteen icons from column dayIndex of rows 29 to 43; the labels are left alone.
     */
    private void drawIcon(int dayIndex){

    	for(int i = 0; i < 15; i++){
        	weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i+29][dayIndex]));
        }

    }

	//地図が終了したら、Finishを実施する処理
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only an exit reported by a screen started with REQ_CODE closes this screen, and the exit
		// is passed on to whatever started it.
		if(requestCode == REQ_CODE && resultCode == RESULT_EXIT){

			//呼び出し元へ終了を通知
			setResult(RESULT_EXIT);
			CommonVariable.nowMap = MAP_JAPAN;

			//本画面を終了
			finish();

		}

	}



	/**
	 * MENU_CHANGE is the group id of the submenu items; the other values are item ids matched in
	 * onOptionsItemSelected.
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

	// 端末のメニューボタンが押されたときに呼ばれるコールバック.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// グローバルメニュー（Activity内の全てのView共通の）
		SubMenu subMenu = menu.addSubMenu("Menu");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_RADAR, 0, "雨雲レーダー");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, 0, "台風");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_JISHIN, 0, "地震");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, 0, "津波");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_TIDE, 0, "日出没・潮汐");

		subMenu.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, 0, "起動画面に設定");
		// The link back to the national map appears only when a regional index above zero is set.
		if(CommonVariable.chihou_index > 0){
			subMenu.add(MENU_CHANGE, MENU_CHANGE_JAPAN, 0, "全国の天気へ");
		}
		subMenu.add(MENU_CHANGE, MENU_CHANGE_HELP, 0, "ヘルプ");
		subMenu.add(MENU_CHANGE, MENU_CHANGE_CANCEL, 0, "キャンセル");
		subMenu.setGroupCheckable(MENU_CHANGE, true, true);
		//隠しメニュー
		if(CommonVariable.chihou_index == 3 && CommonVariable.chiten_index == 0){
			menu.add(0, MENU_DATA, 0, "データ受信");
		}
		// The same MENU_EXIT id gets a quit label at the top level and a back label otherwise;
		// both run SELECT_EXIT.
		if(CommonVariable.chiten_index <= 0){
			menu.add(0, MENU_EXIT, 0, "終了");
		}else{
			menu.add(0, MENU_EXIT, 0, "戻る");
		}
		return true;
	}

	// メニューボタンのアイテムが選択されたときに呼ばれるコールバック.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// 選択されたメニューアイテムのIDで、処理を振り分け
		if (item.getItemId() == MENU_CHANGE_RADAR) {
			// Records the current map before switching, so the chosen screen can tell which map it
			// was opened from.
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_CHANGE_TYPHOON) {
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_TYPHOON);
		} else if (item.getItemId() == MENU_CHANGE_JISHIN) {
        	CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_JISHIN);
		} else if (item.getItemId() == MENU_CHANGE_TSUNAMI) {
        	CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_TSUNAMI);
		} else if (item.getItemId() == MENU_CHANGE_TIDE) {
			try{
				// Presets area 3, place 0 for the tide screen; it is started for a result so its
				// exit can close this screen too.
				CommonVariable.nowSunMoon_Area = 3;
				CommonVariable.nowSunMoon_Place = 0;
	         	Intent hLocal = new Intent(context, TideActivity.class);
	         	startActivityForResult(hLocal, REQ_CODE);
			} catch(Exception e){
	          	new AlertDialog.Builder(
	    	    		context)
	    	    		.setMessage(e.getMessage())
	    	    		.show();
			}
		} else if(item.getItemId() == MENU_CHANGE_HELP){
			selectMenu(context, SELECT_HELP);
		} else if(item.getItemId() == MENU_EXIT){
			selectMenu(context, SELECT_EXIT);
		} else if (item.getItemId() == MENU_DATA) {
			Intent hLocal = new Intent(context, Weather.class);
			startActivity(hLocal);
			// Closes this screen so that the data screen replaces it instead of sitting on top of
			// it.
			finish();

		} else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK",null);
			alertDialog.create();
			alertDialog.show();

			// Saves the map id and a zero as two zero-padded four-digit fields, e.g. 5 and 0 would
			// give "00050000", which is read at the next start.
			String sTemp = String.format("%04d%04d", MAP_TOHOKU, 0);
			UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");

		} else if (item.getItemId() == MENU_CHANGE_JAPAN) {
			Intent hLocal = new Intent(context, Japan.class);
			startActivity(hLocal);

		} else {
			// 上記以外のメニュー選択時は、親クラスの処理を実行
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
