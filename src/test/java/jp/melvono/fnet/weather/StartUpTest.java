/*
 * Checks a full start: the download, the split into the CommonVariable tables, and the national
 * map that opens. It also checks two edges: a start screen drawn more than once, and a forecast
 * server that cannot be reached.
 */
package jp.melvono.fnet.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void startUpDownloadsSplitsLoadsAndOpensTheNationalMap() throws Exception {
		Activity start = AppHost.startApp();

		assertEquals(Japan.class, start.getClass());
		// The title carries the first day's date and titleText2 the next day's. Row 56 is Tokyo in
		// all three tables.
		assertEquals("　全国の天気 - 2026年12月15日(火)", start.getTitle().toString());
		assertEquals("2026年12月16日(水)", CommonVariable.titleText2);
		assertEquals("東京", CommonVariable.dat_fcst[56][4]);
		assertEquals("250", CommonVariable.dat_point[56][10]);
		assertEquals("170", CommonVariable.dat_week[56][6]);
	}

	@Test
	public void startScreenOpensOnceHoweverOftenItIsDrawn() throws Exception {
		Activity[] mySize = new Activity[1];
		AppHost.startApp(screen -> {
			if (screen instanceof MySize) {
				// MySize is drawn once more here, and the check below requires that this extra
				// drawing starts no screen.
				AppHost.draw(screen);
				mySize[0] = screen;
			}
		});
		assertEquals(null, shadowOf(mySize[0]).getNextStartedActivity());
	}

	@Test
	public void unreachableServerShowsTheErrorAndClosesAfterTheDialog() throws Exception {
		// Port 0 gets a free port, and closing the socket at the end of the block leaves nothing
		// listening there. Every request through this proxy therefore fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		Activity weather = AppHost.launchApp();
		AlertDialog alert = AppHost.awaitAlert();
		assertEquals("データ取得失敗", shadowOf(alert).getTitle().toString());
		assertNotNull(shadowOf(alert).getMessage());
		// The screen stays open while the error dialog shows. It finishes only after the dialog is
		// dismissed and focus returns, and it starts no next screen.
		assertFalse(weather.isFinishing());
		alert.dismiss();
		AppHost.focus(weather);
		assertTrue(weather.isFinishing());
		assertEquals(null, shadowOf(weather).getNextStartedActivity());
	}
}
