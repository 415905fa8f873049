package jp.melvono.fnet.weather;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import forecastserver.ForecastServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** Plays the host's part for the app under Robolectric: starts screens as Android would. */
final class AppHost {
	private static ForecastServer server;

	/** Starts the forecast server's replacement on stubs/data and routes the app's HTTP to it. */
	static void serve() throws Exception {
		if (server == null) {
			server = new ForecastServer(Paths.get("stubs/data"));
		}
		server.useAsProxy();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Creates, shows and focuses the activity that the intent names. */
	static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
	}

	static Activity launch(Class<? extends Activity> type) throws Exception {
		return launch(new Intent(app(), type));
	}

	/** Opens the screen that the given one started last. */
	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
		return launch(next);
	}

	/** Runs the main looper until the condition holds, as the worker threads post back to it. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Draws the activity's window once, as the system does when it shows it. */
	static void draw(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Starts the app from the manifest's launcher activity and follows it to the start screen. */
	static Activity startApp() throws Exception {
		return startApp(screen -> { });
	}

	static Activity startApp(Consumer<Activity> shown) throws Exception {
		Activity weather = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		shown.accept(weather);
		await(() -> shadowOf(weather).peekNextStartedActivity() != null);
		Activity mySize = follow(weather);
		shown.accept(mySize);
		draw(mySize);
		Activity start = follow(mySize);
		shown.accept(start);
		return start;
	}
}
