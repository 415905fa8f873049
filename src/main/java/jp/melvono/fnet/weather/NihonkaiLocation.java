/*
 * Shows a regional map with thirteen weather icons and place labels laid over it, drawn from rows
 * 16 to 28 of CommonVariable.dat_fcst. onCreate builds a RelativeLayout holding the map, labels,
 * icons, logo and a date button, then adds an ad view and registers a broadcast receiver. The date
 * button switches the drawn column between today and tomorrow through drawIcon.
 * onWindowFocusChanged moves the button to the bottom of the drawing area. Tapping an icon stores
 * its row in CommonVariable.dat_index and opens DetailActivity, while CommonVariable.nowMap holds
 * MAP_NIHONKAI from creation until destroy or an exit result.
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

public class NihonkaiLocation extends CommonActivity {
	
	Context context = this;
	
	/**
	 * One icon per place. The length 13 matches the rows of xy, the entries of place and every
	 * loop bound here, and icon i also gets view id i, which listener maps back to a data row.
	 */
	ImageView[] weatherIcon = new ImageView[13];
	
	/**
	 * MENU_CHANGE serves as a group id, while the others are item ids. onOptionsItemSelected
	 * compares item ids only, so every item id must stay distinct.
	 */
	int MENU_CHANGE			= 1;//「お天気情報」の区分
	int	MENU_DATA			= 10;//「データ受信」
	int MENU_EXIT 			= 2;//「終了」の区分
	
	int MENU_CHANGE_RADAR 			= 3;//「雨雲レーダー」
	int MENU_CHANGE_TYPHOON 		= 4;//「台風」
	int MENU_CHANGE_HELP 			= 5;//「ヘルプ」
	int MENU_CHANGE_CANCEL 			= 6;//「キャンセル」
	int MENU_CHANGE_TIDE 			= 7;//「日出没・潮汐」
	int MENU_CHANGE_DEFAULT 		= 8;//「起動画面に設定」
	int MENU_CHANGE_JAPAN 			= 9;//「全国の天気へ」
	int MENU_CHANGE_JISHIN			= 11;//「地震」
	int MENU_CHANGE_TSUNAMI			= 12;//「津波」
	
	/**
	 * Column of each dat_fcst row that the icons show. It starts at TODAY_INDEX and is flipped by
	 * the date button.
	 */
	int DISP_DAY = TODAY_INDEX;
	
    /* 座標テーブル */
    private int[][] xy = { 
			{ 314, 345 },
			{ 190, 210 },
			{ 180, 345 },
			{ 133, 275 },
			{  63, 288 },
			{  55, 482 },
			{ 110, 590 },
			{ 146, 442 },
			{ 354, 610 },
			{ 364, 495 },
			{ 260, 530 },
			{ 269, 440 },
			{ 255, 649 },
    };
    
    /* 地名テーブル */
    private String[] place = { "八戸", "むつ", "青森", "弘前", "深浦", "秋田", "横手", "鷹巣", "大船渡", "宮古", "盛岡", "二戸", "一関" };
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("　北東北地方 - " + CommonVariable.titleText);

        RelativeLayout relative = new RelativeLayout(this);

        // 地図画像
        ImageView allLocation = new ImageView(this);
        allLocation.setImageResource(R.drawable.map_nhk);
        allLocation.setScaleType(ImageView.ScaleType.FIT_XY);
        
        // データ読込
        for (int i = 0; i < 13; i++) {
        	weatherIcon[i] = new ImageView(this);
        	// Place i reads forecast row i + 16, so i = 0 reads row 16 and i = 12 reads row 28.
        	// The value in column DISP_DAY goes through ReDrawableID to choose the image.
        	weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i + 16][DISP_DAY]));
        	weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
        	// The id equals the place index so listener's switch can recover which icon was
        	// tapped.
        	weatherIcon[i].setId(i);
        	weatherIcon[i].setOnClickListener(listener);
        	weatherIcon[i].setAdjustViewBounds(true);
        	// The label is taken from column 4 of the same row, so the names written in the place
        	// table are replaced before they are ever shown.
        	place[i] = CommonVariable.dat_fcst[i + 16][4];
        }
        
        setContentView(relative);
        
        // 地図画像
        relative.addView(allLocation, createParam(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        for (int i = 0; i < 13; i++) {
        	// 地名配置
            relative.addView(cityView(context, place[i]), cityParam(xy[i][0], xy[i][1]));
            // 天気アイコン配置
            relative.addView(weatherIcon[i], markParam(xy[i][0], xy[i][1]));
        }
        
        // SSI logo image
        ImageView logoIcon = new ImageView(this);
        logoIcon.setImageResource(R.drawable.ssi_logo);
        logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        logoIcon.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth, CommonVariable.logoHeight);
        logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);
        relative.addView(logoIcon, logoparam);
        
        // 日付等、ワンポイント配置
        Button button = new Button(this);
        button.setOnClickListener(btnlistener);
        button.setText(CommonVariable.titleText);
        button.setTextSize(15);
        // Id 100 lets btnlistener and onWindowFocusChanged find this button with findViewById, and
        // it stays clear of the icon ids 0 to 12.
        button.setId(100);
        RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first placement uses the stored btnDateTop, which onWindowFocusChanged recomputes
        // once the button has a measured height.
        btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
        relative.addView(button, btnparam);
        
        String sTemp;
        sTemp = String.format("%d", CommonVariable.btnDateTop);
        Log.v("debug","CommonVariable.btnDateTop:" + sTemp );
        
    	// Menu handlers copy nowMap into placeMap before leaving this screen; onDestroy and an
    	// exit result set it back to MAP_JAPAN.
    	CommonVariable.nowMap = MAP_NIHONKAI;
    	
        // [ここから]広告
  	    NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
  	    // The ad view is added on top of the content view rather than into the RelativeLayout.
  	    addContentView(nendAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // [ここまで]広告
    	
        m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system broadcasts when system dialogs
        // are dismissed, for example when Home is pressed.
        this.registerReceiver(m_HomeButtonReceive, iFilter);
    }
    
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			Log.v("debug","NihonkaiLocation:onWindowFocusChanged");
			super.onWindowFocusChanged(hasFocus);

			String sTemp;
			Button button = (Button)findViewById(100);
	
			// A fresh WRAP_CONTENT params object replaces the one from onCreate, so only the top
			// margin changes.
			RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			int buttonHeight;

			// The height is known only after layout, which has run by the time focus arrives. With
			// drawHeight 800 and a 72-pixel button, the top margin becomes 728. Any exception here
			// is swallowed and leaves the button where it was.
			buttonHeight= button.getHeight();
			
			// 日付ボタンを描画領域の下端に合わせる
			CommonVariable.btnDateTop = (int)(CommonVariable.drawHeight - (buttonHeight));
	        
			btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
	        button.setLayoutParams(btnparam);

	        sTemp = String.format("%d", CommonVariable.btnDateTop);
	        Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:" + sTemp );
	        
		} catch (Exception e) {
		}
	}
	
	public void onDestroy() {
		super.onDestroy();
		
    	// Hands the shared current-map value back to the national map once this screen is gone.
    	CommonVariable.nowMap = MAP_JAPAN;
    	
	}	
	View.OnClickListener btnlistener = new View.OnClickListener() {
        public void onClick(View v) {
        	Button button = (Button)findViewById(100);
        	
        	// Toggles between the two columns, pairing TODAY_INDEX with titleText and
        	// TOMORROW_INDEX with titleText2, then repaints the icons.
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
    
    /**
     * Callers pass the column to draw.
     */
    private void drawIcon(int dayIndex) {
        // Only the images change; the icon views, their positions and their ids stay as created in
        // onCreate.
        for (int i = 0; i < 13; i++) {
        	weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i + 16][dayIndex]));
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A child started with REQ_CODE that returns RESULT_EXIT makes this screen return
		// RESULT_EXIT to its own caller and finish, so an exit passes back through the whole
		// chain.
		if (requestCode == REQ_CODE && resultCode == RESULT_EXIT) {
			this.setResult(RESULT_EXIT);
	    	CommonVariable.nowMap = MAP_JAPAN;
			finish();
		}
		
	}
   View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
        	// Maps view id n to row 16 + n, the same row used to draw that icon. For example, id 2
        	// gives 18. An id outside 0 to 12 leaves dat_index unchanged.
        	switch ( v.getId() ) {
        	case 0:
        		CommonVariable.dat_index = 16; // 八戸
        		break;
        	case 1:
        		CommonVariable.dat_index = 17; // むつ
        		break;
        	case 2:
        		CommonVariable.dat_index = 18; // 青森
        		break;
        	case 3:
        		CommonVariable.dat_index = 19; // 弘前
        		break;
        	case 4:
        		CommonVariable.dat_index = 20; // 深浦
        		break;
        	case 5:
        		CommonVariable.dat_index = 21; // 秋田
        		break;
        	case 6:
        		CommonVariable.dat_index = 22; // 横手
        		break;
        	case 7:
        		CommonVariable.dat_index = 23; // 鷹巣
        		break;
        	case 8:
        		CommonVariable.dat_index = 24; // 大船渡
        		break;
        	case 9:
        		CommonVariable.dat_index = 25; // 宮古
        		break;
        	case 10:
        		CommonVariable.dat_index = 26; // 盛岡
        		break;
        	case 11:
        		CommonVariable.dat_index = 27; // 二戸
        		break;
        	case 12:
        		CommonVariable.dat_index = 28; // 一関
        		break;
        	}
			// The chosen row travels only through CommonVariable.dat_index; the intent carries no
			// extras.
			Intent intent = new Intent(context, DetailActivity.class);
			startActivity(intent);
        }
    };
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        //+++++++++++++[ここから]メニュー+++++++++++++++++++++++++++++++++++
        SubMenu subMenu = menu.addSubMenu("Menu");

        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_RADAR  ,0, "雨雲レーダー");
        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_TYPHOON  ,0, "台風");
        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_JISHIN  ,0, "地震");
        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_TSUNAMI  ,0, "津波");
        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_TIDE  ,0, "日出没・潮汐");
        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_DEFAULT  ,0, "起動画面に設定");
        // The national-weather entry appears only when chihou_index is positive.
        if ( CommonVariable.chihou_index > 0 ) {
    		subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_JAPAN  ,0, "全国の天気へ");
        }
        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_HELP  ,0, "ヘルプ");
        subMenu.add( MENU_CHANGE  ,  this.MENU_CHANGE_CANCEL  ,0, "キャンセル");
        subMenu.setGroupCheckable(MENU_CHANGE, true, true);

        //++++[ここから]メニュー「データ受信」(メニュー区分が異なるため、別処理で実施)++++
        if ( CommonVariable.chihou_index == 2 && CommonVariable.chiten_index == 0) {
	        menu.add( 0  ,  this.MENU_DATA  ,0, "データ受信");
        }
        //++++[ここまで]メニュー「データ受信」(メニュー区分が異なるため、別処理で実施)++++
        if (CommonVariable.chiten_index <= 0 ) {
	        menu.add( 0  , this.MENU_EXIT  ,0, "終了");
        } else {
	        menu.add( 0  , this.MENU_EXIT  ,0, "戻る");
        }

        //+++++++++++++[ここまで]メニュー+++++++++++++++++++++++++++++++++++
        
        
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean ret = true;
		
        //+++++++メニュー「お天気情報」：「雨雲レーダー」+++++++++
		if ( item.getItemId() == this.MENU_CHANGE_RADAR ) {
			// Records the map shown when the request was made; the typhoon, earthquake and tsunami
			// branches repeat this before calling selectMenu.
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_RADAR);

        //+++++++メニュー「お天気情報」：「台風」++++++++++
		}else if ( item.getItemId() == this.MENU_CHANGE_TYPHOON ) {
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_TYPHOON);

        //+++++++メニュー「お天気情報」：「地震」+++++++++
		}else if ( item.getItemId() == this.MENU_CHANGE_JISHIN ) {
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_JISHIN);

        //+++++++メニュー「お天気情報」：「津波」+++++++++
		}else if ( item.getItemId() == this.MENU_CHANGE_TSUNAMI ) {
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context, SELECT_TSUNAMI);
        //	メニュー「お天気情報」：「日出没・潮汐」
		} else if ( item.getItemId() == this.MENU_CHANGE_TIDE ) {
			 try {
				 // The tide screen opens with fixed area 2 and place 19. It is started for a
				 // result, so an exit from it also closes this screen, and any exception is shown
				 // as a dialog with its message.
				 CommonVariable.nowSunMoon_Area = 2;
				 CommonVariable.nowSunMoon_Place = 19;
				 Intent hLocal = new Intent(this.context, TideActivity.class);
				 startActivityForResult(hLocal, REQ_CODE);
			 } catch (Exception ex) {
				 new AlertDialog.Builder(this.context)
				 .setMessage(ex.getMessage())
				 .show();
			 }
        //+++++++メニュー「お天気情報」：「ヘルプ」+++++++++
		}else if ( item.getItemId() == this.MENU_CHANGE_HELP ) {
        	selectMenu(context,SELECT_HELP);
		
		}else if ( item.getItemId() == this.MENU_EXIT ) {
        	selectMenu(context,SELECT_EXIT);
        	//++++[ここから]メニュー「データ受信」(メニュー区分が異なるため、別処理で実施)++++
		}else if ( item.getItemId() == this.MENU_DATA ) {
			Intent hLocal = new Intent( this.context, Weather.class);
        	startActivity(hLocal);
        	// Finishing after starting Weather removes this map from the back stack.
        	finish();
        	//++++[ここまで]メニュー「データ受信」(メニュー区分が異なるため、別処理で実施)++++
        } else if( item.getItemId()== this.MENU_CHANGE_DEFAULT ) {
        		//メニュー「お天気情報」：「デフォルトこの画面で起動」
		        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		        alertDialog.setTitle("起動画面に設定");
		        alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
		        alertDialog.setPositiveButton("OK",null);
		        alertDialog.create();
		        alertDialog.show();
        		// Writes eight digits, the map constant and then 0, each padded to four digits;
        		// for example, a constant of 3 gives 00030000. As the dialog says, the setting
        		// takes effect at the next launch.
        		String sTemp = String.format("%04d%04d", MAP_NIHONKAI, 0);
        		UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
        //+++++++[ここまで] メニュー「お天気情報」：「デフォルトこの画面で起動」+++++++++
		}else if ( item.getItemId()== this.MENU_CHANGE_JAPAN ) {
        //+++++++[ここから] メニュー「お天気情報」：「全国の天気へ」+++++++++
				Intent hLocal = new Intent(this.context, Japan.class);
	        	startActivity(hLocal);   
		}else{
		
		// Items not handled above go to the superclass, and its result is returned.
		ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}
   
}
