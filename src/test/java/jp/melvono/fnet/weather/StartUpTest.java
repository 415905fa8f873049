package jp.melvono.fnet.weather;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Before
	public void setUp() throws Exception {
		AppHost.serve();
	}

	@Test
	public void startUpDownloadsSplitsAndOpensTheNationalMap() throws Exception {
		Activity start = AppHost.startApp();
		assertEquals(Japan.class, start.getClass());
		assertEquals("網走", CommonVariable.dat_fcst[0][4]);
	}
}
