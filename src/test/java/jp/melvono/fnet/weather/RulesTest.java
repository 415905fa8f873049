/*
 * Checks three rules below the screens directly. The first is how FileDivision splits one all.dat
 * into forecast, point and week rows and named text blocks. The others are that an unreadable
 * saved start falls back to the national map, and how TideActivity's DateControl steps a day.
 */
package jp.melvono.fnet.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: splitting and loading the forecast, the saved start, dates. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Field 0 is a timestamp and fields 1 to fields - 1 each hold their own index, so row(32) ends
	 * in ",31" and any cell can be checked by its number.
	 */
	private static String row(int fields) {
		StringBuilder row = new StringBuilder("2026/12/15 11:00");
		for (int i = 1; i < fields; i++) {
			row.append(',').append(i);
		}
		return row.toString();
	}

	@Test
	public void splittingLoadsEachSectionAndStopsAtAShortRow() throws Exception {
		Context context = AppHost.app();
		// Sections are split on the ========== lines. The second forecast row is padded with four
		// empty fields to 32, and its empty last cell must read "---". The 31-field third row
		// stops loading, so the full fourth row stays unread. In the point row, fields 10 and 11
		// are rewritten to 4 and 7, which must load as "40" and "  7".
		UtilFile.writeFile(context, row(32) + "\n" + row(28) + ",,,,\n" + row(31) + "\n" + row(32) + "\n==========\n"
				+ row(49).replace(",10,", ",4,").replace(",11,", ",7,") + "\n==========\n" + row(47)
				+ "\n==========\n----------<<<<<A>>>>>\na1\na2\n----------<<<<<B>>>>>\nb1\n==========\n"
				+ "----------<<<<<C>>>>>\nc1\n", "all.dat");
		FileDivision.DataSeperator(context);

		assertEquals("31", CommonVariable.dat_fcst[0][31]);
		assertEquals("---", CommonVariable.dat_fcst[1][31]);
		assertNull(CommonVariable.dat_fcst[2][31]);
		assertNull(CommonVariable.dat_fcst[3][0]);
		assertEquals("40", CommonVariable.dat_point[0][10]);
		assertEquals("  7", CommonVariable.dat_point[0][11]);
		assertEquals("46", CommonVariable.dat_week[0][46]);
		// Named blocks are looked up per section. C lies in the section after A and B, so the
		// forecast lookup returns an empty string and only the week lookup finds it.
		assertEquals("a1\na2\n", FileDivision.DataRead_FCST_TXT(context, "A"));
		assertEquals("", FileDivision.DataRead_FCST_TXT(context, "C"));
		assertEquals("c1\n", FileDivision.DataRead_WEEK_TXT(context, "C"));
	}

	@Test
	public void unreadableStartSettingOpensTheNationalMap() throws Exception {
		// The app starts once before the file at CommonVariable.strFile is overwritten. The second
		// start must open the national map despite the unreadable content.
		AppHost.startApp();
		UtilFile.writeFile(CommonVariable.strFile, "0005abcd", "UTF-8");
		assertEquals(Japan.class, AppHost.startApp().getClass());
	}

	@Test
	public void dayStepsCrossMonthYearAndLeapDay() {
		TideActivity tide = new TideActivity();
		// DateControl is an inner class, so it needs a TideActivity instance to be created.
		TideActivity.DateControl date = tide.new DateControl();
		// Each step gives year, month, day, the step in days, then the expected date. 2024-03-01
		// minus one gives 2024-02-29 because 2024 is a leap year, while 2023 gives 2023-02-28.
		int[][] steps = {{2026, 12, 31, 1, 2027, 1, 1}, {2027, 1, 1, -1, 2026, 12, 31},
				{2024, 3, 1, -1, 2024, 2, 29}, {2023, 3, 1, -1, 2023, 2, 28}, {2024, 2, 29, 1, 2024, 3, 1}};
		for (int[] s : steps) {
			date.setDate(s[0], s[1], s[2]);
			date.DateStep(s[3]);
			assertEquals(s[4] + "/" + s[5] + "/" + s[6], date.getYear() + "/" + date.getMonth() + "/" + date.getDay());
		}
	}
}
