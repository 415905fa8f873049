/*
 * Checks the image screens reached from the Kanto map's menu: radar, typhoon, earthquake and
 * tsunami. The map starts a screen only after its files arrive from the stub server, so each test
 * waits for the started intent before following it. Shown images are compared with the server's
 * files by their centre pixel, info texts with the Shift_JIS files, and each screen must hold one
 * ad banner and register no extra receivers while it is used. A file missing on the server must
 * produce the error dialog and open nothing.
 */
package jp.melvono.fnet.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import forecastserver.ForecastServer;

import net.nend.android.NendAdView;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

	private Activity kanto;

	@Before
	public void openKanto() throws Exception {
		kanto = AppHost.openRegion(4);
	}

	@Test
	public void radarShowsTheRegionsFramesStepsAnimatesAndChangesRegion() throws Exception {
		Activity radar = open(kanto, "雨雲レーダー", RadarActivity.class);
		// The count is taken after the radar screen is open, so the later equality shows that
		// stepping frames registers no further receivers.
		int receivers = AppHost.receivers();
		assertShows(radar, R.id.radar_map, "radar/radar_knt_1.png");
		AppHost.button(radar, "次").performClick();
		assertShows(radar, R.id.radar_map, "radar/radar_knt_2.png");
		AppHost.button(radar, "前").performClick();
		// From frame 2, the first 前 goes back to frame 1 and the second wraps to frame 6.
		AppHost.button(radar, "前").performClick();
		assertShows(radar, R.id.radar_map, "radar/radar_knt_6.png");
		assertOneAd(radar);
		assertEquals(receivers, AppHost.receivers());
		List<Activity> stopped = new ArrayList<>();
		// Application lifecycle callbacks are dispatched from Activity.onStop, so seeing exactly
		// the radar screen in the list shows its onStop reaches the superclass.
		radar.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityStopped(Activity activity) { stopped.add(activity); }
			public void onActivityCreated(Activity activity, Bundle state) { }
			public void onActivityStarted(Activity activity) { }
			public void onActivityResumed(Activity activity) { }
			public void onActivityPaused(Activity activity) { }
			public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			public void onActivityDestroyed(Activity activity) { }
		});
		new Instrumentation().callActivityOnStop(radar);
		assertEquals(List.of(radar), stopped);

		AppHost.menu(radar, "北海道");
		// The region menu opens another radar screen after its frames are downloaded, so the test
		// waits for the started intent as for the first screen.
		Activity hokkaido = AppHost.follow(awaitScreen(radar));
		assertShows(hokkaido, R.id.radar_map, "radar/radar_hkd_1.png");

		ViewGroup content = hokkaido.findViewById(android.R.id.content);
		// Tapping the logo starts the animation on the content's first child: all six frames,
		// running.
		logo(hokkaido).performClick();
		AnimationDrawable animation = (AnimationDrawable) content.getChildAt(0).getBackground();
		assertEquals(6, animation.getNumberOfFrames());
		assertTrue(animation.isRunning());
	}

	@Test
	public void typhoonStepsThroughItsImagesAndShowsItsText() throws Exception {
		Activity typhoon = open(kanto, "台風", TyphoonActivity.class);
		int receivers = AppHost.receivers();
		assertShows(typhoon, R.id.typhoon_map, "typhoon/typhoon_1.png");
		AppHost.button(typhoon, "次").performClick();
		assertShows(typhoon, R.id.typhoon_map, "typhoon/typhoon_2.png");
		// Unlike radar, typhoon does not wrap: at the last image Next is disabled, and back at the
		// first image Prev is.
		assertFalse(typhoon.findViewById(R.id.Next).isEnabled());
		AppHost.button(typhoon, "前").performClick();
		assertShows(typhoon, R.id.typhoon_map, "typhoon/typhoon_1.png");
		assertFalse(typhoon.findViewById(R.id.Prev).isEnabled());
		assertTrue(typhoon.findViewById(R.id.Next).isEnabled());
		assertOneAd(typhoon);
		assertEquals(receivers, AppHost.receivers());
		assertInfo(typhoon, TyphoonInfoActivity.class, R.id.typhooninfo_text, "typhoon/typhoon.txt");
	}

	@Test
	public void earthquakeAndTsunamiShowTheirImageAndText() throws Exception {
		Activity jishin = open(kanto, "地震", JishinActivity.class);
		assertShows(jishin, R.id.jishin_map, "jishin/jishin.png");
		assertInfo(jishin, JishinInfoActivity.class, R.id.jishininfo_text, "jishin/jishin.txt");

		Activity tsunami = open(kanto, "津波", TsunamiActivity.class);
		assertShows(tsunami, R.id.tsunami_map, "tsunami/tsunami.png");
		assertInfo(tsunami, TsunamiInfoActivity.class, R.id.tsunamiinfo_text, "tsunami/tsunami.txt");
	}

	@Test
	public void fileMissingOnTheServerShowsTheErrorAndOpensNothing() throws Exception {
		// An empty temporary folder makes every requested file missing; stopping it in finally
		// cleans up, and the next startApp routes traffic back to the shared server.
		ForecastServer empty = new ForecastServer(Files.createTempDirectory("empty"));
		empty.useAsProxy();
		try {
			AppHost.menu(kanto, "地震");
			AlertDialog alert = AppHost.awaitAlert();
			assertEquals("データ受信失敗", shadowOf(alert).getTitle().toString());
			// The message is the requested address, the jishin folder followed by the first file
			// name.
			assertEquals("http://weather-data.example/mob_app/jishin/jishin.png", shadowOf(alert).getMessage().toString());
			// Nothing must be started when a download fails.
			assertNull(shadowOf(kanto).getNextStartedActivity());
		} finally {
			empty.stop();
		}
	}

	/** Picks the menu item and opens the screen once its files are downloaded. */
	private static Activity open(Activity map, String item, Class<?> screen) throws Exception {
		AppHost.menu(map, item);
		Activity opened = AppHost.follow(awaitScreen(map));
		assertEquals(screen, opened.getClass());
		return opened;
	}

	private static Activity awaitScreen(Activity from) throws InterruptedException {
		// Peeking leaves the started intent in place, so AppHost.follow can still take it
		// afterwards.
		AppHost.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return from;
	}

	private static void assertInfo(Activity screen, Class<?> info, int id, String file) throws Exception {
		AppHost.button(screen, "情報").performClick();
		Activity opened = AppHost.follow(screen);
		assertEquals(info, opened.getClass());
		// The server's text files are Shift_JIS and may use CRLF line ends; the expected text is
		// decoded and given LF ends to match what the TextView holds.
		String expected = new String(Files.readAllBytes(Paths.get("stubs/data/mob_app", file)), Charset.forName("Shift_JIS"));
		assertEquals(expected.replace("\r\n", "\n"), ((TextView) opened.findViewById(id)).getText().toString());
	}

	/** The image shown is the server's file: same colour at its centre. */
	private static void assertShows(Activity screen, int id, String file) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
		Bitmap served = BitmapFactory.decodeFile("stubs/data/mob_app/" + file);
		int a = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		int b = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
		// The summed channel difference must stay below 12: shown (100,100,100) against served
		// (104,103,103) differs by 10 and passes, while a different image's colour fails.
		assertTrue(file, Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) < 12);
	}

	/** Redrawing the screen adds no second banner. */
	static void assertOneAd(Activity screen) {
		// Counts NendAdView instances across the whole window, so a second banner added anywhere
		// fails the test.
		assertEquals(1, AppHost.count(screen.getWindow().getDecorView(), NendAdView.class));
	}

	private static ImageView logo(Activity radar) {
		ImageView map = radar.findViewById(R.id.radar_map);
		ViewGroup column = (ViewGroup) map.getParent();
		// The logo is taken to be the view right after the map image in the same parent.
		return (ImageView) column.getChildAt(column.indexOfChild(map) + 1);
	}
}
