/*
 * Follows the sun, moon and tide screen from the Kanto map and checks its figures within
 * tolerances. It then checks the day buttons, the station menu and the way back to a region. Each
 * screen's date is set to 2026-12-14 and stepped with the next button, so the figures are for the
 * 15th. Text lines are parsed after their full-width colon, and the tide listing is read from the
 * text Robolectric records on the graph canvas.
 */
package jp.melvono.fnet.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Expected figures come from elsewhere: the sun and moon from astronomy-engine for 35°39'N
 * 139°46'E, the tides from @neaps/tide-predictor for the same Tokyo gauge, above chart datum.
 */
@RunWith(RobolectricTestRunner.class)
public class TideTest {

	@Test
	public void tideScreenShowsSunMoonAndTidesAndMovesByDayAndStation() throws Exception {
		Activity kanto = AppHost.openRegion(4);
		AppHost.menu(kanto, "日出没・潮汐");
		TideActivity tide = (TideActivity) AppHost.follow(kanto);
		// The date is set directly, then stepped with the next button, so the title and figures
		// checked are for 2026-12-15.
		tide.dateControl.setDate(2026, 12, 14);
		AppHost.button(tide, "次").performClick();
		assertEquals("　Niigatakonishiko-2026/12/15(火)", tide.getTitle().toString());
		assertTime(tide, R.id.twiright4, "17:59");

		AppHost.menu(tide, "Tokyo");
		// Choosing a station opens a new TideActivity, so the date must be set again on that
		// screen.
		tide = (TideActivity) AppHost.follow(tide);
		tide.dateControl.setDate(2026, 12, 14);
		AppHost.button(tide, "次").performClick();
		assertEquals("　Tokyo-2026/12/15(火)", tide.getTitle().toString());
		assertTime(tide, R.id.twiright1, "05:11");
		assertTime(tide, R.id.twiright2, "06:14");
		assertTime(tide, R.id.sunrize, "06:42");
		assertTime(tide, R.id.noon, "11:35");
		assertTime(tide, R.id.sunset, "16:28");
		assertTime(tide, R.id.twiright3, "16:57");
		assertTime(tide, R.id.twiright4, "18:00");
		// These two lines are compared as numbers with wider tolerances, 0.3 and 2.
		assertEquals(6.1, number(tide, R.id.montholds), 0.3);
		assertEquals(29.8, number(tide, R.id.moonshine), 2);
		assertTime(tide, R.id.moonrize, "10:41");
		assertTime(tide, R.id.moon, "16:17");
		assertTime(tide, R.id.moonset, "22:00");
		assertEquals("◆平均水面　　：116.7cm", text(tide, R.id.water_level));

		List<String> graph = graphText(tide);
		assertTrue(graph.contains("小潮"));
		assertTides(graph, "02:08", 29, "09:03", 163, "14:41", 109, "19:52", 153);

		int receivers = AppHost.receivers();
		AppHost.button(tide, "前").performClick();
		assertEquals("　Tokyo-2026/12/14(月)", tide.getTitle().toString());
		assertTides(graphText(tide), "01:34", 18, "08:24", 167, "13:54", 111, "19:06", 162);
		// Regaining focus must keep the day stepped to and register no further receiver, as the
		// unchanged count shows.
		AppHost.focus(tide);
		assertEquals("　Tokyo-2026/12/14(月)", tide.getTitle().toString());
		ImageScreensTest.assertOneAd(tide);
		assertEquals(receivers, AppHost.receivers());

		AppHost.menu(tide, "北海道");
		Activity hokkaido = AppHost.follow(tide);
		// The region menu opens a screen titled by entry 3 of list_hokkaido followed by a dash and
		// the date.
		assertTrue(hokkaido.getTitle().toString().startsWith("　" + CommonVariable.list_hokkaido[3][0] + "-"));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static double number(Activity screen, int id) {
		// Keeps only digits and dots before parsing, so the label and unit around the number are
		// dropped.
		return Double.parseDouble(text(screen, id).replaceAll("[^0-9.]", ""));
	}

	private static int minutes(String time) {
		// Reads fixed positions of "HH:MM": "19:52" gives 19 * 60 + 52 = 1192.
		return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
	}

	/** The time on a line such as "◆日　　出：06:42", within two minutes. */
	private static void assertTime(Activity screen, int id, String expected) {
		String line = text(screen, id);
		// The five characters after the first full-width colon are taken as the time.
		String shown = line.substring(line.indexOf('：') + 1, line.indexOf('：') + 6);
		// A tolerance on total minutes alone would not catch a minute field of 60, since "06:60"
		// and "07:00" both give 420.
		assertTrue(line, Integer.parseInt(shown.substring(3)) < 60);
		assertTrue(line + " for " + expected, Math.abs(minutes(shown) - minutes(expected)) <= 2);
	}

	/** Everything drawn as text on the tide graph, in order. */
	private static List<String> graphText(TideActivity tide) {
		// The cast holds only under Robolectric's legacy graphics mode, whose canvas shadow keeps
		// a history of drawn text.
		ShadowLegacyCanvas canvas = (ShadowLegacyCanvas) shadowOf(tide.canvas_graph);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			texts.add(canvas.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/** The graph lists each turn as a time and a height; times within 10 minutes, heights 5 cm. */
	private static void assertTides(List<String> graph, Object... turns) {
		// The listing starts two entries after the "潮位" label and runs to the end, alternating a
		// time and a height ending in "cm". The size check makes an extra or missing turn fail:
		// four turns mean exactly eight entries.
		List<String> listed = graph.subList(graph.indexOf("潮位") + 2, graph.size());
		assertEquals(graph.toString(), turns.length, listed.size());
		for (int i = 0; i < turns.length; i += 2) {
			assertTrue(listed.toString(), Math.abs(minutes(listed.get(i)) - minutes((String) turns[i])) <= 10);
			int height = Integer.parseInt(listed.get(i + 1).replace("cm", "").trim());
			assertTrue(listed.toString(), Math.abs(height - (Integer) turns[i + 1]) <= 5);
		}
	}
}
