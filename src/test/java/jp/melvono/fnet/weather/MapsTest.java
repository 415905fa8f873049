/*
 * Drives the national map and every regional map through AppHost, whose follow call here returns
 * the screen a tap started, and checks what each map lays out and where its taps lead. REGIONS and
 * NATIONAL_ROWS are indexed by the view id of each icon on the national map. The forecast rows
 * they name index CommonVariable.dat_fcst, where column 7 gives the first day's icon and column 20
 * the next day's. The helpers labels, assertIcon and assertInside read the laid-out views and fail
 * when a view has no size or lies outside its map.
 */
package jp.melvono.fnet.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	/** The screen each national-map icon opens, the first forecast row of that map and its count. */
	private static final Object[][] REGIONS = {
			{HokkaidoLocation.class, 0, 16}, {NihonkaiLocation.class, 16, 13}, {TohokuLocation.class, 29, 15},
			{KoshinLocation.class, 62, 20}, {KantoLocation.class, 44, 18}, {KoshinLocation.class, 62, 20},
			{TokaiLocation.class, 82, 14}, {CyugokuLocation.class, 109, 15}, {KinkiLocation.class, 96, 13},
			{NKyushuLocation.class, 134, 18}, {ShikokuLocation.class, 124, 10}, {SKyushuLocation.class, 152, 12},
			{OkinawaLocation.class, 164, 7}};
	/**
	 * One forecast row per national icon, in icon-id order, each inside the range REGIONS gives
	 * for that id. For example, icon 4 shows row 56, inside Kanto's 44 to 61. Icons 3 and 5 (rows
	 * 69 and 77) both fall in Koshin's 62 to 81, so Koshin appears twice in REGIONS. The ranges
	 * cover rows 0 to 170 with no gap.
	 */
	private static final int[] NATIONAL_ROWS = {8, 21, 33, 69, 56, 77, 88, 111, 96, 137, 129, 160, 165};

	@Test
	public void nationalMapShowsTheCitiesAndSwitchesDayAndOpensRegions() throws Exception {
		Activity japan = AppHost.startApp();
		List<String> names = labels(japan);
		for (int row : NATIONAL_ROWS) {
			// Names come from the CityArray of a fresh CommonActivity, so the expected labels are
			// the ones the app holds.
			assertTrue(names.contains(new CommonActivity().CityArray[row]));
		}
		assertEquals("札幌", names.get(0));
		assertIcon(japan, 0, R.drawable.w220);  // 札幌, column 7
		assertIcon(japan, 4, R.drawable.w124);  // 東京

		// View id 100 is the date button on every map. Each click switches its text and the icons
		// between the two forecast days, so two clicks restore the first day.
		Button date = japan.findViewById(100);
		assertEquals(CommonVariable.titleText, date.getText().toString());
		date.performClick();
		assertEquals("2026年12月16日(水)", date.getText().toString());
		assertIcon(japan, 4, R.drawable.w106);  // 東京, column 20
		date.performClick();
		assertIcon(japan, 4, R.drawable.w124);

		// Icon 4 maps to REGIONS[4], so the tap must start KantoLocation.
		japan.findViewById(4).performClick();
		Intent next = shadowOf(japan).getNextStartedActivity();
		assertEquals(KantoLocation.class.getName(), next.getComponent().getClassName());
		// Destroying a map must lower the receiver count by exactly one.
		int receivers = AppHost.receivers();
		AppHost.destroy(japan);
		assertEquals(receivers - 1, AppHost.receivers());
	}

	@Test
	public void regionalMapsShowTheirPointsAndOpenTheDetailScreen() throws Exception {
		Activity japan = AppHost.startApp();
		CommonActivity common = new CommonActivity();
		// Every region is opened from the same national screen by tapping icon i, and REGIONS[i]
		// gives that region's target class and row range.
		for (int i = 0; i < REGIONS.length; i++) {
			japan.findViewById(i).performClick();
			Activity map = AppHost.follow(japan);
			assertEquals(REGIONS[i][0], map.getClass());
			int first = (Integer) REGIONS[i][1];
			int count = (Integer) REGIONS[i][2];
			List<String> names = labels(map);
			assertEquals(count, names.size());
			for (int k = 0; k < count; k++) {
				assertEquals(common.CityArray[first + k], names.get(k));
				assertIcon(map, k, CommonActivity.ReDrawableID(CommonVariable.dat_fcst[first + k][7]));
			}
			// Icon ids on a regional map run from 0 to count - 1, so no view has id count.
			// Okinawa, for example, starts at row 164 with 7 points, so its ids end at 6.
			assertNull(map.findViewById(count));

			Button date = map.findViewById(100);
			date.performClick();
			assertEquals(CommonVariable.titleText2, date.getText().toString());
			assertIcon(map, count - 1, CommonActivity.ReDrawableID(CommonVariable.dat_fcst[first + count - 1][20]));

			// Tapping the last point opens the detail screen for row first + count - 1 and records
			// that row in CommonVariable.dat_index. For Okinawa that is 164 + 7 - 1 = 170, the
			// last forecast row.
			map.findViewById(count - 1).performClick();
			Activity detail = AppHost.follow(map);
			assertEquals(DetailActivity.class, detail.getClass());
			assertEquals(first + count - 1, CommonVariable.dat_index);
			assertEquals("　" + common.CityArray[first + count - 1] + "の天気", detail.getTitle().toString());
			int receivers = AppHost.receivers();
			AppHost.destroy(map);
			assertEquals(receivers - 1, AppHost.receivers());
		}
	}

	@Test
	public void startScreenSettingOpensThatScreenOnTheNextStart() throws Exception {
		// openRegion takes the same icon ids as REGIONS, so 4 is Kanto.
		Activity kanto = AppHost.openRegion(4);
		AppHost.menu(kanto, "起動画面に設定");
		assertEquals("起動画面に設定", shadowOf(AppHost.alert()).getTitle().toString());

		// Starting again must open the saved Kanto screen instead of the national map.
		Activity start = AppHost.startApp();
		assertEquals(KantoLocation.class, start.getClass());

		// a regional start offers the national map, which can become the start screen again
		AppHost.menu(start, "全国の天気へ");
		Activity national = AppHost.follow(start);
		assertEquals(Japan.class, national.getClass());
		AppHost.menu(national, "起動画面に設定");
		// Saving from the national map replaces the Kanto choice.
		assertEquals(Japan.class, AppHost.startApp().getClass());
	}

	@Test
	public void pointSavedFromTheDetailScreenOpensItOnTheNextStartAndLeadsToItsRegion() throws Exception {
		// Icon 4 on the Tohoku map is row 29 + 4 = 33, which the restart below must reopen as the
		// Sendai detail screen.
		Activity tohoku = AppHost.openRegion(2);
		tohoku.findViewById(4).performClick();
		Activity detail = AppHost.follow(tohoku);
		AppHost.menu(detail, "起動画面に設定");

		Activity start = AppHost.startApp();
		assertEquals(DetailActivity.class, start.getClass());
		assertEquals(33, CommonVariable.dat_index);
		assertEquals("　仙台の天気", start.getTitle().toString());
		assertNull(AppHost.find(AppHost.optionsMenu(start), "起動画面に設定"));

		// The region item follows from the saved row 33. Cancelling starts nothing and leaves the
		// detail screen open.
		AppHost.menu(start, "地方の天気へ");
		assertEquals(TohokuLocation.class, AppHost.follow(start).getClass());
		AppHost.menu(start, "キャンセル");
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}

	@Test
	public void dataMenuDownloadsAgain() throws Exception {
		Activity japan = AppHost.startApp();
		// Clearing the loaded forecast first means the last assertion can pass only if the
		// download and split ran again.
		CommonVariable.dat_fcst = null;
		AppHost.menu(japan, "データ受信");
		assertTrue(japan.isFinishing());
		// The data menu closes the map and starts the download screen. The wait lets that screen
		// reach its next screen before it is followed.
		Activity weather = AppHost.follow(japan);
		AppHost.await(() -> shadowOf(weather).peekNextStartedActivity() != null);
		assertEquals(MySize.class, AppHost.follow(weather).getClass());
		assertEquals("東京", CommonVariable.dat_fcst[56][4]);
	}

	@Test
	public void helpOpensTheHelpPageInTheBrowser() throws Exception {
		Activity japan = AppHost.startApp();
		AppHost.menu(japan, "ヘルプ");
		Intent help = shadowOf(japan).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://app-help.example/mobile/app/index.html", help.getDataString());
	}

	@Test
	public void exitClosesTheScreensThatWaitForIt() throws Exception {
		// Icon 6 opens Tokai, as REGIONS[6] says.
		Activity japan = AppHost.startApp();
		japan.findViewById(6).performClick();
		Activity tokai = AppHost.follow(japan);
		AppHost.menu(tokai, "終了");
		assertEquals(99, shadowOf(tokai).getResultCode());
		// Handing the exit result 99 back to the national map must make it finish too, so one exit
		// also closes the screen below.
		AppHost.returnResult(tokai, japan);
		assertTrue(japan.isFinishing());
	}

	@Test
	public void homeButtonClosesTheScreen() throws Exception {
		// Id 12 is Okinawa. The home button finishes the screen with the same code 99 the exit
		// menu sets.
		Activity okinawa = AppHost.openRegion(12);
		AppHost.home(okinawa);
		assertTrue(okinawa.isFinishing());
		assertEquals(99, shadowOf(okinawa).getResultCode());
	}

	/** The place names on a map, in the order they were laid out. */
	private static List<String> labels(Activity map) {
		// The content frame's first child is the map layout. Only its direct children are read.
		ViewGroup layout = (ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			// Button extends TextView, so without this check the date button's text would be
			// counted as a place name.
			if (child instanceof TextView && !(child instanceof Button)) {
				names.add(((TextView) child).getText().toString());
				assertInside(child, layout);
			}
		}
		return names;
	}

	private static void assertIcon(Activity map, int id, int drawable) {
		ImageView icon = map.findViewById(id);
		// Robolectric records the resource id a drawable was created from, and that id is compared
		// with the expected drawable.
		assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertInside(icon, (View) icon.getParent());
	}

	private static void assertInside(View view, View map) {
		// Sizes are non-zero only after layout, so these checks also fail on a map that was never
		// measured. Bounds are relative to the parent, whose width and height are the limit.
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		assertTrue(view.getLeft() >= 0 && view.getTop() >= 0);
		assertTrue(view.getRight() <= map.getWidth() && view.getBottom() <= map.getHeight());
	}
}
