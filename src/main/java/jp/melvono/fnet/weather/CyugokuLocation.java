/*
 * Shows a regional map with fifteen weather icons and place labels taken from rows 109 to 123 of
 * the shared forecast table CommonVariable.dat_fcst, and a button that switches the icons between
 * the today and tomorrow columns. Tapping an icon stores its row in CommonVariable.dat_index and
 * opens DetailActivity, which reads that row. While this screen is open CommonVariable.nowMap is
 * MAP_CYUGOKU; it goes back to MAP_JAPAN in onDestroy or when a child screen returns RESULT_EXIT.
 * The options menu opens other screens, starts TideActivity for a result, or writes the start
 * screen setting to a file.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.nend.android.NendAdView;

public class CyugokuLocation extends CommonActivity {

	Context		context = this;
	/**
	 * Index i shows forecast row i+109 and also becomes view id i, which the icon click listener
	 * maps back to that row.
	 */
	ImageView[] weatherIcon = new ImageView[15];

	/**
	 * Used only as the submenu group id. Item ids run from Menu.FIRST + 1 to Menu.FIRST + 11 and
	 * are all different, because onOptionsItemSelected tells items apart by id alone.
	 */
	int MENU_CHANGE = Menu.FIRST;
	int MENU_DATA = Menu.FIRST +9;
	int MENU_EXIT = Menu.FIRST + 1;

	int MENU_CHANGE_RADAR  = Menu.FIRST + 2;
	int MENU_CHANGE_TYPHOON  = Menu.FIRST + 3;
	int MENU_CHANGE_HELP  = Menu.FIRST + 4;
	int MENU_CHANGE_CANCEL  = Menu.FIRST + 5;
	int MENU_CHANGE_TIDE  = Menu.FIRST + 6;

	int MENU_CHANGE_DEFAULT  = Menu.FIRST + 7;
	int MENU_CHANGE_JAPAN  = Menu.FIRST + 8;
	int MENU_CHANGE_JISHIN  = Menu.FIRST + 10;
	int MENU_CHANGE_TSUNAMI  = Menu.FIRST + 11;

	/**
	 * Column of dat_fcst the icons show now; starts at TODAY_INDEX and is flipped by btnlistener.
	 */
	int DISP_DAY = TODAY_INDEX;

	/**
	 * One x,y pair per place, in the same order as place and weatherIcon, passed to cityParam and
	 * markParam.
	 */
	private int[][] xy = {{417,535},{427,440},{215,520},{245,610},{338,567},{317,489},{55,660},{128,580},
	{170,680},{ 50,514},{363,200},{157,436},{250,340},{335,318},{430,300}};
	/**
	 * These starting names are replaced in onCreate by column 4 of each forecast row, so the
	 * table's names are what is shown.
	 */
	private String place[] = {"岡山","津山","広島","呉","福山","庄原","下関","山口","柳井","萩"
			                 ,"西郷","浜田","松江","米子","鳥取"};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		String sTitle;

		sTitle = "　中国地方 - " + CommonVariable.titleText;
		setTitle( sTitle );


		// レイアウト構築
		RelativeLayout relative = new RelativeLayout(this);

		// 地図描画
		ImageView allLocation = new ImageView(this);				// 地図

		allLocation.setImageResource(R.drawable.map_tgk);			// 画像ＩＤ設定
		allLocation.setScaleType(ScaleType.FIT_XY);					// フィッティング

		// 天気アイコン設定
		for ( int i=0; i<15; i++ )
		{
			weatherIcon[i] = new ImageView(this);
			// ReDrawableID turns the code in the current day column into an image resource.
			weatherIcon[i].setImageResource(
					this.ReDrawableID(CommonVariable.dat_fcst[i+109][DISP_DAY]) );
			weatherIcon[i].setScaleType(ScaleType.FIT_XY);
			// The click listener's switch relies on this id being 0..14.
			weatherIcon[i].setId( i );
			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);

			place[i] = CommonVariable.dat_fcst[i+109][4];
		}

		// The map is added first, so the labels and icons added after it are drawn on top of it.
		setContentView(relative);
		relative.addView(allLocation, createParam(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT) );

		for ( int i=0; i<15; i++ )
		{
			// Each label is added before its icon at the same x,y, so the icon is drawn above the
			// label.
			relative.addView( cityView(context, place[i]), cityParam(xy[i][0],xy[i][1]));
			relative.addView( weatherIcon[i], markParam(xy[i][0],xy[i][1]));
		}



		// ロゴ
		ImageView logoIcon = new ImageView(this);

		logoIcon.setImageResource(R.drawable.ssi_logo);		// 画像ＩＤ設定
		logoIcon.setScaleType(ScaleType.FIT_XY);			// フィッティング
		logoIcon.setAdjustViewBounds(true);					// 縮小・拡大（アスペクト比維持）

		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth, CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);
		relative.addView( logoIcon, logoparam);



		// 表示データ変更ボタン
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);

		button.setText( CommonVariable.titleText );
		button.setTextSize( (float)15.0 );
		// Fixed id 100 lets onWindowFocusChanged and btnlistener find the button again with
		// findViewById.
		button.setId( 100 );

		// 最下部
		RelativeLayout.LayoutParams btnparam = createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The starting top margin is the last stored btnDateTop; onWindowFocusChanged corrects it
		// once the button has a measured height.
		btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);

		relative.addView( button, btnparam );

		String sTemp = String.format("%d", CommonVariable.btnDateTop );
		Log.v( "debug", "CommonVariable.btnDateTop:" + sTemp );


		// Menu handlers copy nowMap into placeMap before leaving this screen.
		CommonVariable.nowMap = MAP_CYUGOKU;		// 地方天気マップを設定


		// NEND広告埋込み
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		// addContentView lays the ad over the existing layout instead of replacing it.
		this.addContentView(nendAdView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));



		//デバイスのホームボタンを処理可能にするためレシーバー登録
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// The receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the
		// home button is pressed.
		registerReceiver(m_HomeButtonReceive, iFilter );
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs after layout, so getHeight is real. Example: drawHeight 800 and button height 72
		// give a top margin of 728, pinning the button to the bottom. The value is also stored in
		// btnDateTop so the next onCreate starts there. Any exception is ignored.
		try
		{
			Log.v( "debug", "CyugokuLocation:" + "onWindowFocusChanged" );
			super.onWindowFocusChanged( hasFocus );

			Button button = (Button)findViewById( 100 );


			// 表示データ変更ボタンを最下部に設定
			RelativeLayout.LayoutParams btnparam = createParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			CommonVariable.btnDateTop = (int)(CommonVariable.drawHeight - button.getHeight() );
			btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
			button.setLayoutParams( btnparam );

			String sTemp = String.format("%d", CommonVariable.btnDateTop );
			Log.v( "debug", "onWindowFocusChanged CommonVariable.btnDateTop:" + sTemp );
		}
		catch( Exception e ) {}
	}


	// 表示データ変更ボタン
	View.OnClickListener btnlistener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Button button = (Button)findViewById( 100 );

			// Any value other than TODAY_INDEX switches back to today, so the button alternates
			// between the two columns and their titles.
			if ( DISP_DAY == TODAY_INDEX )
			{
				DISP_DAY = TOMORROW_INDEX;
				button.setText( CommonVariable.titleText2 );
			}
			else
			{
				DISP_DAY = TODAY_INDEX;
				button.setText( CommonVariable.titleText );
			}

			// Redraws all fifteen icons for the new column; labels are unchanged.
			drawIcon( DISP_DAY );
		}
	};



	// 天気アイコン設定
	OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Maps view id to forecast row id+109, for example id 3 gives 112. An id outside 0..14
			// leaves dat_index unchanged but still opens the detail screen.
			switch ( v.getId() )
			{
			case 0:
				CommonVariable.dat_index = 109; break;	// 岡山
			case 1:
				CommonVariable.dat_index = 110; break;	// 津山
			case 2:
				CommonVariable.dat_index = 111; break;	// 広島
			case 3:
				CommonVariable.dat_index = 112; break;	// 呉
			case 4:
				CommonVariable.dat_index = 113; break;	// 福山
			case 5:
				CommonVariable.dat_index = 114; break;	// 庄原
			case 6:
				CommonVariable.dat_index = 115; break;	// 下関
			case 7:
				CommonVariable.dat_index = 116; break;	// 山口
			case 8:
				CommonVariable.dat_index = 117; break;	// 柳井
			case 9:
				CommonVariable.dat_index = 118; break;	// 萩
			case 10:
				CommonVariable.dat_index = 119; break;	// 西郷
			case 11:
				CommonVariable.dat_index = 120; break;	// 浜田
			case 12:
				CommonVariable.dat_index = 121; break;	// 松江
			case 13:
				CommonVariable.dat_index = 122; break;	// 米子
			case 14:
				CommonVariable.dat_index = 123; break;	// 鳥取
			}

			// 詳細ページへ
			Intent intent = new Intent( context, DetailActivity.class );
			// DetailActivity reads dat_index in its onCreate, so dat_index must be set before this
			// call.
			startActivity(intent);
		}
	};


	@Override
	public void onDestroy()
	{
		super.onDestroy();

		CommonVariable.nowMap = MAP_JAPAN;
	}


	/****************************************************************************************************/
	// ■アイコン更新 /////
	private void drawIcon(int dayIndex)
	{
		for ( int i=0; i<15; i++ )
		{
			weatherIcon[i].setImageResource(
					this.ReDrawableID(CommonVariable.dat_fcst[i+109][dayIndex]) );
		}

	}



	// -----------------------------------------------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When TideActivity asks to exit, this screen passes RESULT_EXIT on to its own caller,
		// resets nowMap and closes, so the exit chains through each screen.
		if ( requestCode == REQ_CODE )	// 高潮・干潮、日出・日没からの戻りの場合
		{
			if ( resultCode == RESULT_EXIT )
			{
				setResult( RESULT_EXIT );
				CommonVariable.nowMap = MAP_JAPAN;
				finish();
			}
		}
	}



	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		super.onCreateOptionsMenu(menu);

		SubMenu subMenu = menu.addSubMenu( "Menu" );
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_RADAR , 0, "雨雲レーダー" );
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_TYPHOON , 0, "台風" );
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_JISHIN , 0, "地震" );
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_TSUNAMI , 0, "津波" );
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_TIDE , 0, "日出没・潮汐" );
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_DEFAULT , 0, "起動画面に設定" );
		// The nationwide item is offered only when chihou_index is above 0.
		if ( CommonVariable.chihou_index > 0 )
		{
			subMenu.add( MENU_CHANGE, this.MENU_CHANGE_JAPAN , 0, "全国の天気へ" );
		}
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_HELP , 0, "ヘルプ" );
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_CANCEL , 0, "キャンセル" );
		subMenu.setGroupCheckable( MENU_CHANGE ,  true, true );

		// データ受信
		if ( (CommonVariable.chihou_index == 8) && (CommonVariable.chiten_index == 0) )
		{
			menu.add(0, MENU_DATA, 0, "データ受信");
		}

		// 戻る・終了
		if ( CommonVariable.chiten_index <= 0 )
		{
			menu.add(0, MENU_EXIT, 0, "終了");
		}
		else
		{
			menu.add(0, MENU_EXIT, 0, "戻る");
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean result = true;

		if (item.getItemId() == this.MENU_CHANGE_RADAR)
		{
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu( context, SELECT_RADAR );
		}
		else if (item.getItemId() == this.MENU_CHANGE_TYPHOON)
		{
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu( context, SELECT_TYPHOON );
		}
		else if (item.getItemId() == this.MENU_CHANGE_JISHIN)
		{
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu( context, SELECT_JISHIN );
		}
		else if (item.getItemId() == this.MENU_CHANGE_TSUNAMI)
		{
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu( context, SELECT_TSUNAMI );
		}
		else if (item.getItemId() == this.MENU_CHANGE_TIDE)
		{
			try
			{
				CommonVariable.nowSunMoon_Area = 8;
				CommonVariable.nowSunMoon_Place = 10;

				Intent hLocal = new Intent( context, TideActivity.class );
				// Area and place values are set in shared state first; REQ_CODE lets
				// onActivityResult handle an exit reply.
				startActivityForResult(hLocal, REQ_CODE);
			}
			catch( Exception e )
			{
				// If TideActivity cannot be started, the exception message is shown instead.
				new AlertDialog.Builder(context)
				.setMessage(e.getMessage())
				.show();
			}
		}
		else if (item.getItemId() == this.MENU_CHANGE_HELP)
		{
			selectMenu( context, SELECT_HELP );
		}
		else if (item.getItemId() == MENU_EXIT)
		{
			selectMenu( context, SELECT_EXIT );
		}
		else if (item.getItemId() == MENU_DATA)
		{
			Intent hLocal = new Intent( context, Weather.class );
			startActivity(hLocal);
			// This map is closed, so the Weather screen replaces it.
			finish();
		}
		else if (item.getItemId() == this.MENU_CHANGE_DEFAULT)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK", null);
			alertDialog.create();
			alertDialog.show();

			// Eight digits: map id, then place 0 for the whole region. For example, values 8 and 0
			// give 00080000. As the dialog says, it is read at the next launch.
			String sTemp = String.format( "%04d%04d", MAP_CYUGOKU, 0 );	// 中国地方全体
			UtilFile.writeFile( CommonVariable.strFile, sTemp, "UTF-8" );
		}
		else if (item.getItemId() == MENU_CHANGE_JAPAN)
		{
			Intent hLocal = new Intent( context, Japan.class );
			startActivity(hLocal);
		}
		else
		{
	        // Items not handled above go to CommonActivity's handler.
	        result = super.onOptionsItemSelected(item);
		}

		return result;
	}
}
