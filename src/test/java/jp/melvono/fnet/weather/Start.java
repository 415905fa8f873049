/*
 * Runs one start through AppHost.startApp with a callback that prints each opened screen's class
 * name and title. Nothing is asserted, so it passes whenever the start throws nothing.
 */
package jp.melvono.fnet.weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as the host and the forecast server's
 * replacement serving stubs/data, and prints each screen it opens. Run it with the README's start
 * command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		AppHost.startApp(screen -> System.out.println(
				"screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle()));
	}
}
