/*
 * Shows a regional weather map with 18 forecast points for the currently selected day, and opens
 * the detail screen for a point when it is tapped. In onCreate each point's icon and label are
 * built from rows 134 to 151 of CommonVariable.dat_fcst, so array index i, view id i and data row
 * i + 134 all refer to the same point. A button with id 100 switches between today and tomorrow,
 * and drawIcon redraws only the icons. The shared CommonVariable fields nowMap, placeMap and
 * dat_index are how this screen tells other screens which map and point are active.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.nend.android.NendAdView;

public class NKyushuLocation extends CommonActivity {

	/**
	 * Kept so the anonymous listeners can pass this activity to Intent and dialog constructors.
	 */
	Context context = this;

	/**
	 * One icon per forecast point, in the same order as xy and place.
	 */
	ImageView[] weatherIcon = new ImageView[18];

	// メニュー
	int MENU_CHANGE = 1;
	/**
	 * Item ids for the options menu. MENU_CHANGE above is used as the group id of the submenu
	 * items, not as an item id.
	 */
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
	 * The forecast column shown, either TODAY_INDEX or TOMORROW_INDEX. It starts at today and only
	 * the day button changes it.
	 */
	int DISP_DAY = TODAY_INDEX;

	/**
	 * Coordinate pair for each point, passed to both cityParam and markParam so a label and its
	 * icon share an anchor. Entry i belongs to data row i + 134.
	 */
	private int[][] xy = {

			{ 280, 270 },
			{ 284, 479 },
			{ 327, 344 },
			{ 210, 356 },
			{ 359, 456 },

			{ 439, 410 },
			{ 437, 555 },
			{ 399, 336 },
			{ 213, 480 },

			{ 131, 360 },
			{ 49, 261 },

			{ 65, 596 },
			{ 145, 585 },
			{ 121, 500 },
			{ 352, 560 },

			{ 226, 677 },
			{ 319, 682 },
			{ 280, 587 } };
	/**
	 * Initial labels. onCreate replaces every entry with column 4 of the matching forecast row
	 * before anything is drawn.
	 */
	private String[] place = { "八幡", "久留米", "飯塚", "福岡", "日田", "大分", "佐伯",
			"中津", "佐賀", "伊万里", "厳原", "福江", "長崎", "佐世保", "阿蘇乙姫", "牛深", "人吉",
			"熊本" };

	// 曜日ボタン
	View.OnClickListener btnlistener = new View.OnClickListener() {
		// Looks the button up by id 100, which onCreate assigns to it.
		public void onClick(View v) {
			Button btnLocal = (Button) findViewById(100);
			// Flips between the two day columns. Any value other than TODAY_INDEX is treated as
			// tomorrow, so the next press goes back to today.
			if (DISP_DAY == TODAY_INDEX) {
				DISP_DAY = TOMORROW_INDEX;
				// 選択された曜日名に変更
				btnLocal.setText(CommonVariable.titleText2);
			} else {
				DISP_DAY = TODAY_INDEX;
				btnLocal.setText(CommonVariable.titleText);

			}

			// 画像が表示される

			drawIcon(DISP_DAY);
		};
	};

	// クリック時の処理
	View.OnClickListener listener = new View.OnClickListener() {
		// Turns the tapped icon's view id into a forecast row, then opens DetailActivity, which
		// reads CommonVariable.dat_index.
		public void onClick(View v) {

			// クリックされたときの処理

			switch (v.getId()) {

			// Every case maps id n to row n + 134. For example, id 5 sets row 139. An id outside 0
			// to 17 leaves dat_index at its previous value.
			case 0:
				CommonVariable.dat_index = 134;
				break;

			case 1:
				CommonVariable.dat_index = 135;
				break;
			case 2:
				CommonVariable.dat_index = 136;
				break;
			case 3:
				CommonVariable.dat_index = 137;
				break;
			case 4:
				CommonVariable.dat_index = 138;
				break;

			case 5:
				CommonVariable.dat_index = 139;
				break;
			case 6:
				CommonVariable.dat_index = 140;
				break;
			case 7:
				CommonVariable.dat_index = 141;
				break;
			case 8:
				CommonVariable.dat_index = 142;
				break;
			case 9:
				CommonVariable.dat_index = 143;
				break;

			case 10:
				CommonVariable.dat_index = 144;
				break;
			case 11:
				CommonVariable.dat_index = 145;
				break;
			case 12:
				CommonVariable.dat_index = 146;
				break;
			case 13:
				CommonVariable.dat_index = 147;
				break;
			case 14:
				CommonVariable.dat_index = 148;
				break;
			case 15:
				CommonVariable.dat_index = 149;
				break;
			case 16:
				CommonVariable.dat_index = 150;
				break;
			case 17:
				CommonVariable.dat_index = 151;
				break;

			}

			// 画面遷移
			Intent sel_local = new Intent(context, DetailActivity.class);
			startActivity(sel_local);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルに地方情報追加
		setTitle("　北九州地方 - " + CommonVariable.titleText);

		RelativeLayout relative = new RelativeLayout(this);

		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_nks);

		// 画像の拡大縮小が可能
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);

		// 天気マークの配置

		for (int i = 0; i < 18; i++) {

			// Each icon's drawable comes from ReDrawableID applied to the forecast value for the
			// current day.
			weatherIcon[i] = new ImageView(this);

			// 天気概況から画像リソースを取得
			weatherIcon[i].setImageResource(this.ReDrawableID(CommonVariable.dat_fcst[i + 134][DISP_DAY]));

			// 画像の拡大縮小が可能
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);

			// ID設定
			weatherIcon[i].setId(i);

			// クリックイベントを追加
			weatherIcon[i].setOnClickListener(listener);

			// 画像をできるだけ表示させる
			weatherIcon[i].setAdjustViewBounds(true);

			// 地点名取得
			place[i] = CommonVariable.dat_fcst[i + 134][4];

		}

		// The layout is attached first and filled afterwards. Children added later are drawn on
		// top.
		setContentView(relative);

		// ------

		// 最初に地図追加
		relative.addView(allLocation, createParam(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 天気と都市名追加（場所指定）

		for (int i = 0; i < 18; i++) {

			// Each label is added before its icon, so an icon overlaps its label where they meet.
			relative.addView(cityView(context, place[i]),
					cityParam(xy[i][0], xy[i][1])); // 地点追加
			relative.addView(weatherIcon[i],
					markParam(xy[i][0], xy[i][1])); // マーク追加

		}

		ImageView logoIcon = new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);

		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);

		logoIcon.setAdjustViewBounds(true);

		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth,
				CommonVariable.logoHeight);

		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);
		relative.addView(logoIcon, logoparam);

		// The day button starts with today's title, matching the initial DISP_DAY.
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);

		// フォントサイズ
		button.setTextSize((float) 15);

		// Id 100 cannot clash with the icon ids 0 to 17, so findViewById(100) always finds this
		// button.
		button.setId(100);
		RelativeLayout.LayoutParams btnparam = createParam(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// コントロールを配置する座標を指定
		btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);

		relative.addView(button, btnparam);

		String sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug", "CommonVariable.btnDateTop:" + sTemp);

		// 地図遷移判定用変数初期化
		CommonVariable.nowMap = MAP_NKYUSHU;

		// Nend
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid,
				CommonVariable.Apikey);

		// The ad view is added on top of the content rather than inside the RelativeLayout.
		addContentView(nendAdView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// ホームイベント用
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system broadcasts when the home key
		// is pressed.
		registerReceiver(m_HomeButtonReceive, iFilter);
	}

	// ウィンドウのフォーカス変更時に呼び出される
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// View heights are known only after layout, so the button is moved to the bottom here
		// rather than in onCreate. Any exception is ignored, leaving the old position.
		try {

			Log.v("debug", "NKyushuLocation:onWindowFocusChanged");

			super.onWindowFocusChanged(hasFocus);

			Button btnLocal = (Button) findViewById(100);

			RelativeLayout.LayoutParams param = createParam(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// The top margin is the drawing height minus the button height. For example, 800 - 72
			// = 728. The result is stored so the next screen's onCreate can use it.
			CommonVariable.btnDateTop = (int) (CommonVariable.drawHeight - (btnLocal
					.getHeight()));
			param.setMargins(0, CommonVariable.btnDateTop, 0, 0);

			btnLocal.setLayoutParams(param);

			String sTemp = String.format("%d", CommonVariable.btnDateTop);
			Log.v("debug", "onWindowFocusChanged CommonVariable.btnDateTop:"
					+ sTemp);

		} catch (Exception e) {
			// 処理なし
		}

	}

	@Override
	public void onDestroy() {
		// Resets the current map to the national map when this screen ends.
		super.onDestroy();

		// 地図遷移判定用変数初期化
		CommonVariable.nowMap = MAP_JAPAN;
	}

	/**
	 * Changes only the icons. Labels and positions stay as onCreate set them.
	 */
	private void drawIcon(int dayIndex) {

		// 天気マークの配置
		for (int i = 0; i < 18; i++) {

			weatherIcon[i].setImageResource(this.ReDrawableID(CommonVariable.dat_fcst[i + 134][dayIndex]));

		}

	}

	/**
	 * When a screen started with REQ_CODE returns RESULT_EXIT, this screen passes RESULT_EXIT on
	 * and closes, so an exit travels back through each screen in turn. Any other result is
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// サブ画面から戻るとき
		if (requestCode == REQ_CODE && resultCode == RESULT_EXIT) {
			// 次へ返す値をセット
			setResult(RESULT_EXIT);
			// 地図遷移判定用変数初期化
			CommonVariable.nowMap = MAP_JAPAN;
			// 画面を閉じる
			finish();
		}

	}

	// メニュー作成
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		SubMenu target = menu.addSubMenu("Menu");
		target.add(MENU_CHANGE, MENU_CHANGE_RADAR, 0, "雨雲レーダー");
		target.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, 0, "台風");
		target.add(MENU_CHANGE, MENU_CHANGE_JISHIN, 0, "地震");
		target.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, 0, "津波");
		target.add(MENU_CHANGE, MENU_CHANGE_TIDE, 0, "日出没・潮汐");
		target.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, 0, "起動画面に設定");

		// Offered only when a region is selected, that is when chihou_index is above zero.
		if (CommonVariable.chihou_index > 0) {
			// 地方表示時、全国の天気へ追加
			target.add(MENU_CHANGE, MENU_CHANGE_JAPAN, 0, "全国の天気へ");
		}

		target.add(MENU_CHANGE, MENU_CHANGE_HELP, 0, "ヘルプ");
		target.add(MENU_CHANGE, MENU_CHANGE_CANCEL, 0, "キャンセル");

		target.setGroupCheckable(MENU_CHANGE, true, true);

		// Data reception is offered only for region 10 with no point selected.
		if (CommonVariable.chihou_index == 10 && CommonVariable.chiten_index == 0) {
			menu.add(0, MENU_DATA, 0, "データ受信");
		}

		// Both labels use MENU_EXIT, so "終了" and "戻る" run the same handler.
		if (CommonVariable.chiten_index <= 0) {
			menu.add(0, MENU_EXIT, 0, "終了");
		} else {
			menu.add(0, MENU_EXIT, 0, "戻る");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent hLocal;

		boolean bRet = true;
		// Each item that goes through selectMenu records the current map in placeMap first, so the
		// target screen can tell which map it came from.
		if (item.getItemId() == MENU_CHANGE_RADAR) {
			// 現在の地図を記録してからメニュー処理
			CommonVariable.placeMap = CommonVariable.nowMap;
			this.selectMenu(context, SELECT_RADAR);

		} else if (item.getItemId() == MENU_CHANGE_TYPHOON) {
			// 現在の地図を記録
			CommonVariable.placeMap = CommonVariable.nowMap;

			// メニュー選択処理
			this.selectMenu(context, SELECT_TYPHOON);

		} else if (item.getItemId() == MENU_CHANGE_JISHIN) {

			// 現在の地図を記録
			CommonVariable.placeMap = CommonVariable.nowMap;
			// メニュー選択処理
			this.selectMenu(context, SELECT_JISHIN);

		} else if (item.getItemId() == MENU_CHANGE_TSUNAMI) {
			// 現在の地図を記録
			CommonVariable.placeMap = CommonVariable.nowMap;
			// メニュー選択処理
			this.selectMenu(context, SELECT_TSUNAMI);

		} else if (item.getItemId() == MENU_CHANGE_TIDE) {
			try {

				// Fixed area and place selectors read by TideActivity. If it cannot start, the
				// exception message is shown in a dialog.
				CommonVariable.nowSunMoon_Area = 10;
				CommonVariable.nowSunMoon_Place = 7;
				hLocal = new Intent(context, TideActivity.class);
				startActivityForResult(hLocal, REQ_CODE);

			} catch (Exception e) {
				new AlertDialog.Builder(context).setMessage(e.getMessage())
						.show();
			}
		} else if (item.getItemId() == MENU_CHANGE_HELP) {
			// メニュー選択処理
			this.selectMenu(context, SELECT_HELP);

		} else if (item.getItemId() == MENU_EXIT) {
			// メニュー選択処理
			this.selectMenu(context, SELECT_EXIT);

		} else if (item.getItemId() == MENU_DATA) {

			// データ取得
			hLocal = new Intent(context, Weather.class);
			startActivity(hLocal);
			// Finishes this screen after starting Weather, so it is not left below the data
			// screen.
			finish();

		} else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK", null);
			alertDialog.create();
			alertDialog.show();

			// Saves an eight-digit string: MAP_NKYUSHU zero-padded to four digits, followed by
			// "0000". As the dialog says, it takes effect on the next launch.
			String sTemp = String.format("%04d%04d", MAP_NKYUSHU, 0);
			UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");

		} else if (item.getItemId() == MENU_CHANGE_JAPAN) {
			// 全国の天気へ
			hLocal = new Intent(context, Japan.class);
			startActivity(hLocal);
		} else {
			// Ids not handled here go to the superclass. Every handled branch returns true.
			bRet = super.onOptionsItemSelected(item);
		}

		return bRet;

	}

}
