/*
 * Checks the forecast screens against the stub server's data. Before each test the user's path to
 * Tokyo's detail screen is replayed, and the tests compare displayed texts and icon resource ids
 * with fixed expected values. Moving between the detail, point and week screens goes through
 * press, which requires the pressed screen to finish and the opened screen to be of the expected
 * class.
 */
package jp.melvono.fnet.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForecastScreensTest {

	/**
	 * Set anew before each test, so every test starts from a fresh chain of screens.
	 */
	private Activity detail;

	/** The user's way to Tokyo's detail screen: national map, Kanto, the Tokyo icon. */
	@Before
	public void openTokyo() throws Exception {
		// 4 and 12 are view ids of icons on the national and Kanto maps; the same id 12 picks a
		// Shimane city on the map opened with 7.
		Activity kanto = AppHost.openRegion(4);
		kanto.findViewById(12).performClick();
		detail = AppHost.follow(kanto);
	}

	@Test
	public void detailShowsTodayAndTomorrowAndTheAreaText() {
		// The expected strings, leading full-width spaces included, must match exactly, because
		// text() compares whole strings.
		assertEquals("　東京の天気", detail.getTitle().toString());
		assertEquals("　東京15日11時発表", text(detail, R.id.maintext));
		assertEquals("2026/12/15", text(detail, R.id.today));
		assertIcon(detail, R.id.weather_icon1, R.drawable.w124);
		assertEquals("　最低/最高： 5/11 (℃)", text(detail, R.id.temp1_data));
		// The first slot reads --- while the others carry numbers, so the screen prints that
		// placeholder instead of a value for it.
		assertEquals("　降水確率 ： ---/80/90/0/ (％)", text(detail, R.id.rain_data));
		assertEquals("　波：1.5　(ｍ)", text(detail, R.id.wave));
		assertEquals("　風：北の風 やや強く", text(detail, R.id.wind));
		assertEquals("2026/12/16", text(detail, R.id.tomorrow));
		assertIcon(detail, R.id.weather_icon2, R.drawable.w106);
		assertEquals("　最低/最高： 6/13 (℃)", text(detail, R.id.temp2_data));
		assertEquals("　降水確率 ： 10/20/30/40/ (％)", text(detail, R.id.rain_data2));
		assertEquals("　波：2.0　(ｍ)", text(detail, R.id.wave2));
		assertEquals("　風：南東の風", text(detail, R.id.wind2));
		assertEquals("【東京都】天気概況 2026年12月15日11時 気象庁発表\n東京都では、冬型の気圧配置が続く見込みです。\n",
				text(detail, R.id.detail_text));
	}

	@Test
	public void detailOfAShimaneCityShowsShimanesText() throws Exception {
		Activity cyugoku = AppHost.openRegion(7);
		cyugoku.findViewById(12).performClick();
		// Only the prefix is checked, which is enough to tell which prefecture's text was chosen
		// for the city.
		assertTrue(text(AppHost.follow(cyugoku), R.id.detail_text).startsWith("【島根県】"));
	}

	@Test
	public void pointShowsEightSlotsAndMovesOn() throws Exception {
		Activity point = press(detail, "ポイント", PointActivity.class);
		assertEquals("　東京 15日11時 気象庁 発表", text(point, R.id.maintext));
		// temp1 and temp8 are the first and last of the eight slots on the point screen.
		assertIcon(point, R.id.weather_icon1, R.drawable.w250);
		assertEquals("　12時　  11℃　東南東 0～2 m/s", text(point, R.id.temp1));
		assertEquals("　09時　   5℃　　西　 　10 m/s以上", text(point, R.id.temp8));
		// Both buttons are pressed on the same point screen: it is finishing after the first press
		// but its views remain, so the second press still starts a screen.
		press(point, "週間", WeekActivity.class);
		press(point, "詳細", DetailActivity.class);
	}

	@Test
	public void weekShowsSixDaysAndMovesOn() throws Exception {
		Activity week = press(detail, "週間", WeekActivity.class);
		assertEquals("　15日11時 気象庁 発表", text(week, R.id.maintext));
		assertIcon(week, R.id.weather_icon1, R.drawable.w170);
		assertEquals("　12/16(水)　  7／ 14　 20％", text(week, R.id.temp1));
		assertEquals("　12/21(月)　  9／ 15　 20％", text(week, R.id.temp6));
		assertTrue(text(week, R.id.week_text).startsWith("【関東】週間天気予報"));
		press(week, "ポイント", PointActivity.class);
		press(week, "詳細", DetailActivity.class);
	}

	/** Presses the button with this word and opens the screen it starts; the pressed screen closes. */
	private static Activity press(Activity screen, String word, Class<?> next) throws Exception {
		AppHost.button(screen, word).performClick();
		// Each move closes the screen it was made from, so pressing a button must leave that
		// screen finishing.
		assertTrue(screen.isFinishing());
		Activity opened = AppHost.follow(screen);
		assertEquals(next, opened.getClass());
		return opened;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void assertIcon(Activity screen, int id, int drawable) {
		// getCreatedFromResId tells which drawable resource the icon was loaded from, so the test
		// compares resource ids rather than pixels.
		assertEquals(drawable, shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId());
	}
}
