/*
 * Drives the app's activities under Robolectric the way the Android system and a user would. It
 * starts a local ForecastServer over stubs/data and routes the app's HTTP through it, launches
 * activities from intents, gives them focus, results and the home broadcast, picks menu items and
 * finds buttons by their text. startApp chains these: it launches the launcher screen, waits until
 * that screen starts the next one, follows it, draws it, and follows again to the start screen.
 * The app's downloads post back to the main looper, so await idles that looper until a condition
 * holds or 30 seconds pass.
 */
package jp.melvono.fnet.weather;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import forecastserver.ForecastServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

/** Plays the host's part for the app under Robolectric: starts screens as Android would. */
final class AppHost {
	/**
	 * Created once, on first use, and then kept for every later test in the same JVM.
	 */
	private static ForecastServer server;

	/** Starts the forecast server's replacement on stubs/data and routes the app's HTTP to it. */
	private static void serve() throws Exception {
		// Only the first call builds the server, but every call reapplies useAsProxy, so a test
		// that pointed the app at another server (ImageScreensTest's empty one) gets this one back
		// on the next start.
		if (server == null) {
			server = new ForecastServer(Paths.get("stubs/data"));
		}
		server.useAsProxy();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Creates and shows the activity that the intent names. Its window gets the focus unless it
	 * opened a dialog, which then has it.
	 */
	static Activity launch(Intent intent) throws Exception {
		// The class comes from the intent's component name; asSubclass throws ClassCastException
		// if that class is not an Activity.
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, post-create, resume and making it
		// visible before it is returned.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may belong to an earlier screen, so focus is withheld only when a
		// showing dialog is owned by this very activity.
		if (dialog == null || !dialog.isShowing() || owner(dialog) != activity) {
			focus(activity);
		}
		return activity;
	}

	static Activity owner(Dialog dialog) {
		Context context = dialog.getContext();
		// Dialog contexts are often wrappers such as a themed context, so base contexts are
		// unwrapped until an Activity appears; a chain ending in a non-wrapper that is not an
		// Activity makes the cast throw.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}

	/** Gives the activity's window the focus, as the system does when nothing covers it. */
	static void focus(Activity activity) {
		ShadowViewRootImpl root = Shadow.extract(activity.getWindow().getDecorView().getViewRootImpl());
		// Idling afterwards runs whatever the focus change posted to the main looper before the
		// caller continues.
		root.callWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen that the given one started last. */
	static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed once; awaitScreen in ImageScreensTest uses peek so that it consumes nothing.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
		return launch(next);
	}

	/** Picks the options menu item with this label, as a user does. */
	static void menu(Activity activity, String label) {
		MenuItem item = find(optionsMenu(activity), label);
		assertNotNull("no menu item " + label, item);
		activity.onOptionsItemSelected(item);
	}

	/** The options menu as the activity builds it when the user opens it. */
	static Menu optionsMenu(Activity activity) {
		// A PopupMenu only supplies an empty Menu for the activity to fill; just
		// onCreateOptionsMenu runs here.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	static MenuItem find(Menu menu, String label) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// The search is depth-first, and an item's own title is checked before its submenu, so
			// the first exact match in that order wins.
			MenuItem found = label.equals(item.getTitle().toString()) ? item
					: item.hasSubMenu() ? find(item.getSubMenu(), label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	static void returnResult(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		// The child's own intent is passed as the request, together with the result code and data
		// the child set before finishing.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The home button: the system's broadcast reaches the receivers the activity registered. */
	static void home(Activity activity) {
		for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			// Only receivers registered through this activity's base context and listening for
			// ACTION_CLOSE_SYSTEM_DIALOGS are called; receivers of other screens are left alone.
			if (receiver.context == activity.getBaseContext()
					&& receiver.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				receiver.broadcastReceiver.onReceive(activity, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			}
		}
	}

	/** How many receivers the app's screens have registered with the system. */
	static int receivers() {
		// Counts registrations across the whole application; tests compare it before and after
		// using a screen to check that the screen added none.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
	}

	/** How many views of this type the view holds, itself included. */
	static int count(View view, Class<?> type) {
		// The view itself counts, then every descendant is visited recursively, so for a window
		// the whole tree is searched.
		int count = type.isInstance(view) ? 1 : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			count += count(((ViewGroup) view).getChildAt(i), type);
		}
		return count;
	}

	/** Ends the screen as the system does once it is closed. */
	static void destroy(Activity activity) {
		// Calls onDestroy directly, without passing through pause or stop first.
		new Instrumentation().callActivityOnDestroy(activity);
	}

	/** The button with this word on the screen. */
	static Button button(Activity screen, String word) {
		return button((ViewGroup) screen.getWindow().getDecorView(), word);
	}

	private static Button button(ViewGroup group, String word) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Depth-first like find: a matching Button is taken before any group is searched, and
			// null comes back when no button carries the word.
			Button found = child instanceof Button && word.equals(((Button) child).getText().toString()) ? (Button) child
					: child instanceof ViewGroup ? button((ViewGroup) child, word) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for a message dialog: the progress dialog that comes first is an AlertDialog too. */
	static AlertDialog awaitAlert() throws InterruptedException {
		// ProgressDialog extends AlertDialog, so the latest AlertDialog is the progress dialog
		// until the message dialog replaces it.
		await(() -> alert() != null && !(alert() instanceof ProgressDialog));
		return alert();
	}

	/** Runs the main looper until the condition holds, as the worker threads post back to it. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// A 30-second deadline; fail throws an AssertionError, so a condition that never holds
		// ends the test instead of hanging.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// The short sleep gives the worker threads time to run between idles of the main
			// looper.
			Thread.sleep(10);
		}
	}

	/** Draws the activity's window once, as the system does when it shows it. */
	static void draw(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// The bitmap is the size of the decor view, so the whole window is drawn once, as it would
		// be when shown.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Launches the manifest's launcher activity. */
	static Activity launchApp() throws Exception {
		return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	/** Starts the app from the manifest's launcher activity and follows it to the start screen. */
	static Activity startApp() throws Exception {
		// The no-op consumer keeps the shared path without looking at the screens on the way.
		return startApp(screen -> { });
	}

	/** Starts the app and taps the national map's icon to open that region's map. */
	static Activity openRegion(int icon) throws Exception {
		Activity japan = startApp();
		// icon is the view id of an icon on the national map; ForecastScreensTest uses 4 for Kanto
		// and 7 for Chugoku.
		japan.findViewById(icon).performClick();
		return follow(japan);
	}

	static Activity startApp(Consumer<Activity> shown) throws Exception {
		serve();
		Activity weather = launchApp();
		shown.accept(weather);
		// The first screen starts the next one only later, so the looper is idled until a started
		// intent appears; peek leaves it for follow.
		await(() -> shadowOf(weather).peekNextStartedActivity() != null);
		Activity mySize = follow(weather);
		shown.accept(mySize);
		// CommonVariable says MySize sets the screen measurements; it is drawn here, as the system
		// would draw it, before the start screen it opened is followed.
		draw(mySize);
		Activity start = follow(mySize);
		shown.accept(start);
		return start;
	}
}
