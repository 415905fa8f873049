/*
 * Shows the Koshin'etsu regional weather map. onCreate lays twenty city labels and weather icons
 * over a map image at fixed coordinates, taking the names and weather codes from forecast rows 62
 * to 81 of the shared CommonVariable.dat_fcst table. A date button switches DISP_DAY between
 * today's and tomorrow's column and redraws the icons through drawIcon. onWindowFocusChanged moves
 * that button to the bottom edge once its height is known. Tapping an icon stores the matching row
 * in CommonVariable.dat_index and opens DetailActivity, while the options menu leads to other
 * screens or saves this map as the start screen that MySize reads back.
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

public class KoshinLocation extends CommonActivity {

	Context context = this;
	/**
	 * One icon per place; the array index i is also the view id and maps to forecast row i + 62.
	 */
	ImageView weatherIcon[] = new ImageView[20];

	/**
	 * MENU_CHANGE serves as the submenu group id; the item ids derived from it are 2 to 9, 11 and
	 * 12, which keeps them apart from MENU_DATA at 10 so onOptionsItemSelected can tell every item
	 * apart.
	 */
	int MENU_CHANGE = 1;
	int MENU_DATA = 10;
	int MENU_EXIT = MENU_CHANGE + 1;
	int MENU_CHANGE_RADAR = MENU_CHANGE + 2;
	int MENU_CHANGE_TYPHOON = MENU_CHANGE + 3;
	int MENU_CHANGE_HELP = MENU_CHANGE + 4;
	int MENU_CHANGE_CANCEL = MENU_CHANGE + 5;
	int MENU_CHANGE_TIDE = MENU_CHANGE + 6;
	int MENU_CHANGE_DEFAULT = MENU_CHANGE + 7;
	int MENU_CHANGE_JAPAN = MENU_CHANGE + 8;
	int MENU_CHANGE_JISHIN = MENU_CHANGE + 10;
	int MENU_CHANGE_TSUNAMI = MENU_CHANGE + 11;
	
	/**
	 * Forecast column the icons currently show; it starts at today and flips between TODAY_INDEX
	 * and TOMORROW_INDEX in btnlistener.
	 */
	int DISP_DAY = TODAY_INDEX;

	/**
	 * Anchor coordinates for the twenty places, in the same order as place, weatherIcon and
	 * forecast rows 62 to 81; each pair feeds both cityParam for the label and markParam for the
	 * icon.
	 */
	private int[][] xy = { { 390, 590 }, { 360, 684 }, { 231, 535 },
			{ 324, 540 }, { 400, 511 }, { 263, 647 }, { 335, 455 },
			{ 368, 217 }, { 436, 255 }, { 270, 225 }, { 293, 344 },
			{ 400, 325 }, { 405, 400 }, { 180, 382 }, { 236, 440 },
			{ 97, 445 }, { 170, 296 }, { 38, 620 }, { 41, 520 }, { 120, 600 } };

	/**
	 * These names are overwritten in onCreate by column 4 of each forecast row, so the labels
	 * follow the data rather than this list.
	 */
	private String[] place = { "甲府", "河口湖", "松本", "諏訪", "軽井沢", "飯田", "長野", "新潟","津川","相川", "高田",
			"長岡", "湯沢", "伏木", "富山","金沢", "輪島", "敦賀","福井","大野" };
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("　甲信越地方" + " - " + CommonVariable.titleText);

		RelativeLayout relative = new RelativeLayout(this);
		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_ksn);
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// The fixed count of 20 requires dat_fcst to hold rows up to 81 and both tables above to
		// hold twenty entries.
		for(int i = 0; i < 20; i++){
			weatherIcon[i] = new ImageView(this);
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i + 62][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// Ids 0 to 19 are what listener switches on; the date button uses 100, so
			// findViewById(100) never returns an icon.
			weatherIcon[i].setId(i);
			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);
			place[i] = CommonVariable.dat_fcst[i + 62][4];
		}

		
		// Viewの設定
		setContentView(relative);
		// The map is added first so the labels and icons added after it are drawn on top of it.
		relative.addView(allLocation, createParam(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		for(int i = 0 ; i < 20; i++){
			//地点名
			relative.addView(cityView(context, place[i]), cityParam(xy[i][0],xy[i][1]));
			//アイコン
			relative.addView(weatherIcon[i], markParam(xy[i][0],xy[i][1]));
		}
		//SSIのロゴ
		ImageView logoIcon= new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		// MySize computes logoTop as draw width minus logo width and logoLeft as draw height minus
		// logo height; passed here as left and top margins, they put the logo in the lower-right
		// corner.
		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth, CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop,CommonVariable.logoLeft,0,0);	
		relative.addView(logoIcon, logoparam);

		//日付表示ボタン設定
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);
		button.setId(100);

		RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// btnDateTop holds whatever onWindowFocusChanged last stored, so the button can open near
		// the bottom before this screen measures it again.
		btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
		relative.addView(button, btnparam);

		String sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug","CommonVariable.btnDateTop:"  + sTemp);

		// Marks this map as current; the menu copies it into placeMap before opening the radar,
		// typhoon, earthquake or tsunami screens, and onDestroy resets it.
		CommonVariable.nowMap = MAP_KOSHIN;

		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		// addContentView layers the ad over the map layout instead of replacing it.
		addContentView(nendAdView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// Listens for the broadcast the system sends when its dialogs close, as on a Home press,
		// through the receiver kept in m_HomeButtonReceive.
		registerReceiver(m_HomeButtonReceive, iFilter);
	}
	
	// ウィンドウにフォーカスが当たると表示サイズが取得できるので、ここで日付ボタンの表示位置を調整
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Any exception, such as the button not being found, is dropped and the button stays where
		// it was.
		try {
			Log.v("debug","KoshinLocation:onWindowFocusChanged" );
		super.onWindowFocusChanged(hasFocus);

		Button button = (Button) findViewById(100);

		RelativeLayout.LayoutParams btnparam = createParam(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The button height is only known after layout. For example, with drawHeight 800 and a
		// 60-pixel button the top margin becomes 740, which puts the button on the bottom edge;
		// the value also stays in CommonVariable for the next onCreate.
		CommonVariable.btnDateTop = (int) (CommonVariable.drawHeight - button.getHeight());
		
		btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
		button.setLayoutParams(btnparam);
		String sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug","onWindowFocusChanged CommonVariable.btnDateTop:"  + sTemp);

		} catch (Exception e) {

		}
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Restores the shared current-map marker set in onCreate, so later screens see the
		// national map as current.
		CommonVariable.nowMap = MAP_JAPAN;
	}

	/*
	 * 天気アイコンをクリックした時にイベントを捉えるリスナーです。
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each icon id i selects forecast row 62 + i, so id 5 gives 67; an id outside 0 to 19
			// leaves dat_index unchanged and DetailActivity still opens.
			switch (v.getId()) {
			case 0:
				CommonVariable.dat_index = 62;
				break;
			case 1:
				CommonVariable.dat_index = 63;
				break;
			case 2:
				CommonVariable.dat_index = 64;
				break;
			case 3:
				CommonVariable.dat_index = 65;
				break;
			case 4:
				CommonVariable.dat_index = 66;
				break;
			case 5:
				CommonVariable.dat_index = 67;
				break;
			case 6:
				CommonVariable.dat_index = 68;
				break;
			case 7:
				CommonVariable.dat_index = 69;
				break;
			case 8:
				CommonVariable.dat_index = 70;
				break;
			case 9:
				CommonVariable.dat_index = 71;
				break;
			case 10:
				CommonVariable.dat_index = 72;
				break;
			case 11:
				CommonVariable.dat_index = 73;
				break;
			case 12:
				CommonVariable.dat_index = 74;
				break;
			case 13:
				CommonVariable.dat_index = 75;
				break;
			case 14:
				CommonVariable.dat_index = 76;
				break;
			case 15:
				CommonVariable.dat_index = 77;
				break;
			case 16:
				CommonVariable.dat_index = 78;
				break;
			case 17:
				CommonVariable.dat_index = 79;
				break;
			case 18:
				CommonVariable.dat_index = 80;
				break;
			case 19:
				CommonVariable.dat_index = 81;
				break;
			}
			// DetailActivity is started without a request code, so it reports nothing back to
			// onActivityResult.
			Intent intent = new Intent(context, DetailActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener btnlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Button btn = (Button) findViewById(100);
			// Toggling also swaps the button label between the two dates that MySize formatted
			// into titleText and titleText2.
			if (DISP_DAY == TODAY_INDEX) {
				DISP_DAY = TOMORROW_INDEX;
				btn.setText(CommonVariable.titleText2);
			} else {
				DISP_DAY = TODAY_INDEX;
				btn.setText(CommonVariable.titleText);
			}
			drawIcon(DISP_DAY);
			}
	};

	/**
	 * Re-reads column dayIndex of rows 62 to 81 and swaps each icon image in place; labels and
	 * positions stay unchanged.
	 */
	private void drawIcon(int dayIndex){
		for(int i = 0; i < 20; i++){
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i + 62][dayIndex]));
		}
	}
	
	
	// 呼び出した画面から終了要求(99)が返された時、この画面も閉じる
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passing RESULT_EXIT on before finishing lets an exit request from a child screen travel
		// up to whichever screen started this one.
		if (requestCode == REQ_CODE && resultCode == RESULT_EXIT) {
			setResult(RESULT_EXIT);
			CommonVariable.nowMap = MAP_JAPAN;
			finish();
		}
	}

	// メニューバーを定義
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// メニューに要素を追加
		SubMenu sub = menu.addSubMenu("Menu");
		// メニューグループに要素を追加
		sub.add(MENU_CHANGE, MENU_CHANGE_RADAR, 0, "雨雲レーダー");
		sub.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, 0, "台風");
		sub.add(MENU_CHANGE, MENU_CHANGE_JISHIN, 0, "地震");
		sub.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, 0, "津波");
		sub.add(MENU_CHANGE, MENU_CHANGE_TIDE, 0, "日出没・潮汐");
		sub.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, 0, "起動画面に設定");
		// The shortcut to the national map is offered only when the saved start map index is above
		// 0.
		if(CommonVariable.chihou_index > 0){
			sub.add(MENU_CHANGE, MENU_CHANGE_JAPAN, 0, "全国の天気へ");
		}
		sub.add(MENU_CHANGE, MENU_CHANGE_HELP, 0, "ヘルプ");
		sub.add(MENU_CHANGE, MENU_CHANGE_CANCEL, 0, "キャンセル");
		// 上で作成したメニューグループを選択可能にします。
		sub.setGroupCheckable(MENU_CHANGE, true, true);
		// メニューに要素を追加
		if(CommonVariable.chihou_index == 5 && CommonVariable.chiten_index == 0){
			// Data receiving is offered only when saved start map 5 has no saved point.
			menu.add(0, MENU_DATA, 0, "データ受信");
		}
		// A saved point above 0 means the start screen was a detail view, as MySize chooses, so
		// the last item is labelled as going back rather than exiting.
		if(CommonVariable.chiten_index <= 0){
			menu.add(0, MENU_EXIT, 0, "終了");
		} else {
			menu.add(0, MENU_EXIT, 0, "戻る");
		}

		return true;
	}

	// メニューバーが選択された時
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		if (item.getItemId() == MENU_CHANGE_RADAR) {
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
			try {
				CommonVariable.nowSunMoon_Area = 5;		//甲信越の表示
				CommonVariable.nowSunMoon_Place = 2;
				Intent hLocal = new Intent(context, TideActivity.class);
				// Started with REQ_CODE so that an exit result from the tide screen reaches
				// onActivityResult; a failure to start is shown in a dialog instead of ending the
				// app.
				startActivityForResult(hLocal, REQ_CODE);
			} catch (Exception e) {
				new AlertDialog.Builder(context).setMessage(e.getMessage())
						.show();
			}
		} else if (item.getItemId() == MENU_CHANGE_HELP) {
			selectMenu(context, SELECT_HELP);
		} else if (item.getItemId() == MENU_EXIT) {
			selectMenu(context, SELECT_EXIT);
		} else if (item.getItemId() == MENU_DATA) {
			Intent hLocal = new Intent(context, Weather.class);
			startActivity(hLocal);
			// Finishing after starting Weather means going back from there does not return to this
			// map.
			finish();
		} else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK",null);
			alertDialog.create();  
			// アラートダイアログを表示  
			alertDialog.show();
			
			// Saves eight digits, four for the map id and four for the point, with 0 meaning no
			// point; MySize parses them on the next launch, so map 3 would be written as 00030000.
			String sTemp = String.format("%04d%04d", MAP_KOSHIN, 0);
			UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
		} else if (item.getItemId() == MENU_CHANGE_JAPAN) {
			Intent hLocal = new Intent(context, Japan.class);
			startActivity(hLocal);
		} else {
			// メニューアイテムで定義していないIDが渡された時は デフォルトのonOptionsItemSelectedの値を返す
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
}
