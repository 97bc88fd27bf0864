/*
 * The start command (mvn -q test -Pstart, see README.md): the phone's launcher, with Robolectric as
 * the phone. It starts the stand-in service on loopback with stubs/sample-data.json, or the data
 * file that -Dfutmobil.data names, launches SplashActivity as a launcher does, follows the
 * activities that it starts, and prints what the main screen then shows. It is not one of the tests.
 */
package com.zalvitra.futmobil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import example.webservice.StandInService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs as a JUnit test only so that Robolectric can supply the Android runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Milliseconds each wait may last before idle throws; every hand-off and the final screen wait
	 * get their own deadline.
	 */
	private static final long TIMEOUT = 60000;

	@Test
	public void start() throws Exception {
		// With no futmobil.data property set, stubs/sample-data.json is served.
		StandInService service = new StandInService(new File(System.getProperty("futmobil.data", "stubs/sample-data.json")));
		service.useAsProxy();

		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		// setup() drives the activity through create, start and resume, so any activity it starts
		// is recorded by the shadow application.
		Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		// An activity that finishes hands on to the one it starts
		while (activity.isFinishing()) {
			// A fresh deadline for each hand-off, so a chain of activities does not share one
			// timeout.
			long end = System.currentTimeMillis() + TIMEOUT;
			// getNextStartedActivity returns the next recorded start or null; on null the main
			// looper is idled until the finishing activity starts its successor.
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
				idle(end);
			}
			// The next activity is built from the class its intent names, with that intent, so it
			// reads the same extras as on a device.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		}

		View loading = activity.findViewById(R.id.lyRecentNewsLoading);
		ListView tournaments = (ListView) activity.findViewById(android.R.id.list);
		View noResults = activity.findViewById(R.id.lvNoResultsFound);
		long end = System.currentTimeMillis() + TIMEOUT;
		// Waits until the news spinner is gone and the list has rows or shows its no-results
		// panel. Both loads post back to the main looper, which idle drains.
		while (loading.getVisibility() == View.VISIBLE || (tournaments.getCount() == 0 && noResults.getVisibility() != View.VISIBLE)) {
			idle(end);
		}

		System.out.println("== " + activity.getTitle() + ": " + activity.getClass().getSimpleName());
		System.out.println("Noticia reciente:");
		if (activity.findViewById(R.id.lyRecentNews).getVisibility() == View.VISIBLE) {
			System.out.println("  " + text(activity, R.id.tvNewsDate) + "  " + text(activity, R.id.tvNewsTitle));
		} else {
			System.out.println("  " + activity.getString(R.string.news_not_found));
		}
		System.out.println(activity.getString(R.string.games_of_today) + " " + text(activity, R.id.tvGamesDate) + ":");
		for (int i = 0; i < tournaments.getCount(); i++) {
			// A null convertView makes the adapter inflate and bind a fresh row, read here without
			// adding it to the list.
			View row = tournaments.getAdapter().getView(i, null, tournaments);
			System.out.println("  " + text(row, R.id.tvTournamentName) + "  (" + text(row, R.id.tvTitleCategory) + " "
					+ text(row, R.id.tvTournamentCategory) + ", " + text(row, R.id.tvTitleDateFrom) + " "
					+ text(row, R.id.tvTournamentDate) + ")");
		}
		// The panel's text is either results_not_found or errorMessage, both set by
		// loadTournaments.
		if (noResults.getVisibility() == View.VISIBLE) {
			System.out.println("  " + text(activity, R.id.textView1));
		}

		// MainActivity's init may open the favorite-teams dialog; it is printed only when still
		// showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			ListView teams = (ListView) dialog.findViewById(R.id.listView);
			System.out.println("Diálogo abierto: " + shadowOf(dialog).getTitle() + " (" + teams.getCount() + " equipos)");
			for (int i = 0; i < teams.getCount(); i++) {
				View row = teams.getAdapter().getView(i, null, teams);
				System.out.println("  [ ] " + text(row, R.id.tvFavoriteNameTeam));
			}
		}
		service.stop();
	}

	/**
	 * Throws once the deadline has passed. Otherwise it runs the pending main-looper tasks, then
	 * sleeps so the worker threads can get on before the next check.
	 */
	private static void idle(long end) throws InterruptedException {
		if (System.currentTimeMillis() > end) {
			throw new IllegalStateException("The app did not answer in time");
		}
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
