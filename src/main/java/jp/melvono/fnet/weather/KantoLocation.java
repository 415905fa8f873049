/*
 * Shows a Kanto weather map with 18 tappable forecast icons. Icon i is drawn from forecast row
 * i+44 of CommonVariable.dat_fcst for the selected day, and its label comes from column 4 of that
 * row. A date button flips between today and tomorrow and redraws every icon. Tapping an icon
 * stores its row in CommonVariable.dat_index and opens DetailActivity. While the screen lives, the
 * shared CommonVariable.nowMap holds MAP_KANTO; it is reset to MAP_JAPAN on destroy or when an
 * exit result comes back. Options-menu choices send the user to other screens.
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

public class KantoLocation extends CommonActivity {

	// コンテキストの取得
	Context context = this;
	//天気アイコン
	ImageView[] weatherIcon = new ImageView[18];
	
	//メニューID(グループ)
	int MENU_CHANGE = 1;
	//メニューID（データ受信）
	int MENU_DATA = 10;
	//メニューID（終了）
	int MENU_EXIT = 2;

	//メニューID（雨雲レーダー）
	int MENU_CHANGE_RADAR = 3;
	//メニューID（台風画面）
	int MENU_CHANGE_TYPHOON = 4;
	//メニューID（ヘルプ）
	int MENU_CHANGE_HELP = 5;
	//メニューID（キャンセル）
	int MENU_CHANGE_CANCEL = 6;
	//メニューID（潮汐画面）
	int MENU_CHANGE_TIDE = 7;
	//メニューID（デフォルト画面に設定）
	int MENU_CHANGE_DEFAULT = 8;
	//メニューID（全国の天気へ）
	int MENU_CHANGE_JAPAN = 9;
	//地震
	int MENU_CHANGE_JISHIN = 11;
	//津波
	int MENU_CHANGE_TSUNAMI = 12;
	
	//==================
	//表示日
	int	DISP_DAY = TODAY_INDEX;

	//地点ごとの表示位置
	private int[][] xy = {
								{382,405},{396,314},{322,320},{300,232},
								{100,360},{80,280},{85,435},{284,420},
								{202,357},{240,685},{115,685},{410,685},
								{215,480},{326,591},{350,510},{425,505},
								{100,566},{200,560}
						 };
	//==================
	//場所名
	private String[] place = {"土浦","水戸","宇都宮","大田原","前橋","みなかみ","秩父","さいたま",
								"熊谷","八丈島","大島","父島","東京","館山","千葉","銚子","小田原","横浜"
								};
	/**
	 * Shared handler for the date button. It finds the button by id 100, which onCreate assigns,
	 * so this handler depends on onCreate having added the button first.
	 */
	View.OnClickListener btnlistener = new View.OnClickListener() {
		public void onClick(View v) {
			//ボタンの状態により変えていく
			Button button = (Button)findViewById(100);
			
			// Toggles between the two day columns. For example, if DISP_DAY is TODAY_INDEX, it
			// becomes TOMORROW_INDEX and the label becomes titleText2. Any other value falls back
			// to today.
			if( DISP_DAY == TODAY_INDEX ) {
				DISP_DAY = TOMORROW_INDEX;
				button.setText(CommonVariable.titleText2);
			}
			else {
				DISP_DAY = TODAY_INDEX;
				button.setText(CommonVariable.titleText);
			}
			
			//アイコンをセットし直していく
			drawIcon(DISP_DAY);
		}
	};

	//アイコン押下時の処理
	View.OnClickListener listener = new View.OnClickListener() {
		// Each icon's view id is its index 0..17 (set in onCreate), and it maps to dat_index = 44
		// + id. This is the same row offset used when drawing the icons. An id outside 0..17
		// leaves dat_index unchanged.
		public void onClick(View v) {
			//場所を設定
			switch (v.getId()) {
				case 0 : CommonVariable.dat_index = 44;	break;	//土浦
				case 1 : CommonVariable.dat_index = 45;	break;	//水戸
				case 2 : CommonVariable.dat_index = 46;	break;	//宇都宮
				case 3 : CommonVariable.dat_index = 47;	break;	//大田原
				case 4 : CommonVariable.dat_index = 48;	break;	//前橋
				case 5 : CommonVariable.dat_index = 49;	break;	//みなかみ
				case 6 : CommonVariable.dat_index = 50;	break;	//秩父
				case 7 : CommonVariable.dat_index = 51;	break;	//さいたま
				case 8 : CommonVariable.dat_index = 52;	break;	//熊谷
				case 9 : CommonVariable.dat_index = 53;	break;	//八丈島
				case 10 : CommonVariable.dat_index = 54;	break;	//大島
				case 11 : CommonVariable.dat_index = 55;	break;	//父島
				// Example: the Tokyo icon has id 12, so it selects row 56.
				case 12 : CommonVariable.dat_index = 56;	break;	//東京
				case 13 : CommonVariable.dat_index = 57;	break;	//館山
				case 14 : CommonVariable.dat_index = 58;	break;	//千葉
				case 15 : CommonVariable.dat_index = 59;	break;	//銚子
				case 16 : CommonVariable.dat_index = 60;	break;	//小田原
				case 17 : CommonVariable.dat_index = 61;	break;	//横浜
			}
			// インテントのインスタンス生成
			Intent intent = new Intent(context, DetailActivity.class);
			
			// This is started without a request code, so onActivityResult never receives a result
			// from DetailActivity.
			startActivity(intent);

		}
	};

    //ここは、１回しか実行されないので、最小に。
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The screen title combines the region name with the current date text.
		this.setTitle("　関東地方" + " - " + CommonVariable.titleText );

        RelativeLayout relative = new RelativeLayout(this);
        
        //画像系の処理
		//地図ｖｓアイコンの描画を開始する
		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_knt);	//関東地図セット
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);
		
		//ボタン系の設定を行う
		for( int i = 0 ; i < 18 ; i++) {
			
			weatherIcon[i] = new ImageView(this);
			// The column index DISP_DAY picks the day, and ReDrawableID turns the stored forecast
			// value into an image resource.
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i+44][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);

			// The ids 0..17 are read back by listener. The date button uses id 100, so it cannot
			// clash with them.
			weatherIcon[i].setId(i);

			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);
			
			//場所名を予報データから取得しておく
			place[i] = CommonVariable.dat_fcst[i+44][4];
		
		}
		
		// 画面に張り付ける
	    setContentView(relative);
		// The map is added before the labels and icons, so it is drawn underneath them.
		relative.addView(allLocation, createParam(FP, FP));
		// Each place's label and icon are both anchored at the same xy[i] point. Because of this,
		// xy, place and weatherIcon must stay in the same order.
		for( int i = 0 ; i < 18 ; i++) {
			//リストからどこへ貼り付けるか指定する
			relative.addView(cityView(context, place[i]),cityParam(xy[i][0] , xy[i][1]));
			//同様に"点"の座標も指定しながらアイコンをはりつける
			relative.addView(weatherIcon[i],markParam(xy[i][0] , xy[i][1]));
		}

		//ロゴの設定
		// ImageView のインスタンス生成
		ImageView logoIcon = new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);	//ロゴをセットする
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		// The logo size and position come from shared values in CommonVariable.
		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth , CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0); // left,top,right,bottom の順
		relative.addView(logoIcon,logoparam);

		//ボタン系の設定を行う
        //ボタンを作成して、条件に合わせて表示するようにする
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);		//サイズを変更
		button.setId(100);
		RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The button's top margin uses the last CommonVariable.btnDateTop value, which
		// onWindowFocusChanged computes. On the first launch it may not be set yet, so the button
		// is moved once focus arrives.
		btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0); // left,top,right,bottom の順
		relative.addView(button,btnparam);
		String sTemp2 = String.format("%d" , CommonVariable.btnDateTop);
		Log.v("debug" , "CommonVariable.btnDateTop:"+ sTemp2);

	    //マップ種類をセット（表示詳細の場所）
	    CommonVariable.nowMap = MAP_KANTO;

	    // NendAdViewの作成
	    NendAdView nendAd = new NendAdView(this , CommonVariable.Spotid , CommonVariable.Apikey );
	    //LinearLayoutのパラメータを作成
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT );
	    //layoutに貼り付ける
	    addContentView(nendAd, lp );

	    //ホームボタンの処理ができるようにする
	    m_HomeButtonReceive = new HomeButtonReceive();
	    // This listens for ACTION_CLOSE_SYSTEM_DIALOGS, a broadcast that is sent when the home
	    // button is pressed.
	    IntentFilter iFilter = new IntentFilter();
	    iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	    registerReceiver(m_HomeButtonReceive, iFilter);

		}

	//画面のフォーカスが取れた時処理（日付ボタンを画面下に配置し直す）
	public void onWindowFocusChanged(boolean hasFocus) {
		// Moves the date button to the bottom of the drawing area once the view has real sizes.
		// For example, with drawHeight 1000 and a button height of 80, the top margin becomes 920.
		// The result is saved in CommonVariable so later screens start there. Any exception, such
		// as the button not being found, is swallowed and the layout is left as it was.
		try {
			Log.v("debug" , "KantoLocation:onWindowFocusChanged");
			
		    // Called when the current Window of the activity gains or loses focus.
		    super.onWindowFocusChanged(hasFocus);
			Button button = (Button)findViewById(100);
			RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
			CommonVariable.btnDateTop = (int)(CommonVariable.drawHeight - button.getHeight());
			btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0); // left,top,right,bottom の順
			button.setLayoutParams(btnparam);
			String sTemp2 = String.format("%d" , CommonVariable.btnDateTop);
			Log.v("debug" , "onWindowFocusChanged CommonVariable.btnDateTop:"+ sTemp2);
			
		} catch(Exception e) {
			// 表示しない
			
		}
	  }	

    // 終了時の処理
    public void onDestroy() {
       // Resetting nowMap to MAP_JAPAN here means other screens will not see Kanto as current
       // after this one closes.
       super.onDestroy();
       //マップ種類をセット（初期値に戻しておく）
       CommonVariable.nowMap = MAP_JAPAN;
    }

    /**
     * Sets only the image of each existing icon. Positions, labels and click handlers stay as
     * onCreate set them.
     */
    private void drawIcon(int dayIndex) {
    	//再描画を実施する場合はこちら
    	
		for( int i = 0 ; i < 18 ; i++) {
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i+44][dayIndex]));
		}
    	
    }
	//***********************************************
	// 戻ってきたときの処理
	//***********************************************
	protected void  onActivityResult(int requestCode , int resultCode , Intent data ) {
		//画面から処理結果を受け取った場合
		if( requestCode == REQ_CODE ) {	//場所指定
			// A child screen started with REQ_CODE asked for the whole app to close. The exit is
			// passed on to this screen's caller, and this screen closes too.
			if( resultCode == RESULT_EXIT ) {
				//最初の画面に戻らないといけない
				setResult(RESULT_EXIT);
				//おわり
				CommonVariable.nowMap = MAP_JAPAN;
				finish();
			}
		}
	}

    /**
     * Builds the menu fresh each time it is called. The "全国の天気へ" item appears only when
     * chihou_index is above 0. The "データ受信" item appears only when chihou_index is 4 and
     * chiten_index is 0. MENU_EXIT is labelled "終了" when chiten_index is 0 or less, and "戻る"
     * otherwise. Both labels go to the same handler.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        //サブメニュー
        SubMenu sub = menu.addSubMenu("Menu");
        sub.add(MENU_CHANGE, MENU_CHANGE_RADAR, Menu.NONE, "雨雲レーダー");
        sub.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, Menu.NONE, "台風");
        sub.add(MENU_CHANGE, MENU_CHANGE_JISHIN, Menu.NONE, "地震");
        sub.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, Menu.NONE, "津波");
        sub.add(MENU_CHANGE, MENU_CHANGE_TIDE, Menu.NONE, "日出没・潮汐");
        sub.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, Menu.NONE, "起動画面に設定");
        if ( CommonVariable.chihou_index > 0 )
        {
            sub.add(MENU_CHANGE, MENU_CHANGE_JAPAN, Menu.NONE, "全国の天気へ");
        }
        sub.add(MENU_CHANGE, MENU_CHANGE_HELP, Menu.NONE, "ヘルプ");
        sub.add(MENU_CHANGE, MENU_CHANGE_CANCEL, Menu.NONE, "キャンセル");
        // Makes the submenu items one exclusive checkable group.
        sub.setGroupCheckable(MENU_CHANGE, true, true); // チェックボタン式
        
        //データ受信メニューを出す場合
        if ( CommonVariable.chihou_index == 4 && CommonVariable.chiten_index == 0 )
        {
            //メニュー（サブメニューとは別）
            menu.add(Menu.NONE, MENU_DATA, Menu.NONE, "データ受信");
        }
        //終了
        if ( CommonVariable.chiten_index <= 0 ) {
            //一番初めの画面なので、そのまま終了する
            menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, "終了");
        }
        else {
            menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, "戻る");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for every id handled here. Unknown ids get the superclass result instead.
        boolean ret = true;

		// The radar, typhoon, earthquake and tsunami branches copy nowMap into placeMap before
		// calling selectMenu, so the target screen knows which map it came from.
		if (item.getItemId() == MENU_CHANGE_RADAR) {
			//現在の表示されている画面を渡して、雨雲表示画面に遷移する
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context , SELECT_RADAR);
		}
		else if (item.getItemId() == MENU_CHANGE_TYPHOON) {
			//現在の表示されている画面を渡して、台風画面に遷移する
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context , SELECT_TYPHOON);
		}
        else if (item.getItemId() == MENU_CHANGE_JISHIN) {
            //現在の表示されている画面を渡して、地震画面に遷移する
            CommonVariable.placeMap = CommonVariable.nowMap;
            selectMenu(context , SELECT_JISHIN);
        }
        else if (item.getItemId() == MENU_CHANGE_TSUNAMI) {
            //現在の表示されている画面を渡して、津波画面に遷移する
            CommonVariable.placeMap = CommonVariable.nowMap;
            selectMenu(context , SELECT_TSUNAMI);
        }
        else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
            //デフォルトの画面を設定する
            //ダイアログ表示
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // アラートのタイトルを設定
            alertDialog.setTitle("起動画面に設定");
            // アラートのメッセージを設定
            alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.create();
            // The dialog only gives information. The setting is saved right away, whether or not
            // OK is pressed.
            alertDialog.show();
            //起動画面の設定をファイルに保存する
            String sTemp = String.format("%04d%04d", MAP_KANTO, 0);
            // Saves two zero-padded four-digit fields: the map code and 0. For example, a map code
            // of 3 would be written as "00030000".
            UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
        }
		else if (item.getItemId() == MENU_CHANGE_TIDE) {
            //日出没・潮汐
			try
			{
				// This pair of fixed values picks the area and place that the tide screen opens
				// with.
				CommonVariable.nowSunMoon_Area = 4;
				CommonVariable.nowSunMoon_Place = 51;
				Intent hLocal = new Intent(context , TideActivity.class);
	    		// Started for a result with REQ_CODE, so an exit from the tide screen reaches
	    		// onActivityResult.
	    		startActivityForResult(hLocal,REQ_CODE);
			}
			catch(Exception e)
			{
				// If the screen cannot start, the error message is shown in a dialog instead of
				// crashing.
				new  AlertDialog.Builder(this).setMessage(e.getMessage()).show();
				
			}
		}
		else if (item.getItemId() == MENU_CHANGE_HELP) {
			//現在表示されている画面のヘルプを表示
			selectMenu(context , SELECT_HELP);
		}
		else if (item.getItemId() == MENU_EXIT) {
			//アプリの終了
			selectMenu(context , SELECT_EXIT);
		}
		else if (item.getItemId() == MENU_DATA) {
			//データを受信
			Intent hLocal = new Intent(context , Weather.class);
    		startActivity(hLocal);
            // Closes this screen, so going back from the data screen does not return here.
            finish();	//画面を閉じる
		}
        else if (item.getItemId() == MENU_CHANGE_JAPAN) {
            //全国の地図
            Intent hLocal = new Intent(context , Japan.class);
            startActivity(hLocal);
        }
        else {
			// Any other id is left to the superclass.
			ret = super.onOptionsItemSelected(item);
		}
        return ret;
    }
}
