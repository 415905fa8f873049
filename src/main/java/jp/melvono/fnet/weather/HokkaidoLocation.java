/*
 * Shows a Hokkaido map with sixteen weather icons and place labels at fixed pixel positions, each
 * icon taken from rows 0 to 15 of the shared forecast table CommonVariable.dat_fcst in the column
 * held by DISP_DAY. onCreate builds the whole layout once, and the time toggle button later flips
 * DISP_DAY between the today and tomorrow columns and repaints only the icons through drawIcon.
 * Tapping an icon writes its row into CommonVariable.dat_index before DetailActivity is started.
 * CommonVariable.nowMap is MAP_HOKKAIDO while this screen lives and is set back to MAP_JAPAN on
 * destroy or when a child returns RESULT_EXIT.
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

/**
* 北海道地方の天気一覧<br>
* 地図上に各地点の天気アイコンを表示します
*/
public class HokkaidoLocation extends CommonActivity {
	/** コンテキストの生成 */
	Context context = this;

	/** 天気アイコン格納バッファの生成 */
	ImageView[] weatherIcon = new ImageView[16];

	/** メニュー生成用定数 */
	int MENU_CHANGE = Menu.FIRST;
	/**
	 * onOptionsItemSelected tells items apart only by item id, so each item id here must stay
	 * distinct; MENU_CHANGE is used as the submenu group id rather than as an item id.
	 */
	int MENU_DATA = Menu.FIRST + 9;
	int MENU_EXIT = Menu.FIRST + 1;
	int MENU_CHANGE_RADAR = Menu.FIRST + 2;
	int MENU_CHANGE_TYPHOON = Menu.FIRST + 3;
	int MENU_CHANGE_HELP = Menu.FIRST + 4;
	int MENU_CHANGE_CANCEL = Menu.FIRST + 5;
	int MENU_CHANGE_TIDE = Menu.FIRST + 6;
	int MENU_CHANGE_DEFAULT = Menu.FIRST + 7;
	int MENU_CHANGE_JAPAN = Menu.FIRST + 8;
	int MENU_CHANGE_JISHIN = Menu.FIRST + 10;
	int MENU_CHANGE_TSUNAMI = Menu.FIRST + 11;

	/** 表示日切替用変数 */
	int DISP_DAY = TODAY_INDEX;

	/** 各地点の天気アイコン表示XY座標の定義 */
	private int[][] xy = { { 385, 367 }, { 323, 419 }, { 322, 305 }, { 215, 331 }, { 115, 361 }, { 354, 522 },
			{ 435, 486 }, { 242, 530 }, { 158, 497 }, { 40, 452 }, { 227, 430 }, { 136, 575 }, { 240, 632 },
			{ 195, 208 }, { 124, 659 }, { 34, 565 } };

	/** 各地点の文字表示マスの定義 */
	private String[] place = { "網走", "北見", "紋別", "旭川", "留萌", "釧路", "根室", "帯広", "札幌", "倶知安", "岩見沢", "室蘭", "浦河", "稚内", "函館", "江差" };

	/**
	 * このアクティビティを開始します。<br>
	 * 画面の生成を行ないます。
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("debug", "HokkaidoLocation:onCreate");
		setTitle("\u3000北海道地方 - " + CommonVariable.titleText);

		/** 画面生成 */
		RelativeLayout relative = new RelativeLayout(this);

		/** 地図の設定 */
		ImageView allLocation = new ImageView(this);
		allLocation.setImageResource(R.drawable.map_hkd);
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);

		/** 各地点の天気アイコンの設定 */
		for (int i = 0; i < 16; i++) {
			weatherIcon[i] = new ImageView(this);
			// The row index i doubles as the forecast row, so rows 0 to 15 of dat_fcst must exist
			// and hold a value that ReDrawableID maps to an image.
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i
					+ 0][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// The view id equals the forecast row, which is what the icon listener reads back; the
			// toggle button's id 100 lies outside 0 to 15, so the two cannot clash.
			weatherIcon[i].setId(i);
			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);
			// The built-in place names are replaced by column 4 of each forecast row, so the
			// labels drawn below always come from the data table.
			place[i] = CommonVariable.dat_fcst[i + 0][4];
		}

		setContentView(relative);

		// The map is added first so that the labels and icons added after it are drawn on top of
		// it.
		relative.addView(allLocation, createParam(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		/** 各地点の天気アイコンの配置 */
		for (int i = 0; i < 16; i++) {
			// Label and icon share the same xy entry; the icon is added second, so it sits above
			// its label.
			relative.addView(cityView(context, place[i]), cityParam(xy[i][0], xy[i][1]));
			relative.addView(weatherIcon[i], markParam(xy[i][0], xy[i][1]));
		}
		/** ロゴマークの配置 */
		ImageView logoIcon = new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth,
				CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft, 0, 0);
		relative.addView(logoIcon, logoparam);

		/** 時間帯切替ボタンの配置 */
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);
		// findViewById(100) in the toggle listener and in onWindowFocusChanged depends on this id.
		button.setId(100);
		RelativeLayout.LayoutParams btnparam = createParam(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// btnDateTop still holds the value from an earlier layout pass here; onWindowFocusChanged
		// recomputes it once the button's real height is known.
		btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
		relative.addView(button, btnparam);
		String sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug", "CommonVariable.btnDateTop:" + sTemp);

		/** 地図表示状態を設定 */
		CommonVariable.nowMap = MAP_HOKKAIDO;

		/** 広告の作成 */
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid,
				CommonVariable.Apikey);
		// addContentView lays the ad view over the relative layout instead of replacing it.
		addContentView(nendAdView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		/** ホームボタン押下の受信登録 */
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast by the system when, for example, the home key
		// is pressed, so HomeButtonReceive gets a chance to close this screen.
		registerReceiver(m_HomeButtonReceive, iFilter);
	}

	/**
	 * 時間切替ボタンの処理を行ないます。
	 * 
	 */
	View.OnClickListener btnlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.v("debug", "HokkaidoLocation:btnlistener:onClick");
			/** ボタンの生成 */
			Button tempbtn = (Button) findViewById(100);
			/** 表示データ切替 */
			if (DISP_DAY == TODAY_INDEX) {
				DISP_DAY = TOMORROW_INDEX;
				tempbtn.setText(CommonVariable.titleText2);
			} else {
				DISP_DAY = TODAY_INDEX;
				tempbtn.setText(CommonVariable.titleText);
			}
			/** 画面アイコン更新 */
			drawIcon(DISP_DAY);
		}
	};

	/**
	 * 天気アイコンのタッチを判別します
	 * 
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.v("debug", "HokkaidoLocation:listener:onClick");
			// 該当しないIDでは現在の選択位置を維持する
			int i = CommonVariable.dat_index;
			// Only icon ids 0 to 15 change the index, each mapping to the same row number; any
			// other id leaves the earlier dat_index in place.
			switch (v.getId()) {
			case 0:
				i = 0;
				break;
			case 1:
				i = 1;
				break;
			case 2:
				i = 2;
				break;
			case 3:
				i = 3;
				break;
			case 4:
				i = 4;
				break;
			case 5:
				i = 5;
				break;
			case 6:
				i = 6;
				break;
			case 7:
				i = 7;
				break;
			case 8:
				i = 8;
				break;
			case 9:
				i = 9;
				break;
			case 10:
				i = 10;
				break;
			case 11:
				i = 11;
				break;
			case 12:
				i = 12;
				break;
			case 13:
				i = 13;
				break;
			case 14:
				i = 14;
				break;
			case 15:
				i = 15;
				break;
			}

			// The chosen row is passed to the next screen only through this shared static field,
			// not through the intent.
			CommonVariable.dat_index = i;

			/** 詳細画面の起動 */
			Intent detail = new Intent(context, DetailActivity.class);
			/** 画面遷移 */
			startActivity(detail);
		}
	};

	/**
	 * 画面の更新 再開時に呼び出されます。
	 * 
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			Log.v("debug", "HokkaidoLocation:onWindowFocusChanged");
			super.onWindowFocusChanged(hasFocus);
			Log.v("debug", "HokkaidoLocation:onWindowFocusChanged");

			/** ボタンの取得 */
			Button tempbtn = (Button) findViewById(100);

			/** 時間帯切替ボタンの配置 */
			RelativeLayout.LayoutParams btnparam = createParam(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Puts the button's top so that its bottom lines up with drawHeight, e.g. drawHeight
			// 800 and a button 60 high give a top margin of 740; the value is stored globally for
			// the next onCreate.
			CommonVariable.btnDateTop = (int) (CommonVariable.drawHeight - tempbtn
					.getHeight());
			btnparam.setMargins(0, CommonVariable.btnDateTop, 0, 0);
			// Any exception in this block, such as the button not being found yet, is swallowed,
			// and the button then keeps its earlier position.
			tempbtn.setLayoutParams(btnparam);
			String sTemp = String.format("%d", CommonVariable.btnDateTop);
			Log.v("debug", "onWindowFocusChanged CommonVariable.btnDateTop:" + sTemp);
		} catch (Exception e) {
		}
	}

	/**
	 * このアクティビティを終了します。 終了時に呼び出されます。
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("debug", "HokkaidoLocation:onDestroy");
		/** 地図非表示状態を設定 */
		CommonVariable.nowMap = MAP_JAPAN;
	}

	/**
	 * 画面アイコンを更新します。
	 * 
	 * @param disp_day
	 *            表示するデータの列番号
	 */
	private void drawIcon(int dayIndex) {
		Log.v("debug", "HokkaidoLocation:drawIcon");
		/** アイコンを更新 */
		for (int i = 0; i < 16; i++) {
			// Only the image resources change; the positions, labels and listeners set in onCreate
			// stay as they are.
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[i
					+ 0][dayIndex]));
		}
	}

	/**
	 * 起動した画面からの結果を処理します。
	 * 
	 * @param requestCode
	 *            リクエストコード
	 * @param resultCode
	 *            結果コード
	 * @param data
	 *            インテントデータ
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("debug", "HokkaidoLocation:onActivityResult");
		// A child started with REQ_CODE that finishes with RESULT_EXIT makes this screen pass the
		// same result up and close, so one exit unwinds the whole chain of screens.
		if (requestCode == REQ_CODE) {
			if (resultCode == RESULT_EXIT) {
				setResult(RESULT_EXIT);
				CommonVariable.nowMap = MAP_JAPAN;
				finish();
			}
		}
	}

	/**
	 * OptionsMenuを生成します。
	 * 
	 * @param menu
	 *            有効にするメニュー
	 * @return 表示状態
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		Log.v("debug", "HokkaidoLocation:onCreateOptionsMenu");

		SubMenu subMenu;
		subMenu = menu.addSubMenu("Menu");
		{
			subMenu.add(MENU_CHANGE, MENU_CHANGE_RADAR, 0, "雨雲レーダー");
			subMenu.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, 0, "台風");
			subMenu.add(MENU_CHANGE, MENU_CHANGE_JISHIN, 0, "地震");
			subMenu.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, 0, "津波");
			subMenu.add(MENU_CHANGE, MENU_CHANGE_TIDE, 0, "日出没・潮汐");
			subMenu.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, 0, "起動画面に設定");
			// The jump to the nationwide map is offered only when chihou_index is above 0.
			if (CommonVariable.chihou_index > 0) {
				subMenu.add(MENU_CHANGE, MENU_CHANGE_JAPAN, 0, "全国の天気へ");
			}
			subMenu.add(MENU_CHANGE, MENU_CHANGE_HELP, 0, "ヘルプ");
			subMenu.add(MENU_CHANGE, MENU_CHANGE_CANCEL, 0, "キャンセル");
		}
		// Makes the items in the MENU_CHANGE group exclusively checkable, so at most one of them
		// shows as checked.
		subMenu.setGroupCheckable(MENU_CHANGE, true, true);

		// The data receive item appears only when chihou_index is 1 and chiten_index is 0.
		if ((CommonVariable.chihou_index == 1) && (CommonVariable.chiten_index == 0)) {
			menu.add(0, MENU_DATA, Menu.NONE, "データ受信");
		}

		// The same MENU_EXIT id is labelled exit or back depending on chiten_index, and both
		// labels lead to selectMenu with SELECT_EXIT.
		if (CommonVariable.chiten_index <= 0) {
			menu.add(0, MENU_EXIT, Menu.NONE, "終了");
		} else {
			menu.add(0, MENU_EXIT, Menu.NONE, "戻る");
		}

		return true;
	}

	/**
	 * OptionsMenuにより画面遷移します。
	 * 
	 * @param item
	 *            選択されたメニュー
	 * @return 表示状態
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean sel = true;
		Log.v("debug", "HokkaidoLocation:onOptionsItemSelected");

		if (item.getItemId() == MENU_CHANGE_RADAR) {
			// Each of these screens first copies the current map into placeMap and then hands over
			// to selectMenu.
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
				// The fixed area and place values are stored in shared fields before TideActivity
				// starts; it is started for a result so that its RESULT_EXIT reaches
				// onActivityResult.
				CommonVariable.nowSunMoon_Area = 1;
				CommonVariable.nowSunMoon_Place = 3;
				Intent hLocal = new Intent(context, TideActivity.class);
				startActivityForResult(hLocal, REQ_CODE);
			} catch (Exception e) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage(e.getMessage()).show();
			}
		} else if (item.getItemId() == MENU_CHANGE_HELP) {
			selectMenu(context, SELECT_HELP);
		} else if (item.getItemId() == MENU_EXIT) {
			selectMenu(context, SELECT_EXIT);
		} else if (item.getItemId() == MENU_DATA) {
			/** メイン画面の起動 */
			Intent hLocal = new Intent(context, Weather.class);
			/** 画面遷移 */
			startActivity(hLocal);
			// This screen is finished after starting the Weather activity, so it is not left
			// behind that activity.
			finish();
		} else if (item.getItemId() == MENU_CHANGE_DEFAULT) {
			/** メッセージフォームの構成 */
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("起動画面に設定");
			alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
			alertDialog.setPositiveButton("OK", null);
			// show
			alertDialog.create();
			alertDialog.show();
			// Writes two zero-padded four-digit fields, the map id and then 0, so a map id of 12
			// would be stored as 00120000; the dialog text says the setting takes effect on the
			// next launch.
			String sTemp = String.format("%04d%04d", MAP_HOKKAIDO, 0);
			UtilFile.writeFile(CommonVariable.strFile, sTemp, "UTF-8");
		} else if (item.getItemId() == MENU_CHANGE_JAPAN) {
			/** 全国画面の起動 */
			Intent hLocal = new Intent(context, Japan.class);
			/** 画面遷移 */
			startActivity(hLocal);
		} else {
			// Items that are not handled here, such as the submenu header itself, are passed to
			// CommonActivity.
			sel = super.onOptionsItemSelected(item);
		}
		return sel;
	}
}
