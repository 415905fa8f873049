/*
 * Shows today's and tomorrow's forecast for row CommonVariable.dat_index of the shared dat_fcst
 * table, filling the detail layout's views from fixed columns of that row, plus a detail text read
 * through FileDivision. The caller must set dat_index before starting it. Buttons open
 * PointActivity or WeekActivity and close this screen. The menu saves the start screen, opens the
 * region map chosen by DataGet_CHIHOU, starts Weather to receive data, or exits.
 */
package jp.melvono.fnet.weather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nend.android.NendAdView;

public class DetailActivity extends CommonActivity {

	int MENU_CHANGE  = Menu.FIRST;
	int MENU_DATA  = Menu.FIRST + 1;
	int MENU_EXIT  = Menu.FIRST + 2;

	int MENU_CHANGE_DEFAULT  = Menu.FIRST + 3;
	int MENU_CHANGE_CHIHOU  = Menu.FIRST + 4;
	int MENU_CHANGE_CANCEL  = Menu.FIRST + 5;

	Context context = this;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.detail);
		// CityArray uses the same index as the dat_fcst rows.
		String sTitle = "　" + CityArray[CommonVariable.dat_index] + "の天気";
		setTitle( sTitle );


		TextView	mainText = (TextView) findViewById( R.id.maintext );		// メインテキスト
		TextView	todayText = (TextView) findViewById( R.id.today );			// 今日 天気

		ImageView weatherIcon1 = (ImageView) findViewById( R.id.weather_icon1 );	// 天気アイコン
		// ReDrawableID turns the weather code in the today column into an image resource.
		int Image1 = this.ReDrawableID( CommonVariable.dat_fcst[CommonVariable.dat_index][TODAY_INDEX] );
		weatherIcon1.setImageResource( Image1 );

		TextView	tempData = (TextView) findViewById( R.id.temp1_data );		// 最高・最低気温
		TextView	rainData = (TextView) findViewById( R.id.rain_data );		// 降水確率
		TextView	waveText = (TextView) findViewById( R.id.wave );			// 波
		TextView	windText = (TextView) findViewById( R.id.wind );			// 風


		TextView	tomorrowText = (TextView) findViewById( R.id.tomorrow );	// 明日 天気

		ImageView weatherIcon2 = (ImageView) findViewById( R.id.weather_icon2 );	// 天気アイコン
		// The same conversion is applied to the tomorrow column.
		int Image2 = this.ReDrawableID( CommonVariable.dat_fcst[CommonVariable.dat_index][TOMORROW_INDEX] );
		weatherIcon2.setImageResource( Image2 );

		TextView	tempData2 = (TextView) findViewById( R.id.temp2_data );		// 最高・最低気温
		TextView	rain2 = (TextView) findViewById( R.id.rain_data2 );			// 降水確率
		TextView	wave2 = (TextView) findViewById( R.id.wave2 );				// 波
		TextView	wind2 = (TextView) findViewById( R.id.wind2 );				// 風

		TextView	detailText = (TextView) findViewById( R.id.detail_text );	// 詳細テキスト


		// データ設定
		String dateSource = CommonVariable.dat_fcst[CommonVariable.dat_index][0];
		// Needs at least 13 characters, with the day at positions 8–9 and the hour at 11–12, as in
		// a yyyy-MM-dd HH layout; a shorter string throws StringIndexOutOfBoundsException.
		String dateStr = dateSource.substring(8,10) + "日" + dateSource.substring(11,13) + "時";
		mainText.setText( "　" + CityArray[CommonVariable.dat_index] + dateStr + "発表" );
		// Today uses columns 6, 9, 10, 11, 13 and 15–18; tomorrow uses the same fields 13 columns
		// later (19, 22, 23, 24, 26, 28–31).
		todayText.setText( CommonVariable.dat_fcst[CommonVariable.dat_index][6] );
		tempData.setText( "　最低/最高： " + CommonVariable.dat_fcst[CommonVariable.dat_index][11]
		   + "/" + CommonVariable.dat_fcst[CommonVariable.dat_index][13] + " (℃)");
		// Joins four rain probabilities with "/", one per column 15–18.
		rainData.setText( "　降水確率 ： " +
				CommonVariable.dat_fcst[CommonVariable.dat_index][15] + "/" +
				CommonVariable.dat_fcst[CommonVariable.dat_index][16] + "/" +
				CommonVariable.dat_fcst[CommonVariable.dat_index][17] + "/" +
				CommonVariable.dat_fcst[CommonVariable.dat_index][18] + "/ (％)");

		waveText.setText( "　波：" + CommonVariable.dat_fcst[CommonVariable.dat_index][10] + "　(ｍ)");
		windText.setText( "　風：" + CommonVariable.dat_fcst[CommonVariable.dat_index][9] );

		tomorrowText.setText( CommonVariable.dat_fcst[CommonVariable.dat_index][19] );
		tempData2.setText( "　最低/最高： " + CommonVariable.dat_fcst[CommonVariable.dat_index][24]
		 + "/" + CommonVariable.dat_fcst[CommonVariable.dat_index][26] + " (℃)");
		rain2.setText( "　降水確率 ： " +
				CommonVariable.dat_fcst[CommonVariable.dat_index][28] + "/" +
				CommonVariable.dat_fcst[CommonVariable.dat_index][29] + "/" +
				CommonVariable.dat_fcst[CommonVariable.dat_index][30] + "/" +
				CommonVariable.dat_fcst[CommonVariable.dat_index][31] + "/ (％)");

		wave2.setText( "　波：" + CommonVariable.dat_fcst[CommonVariable.dat_index][23] + "　(ｍ)");
		wind2.setText( "　風：" + CommonVariable.dat_fcst[CommonVariable.dat_index][22] );

		// 詳細天気データ
		detailText.setText( FileDivision.DataRead_FCST_TXT(context, CommonActivity.DataSet_FCST() ) );


		// NEND広告埋込み
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		// The ad is laid over the detail layout instead of replacing it.
		this.addContentView(nendAdView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));


		//デバイスのホームボタンを処理可能にするためレシーバー登録
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(m_HomeButtonReceive, iFilter );
	}

	//地点リスト画面へ
	public void onClickPoint( View v )
	{
		// Public with a single View parameter, the form Android needs for a handler named in a
		// layout's onClick attribute. finish() drops this detail screen from the back stack.
		Intent intent = new Intent( context, PointActivity.class );
		startActivity(intent);
		finish();
	}


	//週間天気画面へ
	public void onClickWeek( View v )
	{
		Intent intent = new Intent( context, WeekActivity.class );
		startActivity(intent);
		finish();
	}


	// -----------------------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		super.onCreateOptionsMenu(menu);

		SubMenu subMenu = menu.addSubMenu( "Menu" );

		// Hidden when chiten_index already equals this row.
		if ( CommonVariable.chiten_index != CommonVariable.dat_index )
		{
			subMenu.add( MENU_CHANGE, this.MENU_CHANGE_DEFAULT , 0, "起動画面に設定" );
		}
		// The region map item appears only when chiten_index is above 0.
		if ( CommonVariable.chiten_index > 0 )
		{
			subMenu.add( MENU_CHANGE, this.MENU_CHANGE_CHIHOU , 0, "地方の天気へ" );
		}
		subMenu.add( MENU_CHANGE, this.MENU_CHANGE_CANCEL , 0, "キャンセル" );
		subMenu.setGroupCheckable( MENU_CHANGE ,  true, true );


		// Data reception and exit appear only when chiten_index is above 0. The exit label reads
		// 戻る unless this row equals chiten_index.
		if ( CommonVariable.chiten_index > 0 )
		{
			menu.add(0, MENU_DATA, 0, "データ受信");

			if ( CommonVariable.chiten_index != CommonVariable.dat_index )
			{
				menu.add(0, MENU_EXIT, 0, "戻る");
			}
			else
			{
				menu.add(0, MENU_EXIT, 0, "終了");
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean result = true;


		if (item.getItemId() == this.MENU_CHANGE_DEFAULT)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK", null);
			alertDialog.create();
			alertDialog.show();


			int dat_chihou = CommonActivity.DataGet_CHIHOU();
			// Eight digits: region from DataGet_CHIHOU, then this row. For example, values 8 and
			// 112 give 00080112.
			String sTemp = String.format( "%04d%04d", dat_chihou, CommonVariable.dat_index );
			UtilFile.writeFile( CommonVariable.strFile, sTemp, "UTF-8" );
		}
		else if (item.getItemId() == this.MENU_CHANGE_CHIHOU)
		{
			Intent hLocal;

			int dat_chihou = CommonActivity.DataGet_CHIHOU();

			// Picks the map screen for the region; an unknown value falls back to Japan.
			switch ( dat_chihou )
			{
			case MAP_JAPAN:
				hLocal = new Intent( context, Japan.class );
				break;
			case MAP_HOKKAIDO:
				hLocal = new Intent( context, HokkaidoLocation.class );
				break;
			case MAP_NIHONKAI:
				hLocal = new Intent( context, NihonkaiLocation.class );
				break;
			case MAP_TOHOKU:
				hLocal = new Intent( context, TohokuLocation.class );
				break;
			case MAP_KANTO:
				hLocal = new Intent( context, KantoLocation.class );
				break;
			case MAP_KOSHIN:
				hLocal = new Intent( context, KoshinLocation.class );
				break;
			case MAP_TOKAI:
				hLocal = new Intent( context, TokaiLocation.class );
				break;
			case MAP_KINKI:
				hLocal = new Intent( context, KinkiLocation.class );
				break;
			case MAP_CYUGOKU:
				hLocal = new Intent( context, CyugokuLocation.class );
				break;
			case MAP_SHIKOKU:
				hLocal = new Intent( context, ShikokuLocation.class );
				break;
			case MAP_NKYUSHU:
				hLocal = new Intent( context, NKyushuLocation.class );
				break;
			case MAP_SKYUSHU:
				hLocal = new Intent( context, SKyushuLocation.class );
				break;
			case MAP_OKINAWA:
				hLocal = new Intent( context, OkinawaLocation.class );
				break;
			default:
				hLocal = new Intent( context, Japan.class );
			}

			// Started without finish(), so this detail screen stays beneath the map.
			startActivity(hLocal);
		}

		else if (item.getItemId() == MENU_DATA)
		{
			Intent hLocal = new Intent( context, Weather.class );
			startActivity(hLocal);
			finish();
		}
		else if (item.getItemId() == MENU_EXIT)
		{
			selectMenu( context, SELECT_EXIT );
		}
		else
		{
	        // Unhandled items go to CommonActivity's handler.
	        result = super.onOptionsItemSelected(item);
		}

		return result;
	}

}
