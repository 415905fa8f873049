/*
 * Shows the Tokai regional map with fourteen weather icons and place labels taken from forecast
 * rows 82 to 95 of CommonVariable.dat_fcst, each icon's view id being its offset into that block.
 * A date button switches the shown column between today and tomorrow and redraws the icons.
 * Tapping an icon stores the matching row in CommonVariable.dat_index and opens DetailActivity.
 * While alive the activity marks CommonVariable.nowMap as MAP_TOKAI, and it resets it to MAP_JAPAN
 * on destroy or on an exit result. The options menu opens other screens, can save this map as the
 * startup screen, and passes exit results up to the caller.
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

public class TokaiLocation extends CommonActivity {

	Context context = this;
	/**
	 * One icon per station; icon i shows forecast row i + 82 and carries view id i.
	 */
	ImageView[] weatherIcon = new ImageView[14];
	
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
	
	/**
	 * Forecast column currently drawn; btnlistener flips it between TODAY_INDEX and
	 * TOMORROW_INDEX.
	 */
	int DISP_DAY = TODAY_INDEX;

	// posx,posy
	private int[][] xy = { { 424, 447 }, { 420, 535 }, { 266, 535 },
			{ 339, 535 }, { 326, 410 }, { 429, 335 }, { 220, 370 },
			{ 200, 535 }, { 157, 190 }, { 140, 275 }, { 95, 617 },
			{ 100, 505 }, { 56, 400 }, { 161, 450 }, };

	/**
	 * Each entry is replaced in onCreate by column 4 of the matching forecast row before any label
	 * is built, so these literals only last until then.
	 */
	private String[] place = { "網代", "石廊崎", "浜松", "御前崎", "静岡", "三島", "名古屋",
			"豊橋", "高山", "岐阜", "尾鷲", "津", "上野", "四日市" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("　東海地方 - " + CommonVariable.titleText);

		RelativeLayout relative = new RelativeLayout(this);
		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_tki);

		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);
		int i;
		// Row i + 82 feeds icon i, so icon 0 shows row 82 and icon 13 shows row 95; the view id i
		// set here is what listener maps back to a row.
		for (i = 0; i < 14; i++) {
			weatherIcon[i] = new ImageView(this);
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i + 82][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
			weatherIcon[i].setId(i);
			weatherIcon[i].setOnClickListener(listener);
			//自分自身の比率を固定
			weatherIcon[i].setAdjustViewBounds(true);
			// The label text comes from column 4 of the same row and replaces the literal name.
			place[i] = CommonVariable.dat_fcst[i + 82][4];
		}

		// 表示窓定義
		setContentView(relative);
		// The map is added first so every label and icon added after it is drawn on top; each icon
		// follows its label and is given the same xy point, so it sits above the label.
		relative.addView(allLocation, createParam(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		for (i = 0; i < 14; i++) {
			relative.addView(cityView(context, place[i]),
					cityParam(xy[i][0], xy[i][1]));
			relative.addView(weatherIcon[i],
					markParam(xy[i][0], xy[i][1]));
		}
		
		
		ImageView logoIcon = new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		
		
		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth, CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);
		relative.addView(logoIcon,logoparam);
		
		
		// Id 100 lets onWindowFocusChanged and btnlistener find this button again.
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);
		button.setId(100);
		RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Until focus changes, the top margin is the last value stored in
		// CommonVariable.btnDateTop, which onWindowFocusChanged recomputes.
		btnparam.setMargins(0,CommonVariable.btnDateTop,0,0);
		relative.addView(button, btnparam);
		
		
		String sTemp = String.format("%d",CommonVariable.btnDateTop);
		Log.v("debug","CommonVariable.btnDateTop:" + sTemp);
		
		// Menu actions copy this into placeMap; onDestroy and onActivityResult set it back to
		// MAP_JAPAN.
		CommonVariable.nowMap = MAP_TOKAI;

		// Nend　広告バナーを表示する
		NendAdView av = new NendAdView(this,CommonVariable.Spotid,CommonVariable.Apikey);
		// addContentView lays the ad banner over the map layout instead of replacing it.
		addContentView(av, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// The receiver is kept in CommonActivity's m_HomeButtonReceive field and listens for the
		// close-system-dialogs broadcast.
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
		this.registerReceiver(m_HomeButtonReceive, iFilter);

	}
	
	
    /**
     * The button's height is known only after layout, so the button is moved here so that it ends
     * at drawHeight. With drawHeight 800 and a 60-pixel button, the top margin becomes 740. The
     * value is saved in CommonVariable.btnDateTop, and later onCreate calls start from it. Any
     * exception, such as the button not being found, leaves the layout as it was.
     */
    public void onWindowFocusChanged( boolean hasFocus ){

		try{
			
			 Log.v("debug","TokaiLocation:onWindowFocusChanged");
			 super.onWindowFocusChanged(hasFocus);
			 Button button = (Button)findViewById(100);
			 RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			 CommonVariable.btnDateTop = (int) (CommonVariable.drawHeight - button.getHeight());
			 btnparam.setMargins(0,CommonVariable.btnDateTop,0,0);
			 button.setLayoutParams(btnparam);
			 String sTemp = String.format("%d",CommonVariable.btnDateTop);
			 Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:" + sTemp);
		}catch(Exception e){
			
		}


    }
    
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		CommonVariable.nowMap = MAP_JAPAN;

	}
	
	View.OnClickListener btnlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Button btnDate = (Button) findViewById(100);
			// Any value other than TODAY_INDEX switches back to today, and the label changes
			// between titleText and titleText2 together with the column.
			if (DISP_DAY == TODAY_INDEX) {
				DISP_DAY = TOMORROW_INDEX;
				btnDate.setText(CommonVariable.titleText2);
				
			} else {
				DISP_DAY = TODAY_INDEX;
				btnDate.setText(CommonVariable.titleText);
			}
			drawIcon(DISP_DAY);
		}

	};

	// 押されたアイコンのIDから地点データ番号を決めて詳細画面へ
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Ids 0 to 13 map to rows 82 to 95, that is id + 82, so id 3 selects row 85; any other
			// id leaves dat_index unchanged, and DetailActivity still opens.
			switch (v.getId()) {
			case 0:
				CommonVariable.dat_index = 82;
				break;
			case 1:
				CommonVariable.dat_index = 83;
				break;
			case 2:
				CommonVariable.dat_index = 84;
				break;
			case 3:
				CommonVariable.dat_index = 85;
				break;
			case 4:
				CommonVariable.dat_index = 86;
				break;
			case 5:
				CommonVariable.dat_index = 87;
				break;
			case 6:
				CommonVariable.dat_index = 88;
				break;
			case 7:
				CommonVariable.dat_index = 89;
				break;
			case 8:
				CommonVariable.dat_index = 90;
				break;
			case 9:
				CommonVariable.dat_index = 91;
				break;
			case 10:
				CommonVariable.dat_index = 92;
				break;
			case 11:
				CommonVariable.dat_index = 93;
				break;
			case 12:
				CommonVariable.dat_index = 94;
				break;
			case 13:
				CommonVariable.dat_index = 95;
				break;
			default:
				break;
			}
			Intent intent = new Intent(context, DetailActivity.class);
			startActivity(intent);
		}

	};
	
	/**
	 * Only the images change; labels keep the names set in onCreate.
	 */
	private void drawIcon(int dayIndex) {
		for (int i = 0; i < 14; i++) {
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i + 82][dayIndex]));
		}
				
     }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// When a child started with REQ_CODE ends with RESULT_EXIT, this screen passes the same
		// result to its own caller and closes, so the exit keeps unwinding.
		if(requestCode == REQ_CODE && resultCode == RESULT_EXIT ){
			setResult(RESULT_EXIT);
			CommonVariable.nowMap = MAP_JAPAN;
			finish();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		super.onCreateOptionsMenu( menu );
		SubMenu subMenu = menu.addSubMenu("Menu");
		subMenu.add(MENU_CHANGE,MENU_CHANGE_RADAR,0,"雨雲レーダー");
		subMenu.add(MENU_CHANGE,MENU_CHANGE_TYPHOON,0,"台風");
		subMenu.add(MENU_CHANGE,MENU_CHANGE_JISHIN,0,"地震");
		subMenu.add(MENU_CHANGE,MENU_CHANGE_TSUNAMI,0,"津波");
		subMenu.add(MENU_CHANGE,MENU_CHANGE_TIDE,0,"日出没・潮汐");
		subMenu.add(MENU_CHANGE,MENU_CHANGE_DEFAULT,0,"起動画面に設定");
		// The way back to the nationwide map is offered only when chihou_index is above zero.
		if (CommonVariable.chihou_index > 0) {
			subMenu.add(MENU_CHANGE,MENU_CHANGE_JAPAN,0,"全国の天気へ");
		}
		subMenu.add(MENU_CHANGE,MENU_CHANGE_HELP,0,"ヘルプ");
		subMenu.add(MENU_CHANGE,MENU_CHANGE_CANCEL,0,"キャンセル");
		// Items in group MENU_CHANGE become checkable as one exclusive set.
		subMenu.setGroupCheckable( MENU_CHANGE, true, true );

		// The data download item appears only for chihou_index 6 with chiten_index 0.
		if (CommonVariable.chihou_index == 6 && CommonVariable.chiten_index == 0) {
			menu.add( 0, MENU_DATA, 0, "データ受信" );
		}

		// The same MENU_EXIT id is labelled back when chiten_index is above zero and exit
		// otherwise; both lead to SELECT_EXIT.
		if (CommonVariable.chiten_index > 0){
			menu.add( 0, MENU_EXIT, 0, "戻る" );
		}else{
			menu.add( 0, MENU_EXIT, 0, "終了" );
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean retval = true;
		if ( item.getItemId() == MENU_CHANGE_RADAR ) {
			// placeMap records which map the radar, typhoon, earthquake and tsunami screens were
			// opened from.
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context,SELECT_RADAR);

		} else if ( item.getItemId() == MENU_CHANGE_TYPHOON ) {
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context,SELECT_TYPHOON);

		} else if ( item.getItemId() == MENU_CHANGE_JISHIN ) {
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context,SELECT_JISHIN);

		} else if ( item.getItemId() == MENU_CHANGE_TSUNAMI ) {
			CommonVariable.placeMap = CommonVariable.nowMap;
			selectMenu(context,SELECT_TSUNAMI);

		} else if (item.getItemId() == MENU_CHANGE_TIDE) {
			try{
				// Area 6 and place 20 are stored before TideActivity starts, and starting it for
				// REQ_CODE lets an exit from that screen reach onActivityResult.
				CommonVariable.nowSunMoon_Area = 6;
				CommonVariable.nowSunMoon_Place = 20;
				Intent hLocal = new Intent(context,TideActivity.class);
				startActivityForResult(hLocal, REQ_CODE);
			} catch (Exception e) {
				new AlertDialog.Builder(context).setMessage(e.getMessage()).show();
			}

		} else if(item.getItemId() == MENU_CHANGE_HELP) {
			selectMenu(context,SELECT_HELP);

		} else if ( item.getItemId() == MENU_EXIT ) {
			selectMenu(context,SELECT_EXIT);

		} else if ( item.getItemId() == MENU_DATA ) {
				// This screen finishes after starting the data screen, so going back does not
				// return here.
				Intent hLocal = new Intent(context,jp.melvono.fnet.weather.Weather.class);
				startActivity(hLocal);
				finish();
		} else if ( item.getItemId() == MENU_CHANGE_DEFAULT ) {
				// The dialog only informs; the setting is written right after show() without
				// waiting for OK.
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("起動画面に設定");
				alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
				//デフォルトのボタンについては、第２引数をnullとする
				alertDialog.setPositiveButton("OK" , null);
				alertDialog.create();
				alertDialog.show();
				
				// Saves the map code and a zero second field as two four-digit numbers; a code of
				// 5 would give 00050000.
				String strDataTemp = String.format("%04d%04d",MAP_TOKAI,0);
				UtilFile.writeFile(CommonVariable.strFile, strDataTemp, "UTF-8");
				
		} else if ( item.getItemId() == MENU_CHANGE_JAPAN) {
				Intent hLocal = new Intent(context,jp.melvono.fnet.weather.Japan.class);
				startActivity(hLocal);
		} else {
			// Cancel, the submenu header and any unknown id fall through to the superclass.
			retval = super.onOptionsItemSelected( item );
		}
		return retval;
	}

}
