/*
 * Shows rain-radar images for the region index held in the shared CommonVariable.placeMap, reading
 * each image from the app's files directory one time step at a time. onCreate sets a dated title
 * and draws the first frame. Prev and Next clicks move timeIndex around a ring of frames and
 * redraw. A logo click replaces the screen with a looping six-frame animation. Region menu items
 * write a new index into placeMap and hand control to selectMenu. The first drawPicture run that
 * gets past the image step also adds an ad banner and registers a broadcast receiver.
 */
package jp.melvono.fnet.weather;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

import net.nend.android.NendAdView;

public class RadarActivity extends CommonActivity {

	/**
	 * Used wherever a Context is needed, both for getFilesDir and as the argument to selectMenu.
	 */
	Context context = this;

	/**
	 * Used as the group id of the region items, not as an item id; the item ids start at
	 * Menu.FIRST + 1, so no item id equals it.
	 */
	int MENU_PLACE = Menu.FIRST;// メニュー位置
	int MENU_HELP = Menu.FIRST + 1;// メニュー位置
	int MENU_EXIT = Menu.FIRST + 2;// メニュー位置
	int MENU_PLACE_JAPAN = Menu.FIRST + 3;// メニュー位置
	int MENU_PLACE_HOKKAIDO = Menu.FIRST + 4;// メニュー位置
	int MENU_PLACE_TOHOKU = Menu.FIRST + 5;// メニュー位置
	int MENU_PLACE_KANTO = Menu.FIRST + 6;// メニュー位置
	int MENU_PLACE_NIHONKAI = Menu.FIRST + 7;// メニュー位置
	int MENU_PLACE_TOKAI = Menu.FIRST + 8;// メニュー位置
	int MENU_PLACE_KINKI = Menu.FIRST + 9;// メニュー位置
	int MENU_PLACE_CYUGOKU = Menu.FIRST + 10;// メニュー位置
	int MENU_PLACE_SHIKOKU = Menu.FIRST + 11;// メニュー位置
	int MENU_PLACE_NKYUSHU = Menu.FIRST + 12;// メニュー位置
	int MENU_PLACE_SKYUSHU = Menu.FIRST + 13;// メニュー位置
	int MENU_PLACE_OKINAWA = Menu.FIRST + 14;// メニュー位置

	int MENU_CHANGE_CANCEL = Menu.FIRST + 15;// メニュー位置

	/**
	 * Index into CommonVariable.getfileradar[placeMap]. The click handlers keep it between 0 and
	 * length - 2.
	 */
	int timeIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.radar);

		// display the date
		Calendar cal = Calendar.getInstance();
		// タイトルバーに表示
		String strTitle;
		// Calendar.MONTH is zero-based, hence the + 1. DAY_OF_WEEK runs from 1 (Sunday) to 7 and
		// indexes daysWeek directly.
		strTitle = String.format("　雨雲レーダー　%d年%02d月%02d日（%s）", cal.get(Calendar.YEAR), cal
				.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE),
				daysWeek[cal.get(Calendar.DAY_OF_WEEK)]);

		setTitle(strTitle);// タイトルバーの文字列セット

		// Must come after setContentView, because drawPicture looks up R.id.radar_map in that
		// layout.
		drawPicture();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		SubMenu subMenu = menu.addSubMenu("地域選択");
		subMenu.add(MENU_PLACE, MENU_PLACE_JAPAN, 0, "全国");
		subMenu.add(MENU_PLACE, MENU_PLACE_HOKKAIDO, 0, "北海道");
		subMenu.add(MENU_PLACE, MENU_PLACE_TOHOKU, 0, "東北");
		subMenu.add(MENU_PLACE, MENU_PLACE_KANTO, 0, "関東");
		subMenu.add(MENU_PLACE, MENU_PLACE_NIHONKAI, 0, "北陸");
		subMenu.add(MENU_PLACE, MENU_PLACE_TOKAI, 0, "東海");
		subMenu.add(MENU_PLACE, MENU_PLACE_KINKI, 0, "近畿");
		subMenu.add(MENU_PLACE, MENU_PLACE_CYUGOKU, 0, "中国");
		subMenu.add(MENU_PLACE, MENU_PLACE_SHIKOKU, 0, "四国");
		subMenu.add(MENU_PLACE, MENU_PLACE_NKYUSHU, 0, "九州北部");
		subMenu.add(MENU_PLACE, MENU_PLACE_SKYUSHU, 0, "九州南部");
		subMenu.add(MENU_PLACE, MENU_PLACE_OKINAWA, 0, "南西諸島");
		subMenu.add(MENU_PLACE, MENU_CHANGE_CANCEL, 0, "キャンセル");

		// The exclusive flag lets at most one region item show as checked, but no code here sets a
		// check.
		subMenu.setGroupCheckable(MENU_PLACE, true, true);

		menu.add(0, MENU_HELP, 0, "ヘルプ");
		menu.add(0, MENU_EXIT, 0, "終了");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Region branches do not return true, so they fall through to super after selectMenu. The
		// cancel item matches no branch and goes straight to super.
		if (item.getItemId() == MENU_PLACE_JAPAN) {
			CommonVariable.placeMap = MAP_JAPAN;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_HOKKAIDO) {
			CommonVariable.placeMap = MAP_HOKKAIDO;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_TOHOKU) {
			CommonVariable.placeMap = MAP_TOHOKU;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_KANTO) {
			CommonVariable.placeMap = MAP_KANTO;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_NIHONKAI) {
			CommonVariable.placeMap = MAP_KOSHIN;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_TOKAI) {
			CommonVariable.placeMap = MAP_TOKAI;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_KINKI) {
			CommonVariable.placeMap = MAP_KINKI;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_CYUGOKU) {
			CommonVariable.placeMap = MAP_CYUGOKU;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_SHIKOKU) {
			CommonVariable.placeMap = MAP_SHIKOKU;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_NKYUSHU) {
			CommonVariable.placeMap = MAP_NKYUSHU;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_SKYUSHU) {
			CommonVariable.placeMap = MAP_SKYUSHU;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_PLACE_OKINAWA) {
			CommonVariable.placeMap = MAP_OKINAWA;
			selectMenu(context, SELECT_RADAR);
		} else if (item.getItemId() == MENU_HELP) {
			selectMenu(context, SELECT_HELP);
			return true;
		} else if (item.getItemId() == MENU_EXIT) {
			selectMenu(context, SELECT_EXIT);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onClickPrev(View view) {
		// Wraps backward. With 7 file names the cycle covers indices 0 to 5, so Prev at 0 jumps to
		// 5, and the last name is never shown here.
		if (timeIndex == 0) {
			timeIndex = CommonVariable.getfileradar[CommonVariable.placeMap].length - 2;
		} else {
			timeIndex--;
		}
		drawPicture();
	}

	public void onClickNext(View view) {

		timeIndex++;

		// Wraps forward. With length 7 and timeIndex 5, the index becomes 6, which is greater than
		// 5, so it resets to 0.
		if (timeIndex > CommonVariable.getfileradar[CommonVariable.placeMap].length - 2) {
			timeIndex = 0;
		}
		drawPicture();
	}

	public void onClickLogo(View view) {
		drawAnimation();
	}

	private void drawPicture() {

		try {


			ImageView radarImage = (ImageView) findViewById(R.id.radar_map);

			// The file name comes from the table for the current region and time step. An index
			// outside the row throws, and the empty catch below swallows it.
			String filePath = context.getFilesDir().getPath() + "/"
					+ CommonVariable.getfileradar[CommonVariable.placeMap][timeIndex];

			// ファイルが存在しない場合は、NO IMAGEを表示する
			if (existsFile(filePath)) {

				File imageFile = new File(filePath);

				FileInputStream imageFis = new FileInputStream(imageFile);

				Bitmap bmp = BitmapFactory.decodeStream(imageFis);
				// The stream is closed as soon as decoding finishes, because the Bitmap no longer
				// needs it.
				imageFis.close();

				radarImage.setImageBitmap(bmp);

			} else {

				// Placeholder image shown when the file for this step is missing.
				radarImage.setImageResource(R.drawable.map_non);

			}

			// The banner and the receiver are added on the first draw only.
			if (m_HomeButtonReceive != null) return;
			// nend広告
			NendAdView nendAdView = new NendAdView(this,
					CommonVariable.Spotid, CommonVariable.Apikey);
			addContentView(nendAdView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			// The receiver is stored in m_HomeButtonReceive, so a non-null value doubles as the
			// once-only flag tested above. ACTION_CLOSE_SYSTEM_DIALOGS is broadcast, for example,
			// when the home button is pressed.
			m_HomeButtonReceive = new HomeButtonReceive();
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(m_HomeButtonReceive, iFilter);

		} catch (Exception e) {

		}
	}

	private void drawAnimation() {

		try {

			// Frames are always indices 0 to 5. A row shorter than six entries throws, the catch
			// below logs it, and no animation starts.
			BitmapDrawable bmp1 = new BitmapDrawable(context.getFilesDir()
					.getPath()
					+ "/" + CommonVariable.getfileradar[CommonVariable.placeMap][0]);
			BitmapDrawable bmp2 = new BitmapDrawable(context.getFilesDir()
					.getPath()
					+ "/" + CommonVariable.getfileradar[CommonVariable.placeMap][1]);
			BitmapDrawable bmp3 = new BitmapDrawable(context.getFilesDir()
					.getPath()
					+ "/" + CommonVariable.getfileradar[CommonVariable.placeMap][2]);
			BitmapDrawable bmp4 = new BitmapDrawable(context.getFilesDir()
					.getPath()
					+ "/" + CommonVariable.getfileradar[CommonVariable.placeMap][3]);
			BitmapDrawable bmp5 = new BitmapDrawable(context.getFilesDir()
					.getPath()
					+ "/" + CommonVariable.getfileradar[CommonVariable.placeMap][4]);
			BitmapDrawable bmp6 = new BitmapDrawable(context.getFilesDir()
					.getPath()
					+ "/" + CommonVariable.getfileradar[CommonVariable.placeMap][5]);

			AnimationDrawable drawable = new AnimationDrawable();

			// 各画像を順にフレームとして追加。
			drawable.addFrame(bmp1, 1000);
			drawable.addFrame(bmp2, 1000);
			drawable.addFrame(bmp3, 1000);
			drawable.addFrame(bmp4, 1000);
			drawable.addFrame(bmp5, 1000);
			drawable.addFrame(bmp6, 1000);

			// アニメーションを繰り返し再生するか否か。
			drawable.setOneShot(false);

			// Animation Drawableを表示用のビューに適用する。
			ImageView iv = new ImageView(this);
			// Replacing the content view discards the radar layout and ad banner, so Prev and Next
			// are unreachable until onCreate runs again.
			iv.setBackgroundDrawable(drawable);

			// ビューをディスプレイにセットする。
			setContentView(iv);

			// アニメーションを開始する。
			drawable.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.v("drawAnimation　error", "ERROR");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ending the activity in onStop means the next visit starts from onCreate, with timeIndex
		// back at 0.
		finish();
	}

	/**
	 * Runnable that starts the given animation when run. The private no-argument constructor
	 * leaves _drawable null, so run would fail on an instance made that way.
	 */
	class Starter implements Runnable {
		private Starter() {
		}

		public Starter(AnimationDrawable drawable) {
			_drawable = drawable;
		}

		@Override
		public void run() {
			_drawable.start();
		}

		AnimationDrawable _drawable;
	}

}
