/*
 * Covers the app's start against the test service: the splash's settings download into the app's
 * SQLite database, the main screen's news and tournaments with its date strip, the favourite-teams
 * dialog and messages shown on the open screen. Database state is read directly through SQHelper
 * and SQSettings opened on the application context, and each is closed after use. startApp goes
 * through the splash so the data is stored before the main screen opens, while tests that launch
 * MainActivity directly start with no stored teams, which changes what the dialog does. Dialogs
 * are picked out from all shown dialogs by their list view.
 */
package com.zalvitra.futmobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvitra.futmobil.data.SQHelper;
import com.zalvitra.futmobil.data.SQSettings;
import com.zalvitra.futmobil.models.Team;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: SplashActivity's download, MainActivity's news and tournaments, the favourite teams
 * dialog and pushed messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestHost {

	/** Starts the app as the launcher does and returns the main screen that the splash opens. */
	private MainActivity startApp() throws Exception {
		// The splash starts the main screen once its work ends, so nextStarted waits for that
		// intent instead of reading it at once.
		launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Launching with the splash's own intent gives the main screen whatever extras the splash
		// passed.
		return launch(MainActivity.class, main);
	}

	private static long rows(String table) {
		// The name and version 1 open the app's own database; a higher version would run the
		// helper's upgrade, as a test below does on purpose.
		SQHelper helper = new SQHelper(RuntimeEnvironment.getApplication(), "COM.ZALVITRA.FUTMOBIL.DB", null, 1);
		long count = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table);
		// Closing the helper releases its connection before the app or the next count opens the
		// database again.
		helper.close();
		return count;
	}

	private static List<String> tournamentNames(MainActivity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// getView builds each row fresh by position, so names can be read without laying out
			// the list.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tvTournamentName)).getText().toString());
		}
		return names;
	}

	private static void waitForTournaments(final MainActivity activity) throws Exception {
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		final View noResults = activity.findViewById(R.id.lvNoResultsFound);
		// Either outcome ends the load: rows in the list or the no-results view shown.
		waitFor(() -> list.getCount() > 0 || noResults.getVisibility() == View.VISIBLE);
	}

	@Test
	public void firstStartDownloadsTheSettingsAndASecondStartDownloadsNothing() throws Exception {
		startApp();
		// The sample data holds eight teams and two countries.
		assertEquals(8, rows("TEAMS"));
		assertEquals(2, rows("COUNTRY"));
		SQSettings settings = new SQSettings(RuntimeEnvironment.getApplication());
		assertEquals("http://webservice.example/images/sponsor.png", settings.getSponsorImageURL());
		assertEquals("Leones del Norte", settings.getTeams().get(0).getName());
		settings.Close();

		// After the second start the counts are unchanged, so the stored rows were not added a
		// second time.
		startApp();
		assertEquals(8, rows("TEAMS"));
		assertEquals(2, rows("COUNTRY"));
	}

	@Test
	public void mainScreenShowsTheRecentNewsAndTheTournamentsOfThePickedDay() throws Exception {
		MainActivity activity = startApp();
		// The news loading view is hidden once the news request returns, whatever its result.
		waitFor(() -> activity.findViewById(R.id.lyRecentNewsLoading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lyRecentNews).getVisibility());
		assertEquals("Leones toman el liderato de la Liga Mayor", ((TextView) activity.findViewById(R.id.tvNewsTitle)).getText().toString());
		waitForTournaments(activity);
		assertEquals(List.of("Liga Mayor", "Torneo Juvenil", "Copa Fútbol 7", "Liga de Futsal"), tournamentNames(activity));

		// The strip holds thirty days from six days ago; the seventh cell is tomorrow
		LinearLayout strip = (LinearLayout) activity.findViewById(R.id.lyDatePicker);
		assertEquals(30, strip.getChildCount());
		// Cell 7 is tomorrow; the picked cell turns yellow while today's cell, index 6, is drawn
		// black.
		strip.getChildAt(7).performClick();
		assertEquals(R.drawable.yellow_gradient, shadowOf(strip.getChildAt(7).findViewById(R.id.lyDay).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.black_gradient, shadowOf(strip.getChildAt(6).findViewById(R.id.lyDay).getBackground()).getCreatedFromResId());
		// BooleanSupplier cannot throw checked exceptions, so the exception from tournamentNames
		// is caught and counted as not ready.
		waitFor(() -> {
			try {
				return tournamentNames(activity).equals(List.of("Liga Mayor"));
			} catch (Exception e) {
				return false;
			}
		});
		String tomorrow = ((TextView) strip.getChildAt(7).findViewById(R.id.tvDayNumber)).getText().toString();
		// The date header holds the picked day's number followed by "/", for example "15/" when
		// cell 7 reads 15.
		assertTrue(((TextView) activity.findViewById(R.id.tvGamesDate)).getText().toString().contains(tomorrow + "/"));

		// Five days ahead nobody plays
		strip.getChildAt(11).performClick();
		// Once another day is picked, cell 7 goes back to gray.
		assertEquals(R.drawable.gray_gradient, shadowOf(strip.getChildAt(7).findViewById(R.id.lyDay).getBackground()).getCreatedFromResId());
		waitFor(() -> activity.findViewById(R.id.lvNoResultsFound).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getCount());
		// textView1 in the no-results view holds its reason: results_not_found for an empty day,
		// errorMessage when the request fails.
		assertEquals(activity.getString(R.string.results_not_found), ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void mainScreenShowsErrorsWhenTheServiceFails() throws Exception {
		// Stopped before the launch, so the screen's first news and tournament requests both fail.
		service.stop();
		MainActivity activity = launch(MainActivity.class, new Intent());
		waitFor(() -> activity.findViewById(R.id.lvNoResultsFound).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.errorMessage), ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
		waitFor(() -> activity.findViewById(R.id.lyNoNewsFound).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.lyRecentNewsLoading).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lyRecentNews).getVisibility());

		// A failed download leaves the settings without data
		SQSettings settings = new SQSettings(RuntimeEnvironment.getApplication());
		// DownloadData is called on the test thread here; with the service down it leaves
		// isDataAvailable false.
		settings.DownloadData();
		assertFalse(settings.isDataAvailable());
		settings.Close();
	}

	@Test
	public void tappedNewsAndTournamentOpenTheirScreens() throws Exception {
		MainActivity activity = startApp();
		waitForTournaments(activity);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		list.getAdapter().getView(0, null, list).performClick();
		Intent intent = nextStarted();
		assertEquals(TournamentGamesActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		// The row passes the tournament's id, name, category, date, image address and the day
		// being shown.
		assertEquals(1, extras.getInt("Id"));
		assertEquals("Liga Mayor", extras.getString("Name"));
		assertEquals("Primera División", extras.getString("Category"));
		assertEquals("01/02/2026", extras.getString("TournamentDate"));
		assertEquals("http://webservice.example/images/tournament1.png", extras.getString("ImageURL"));
		// No day was picked, so the Date extra is today's, in yyyy-MM-dd.
		assertEquals(day(0), extras.getString("Date"));

		activity.findViewById(R.id.lyRecentNews).performClick();
		assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** The favourite teams dialog, among the progress dialogs that the downloads show. */
	private static Dialog favoriteTeamsDialog() {
		// getShownDialogs also includes the progress dialogs that downloads show; only the
		// favourite-teams dialog has R.id.listView.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.listView) != null) {
				return dialog;
			}
		}
		// Null when the dialog was not shown, which the test below relies on after reset.
		return null;
	}

	/** Checks the first two teams of the open dialog and taps one of its buttons. */
	private static void answerDialog(Dialog dialog, int button) throws Exception {
		ListView list = (ListView) dialog.findViewById(R.id.listView);
		// The list holds all eight teams once the dialog has them.
		waitFor(() -> list.getCount() == 8);
		for (int i = 0; i < 2; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.chkIsFavorite)).setChecked(true);
		}
		((Button) dialog.findViewById(button)).performClick();
		// Save and cancel both close the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void favoriteTeamsDialogOpensOnFirstStartAndSaveStoresTheCheckedTeams() throws Exception {
		startApp();
		Dialog dialog = favoriteTeamsDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Equipo favorito", shadowOf(dialog).getTitle());
		answerDialog(dialog, R.id.btoSave);

		SQSettings settings = new SQSettings(RuntimeEnvironment.getApplication());
		// Saving clears the request flag, so the dialog is not shown by itself again.
		assertFalse(settings.isRequestTeamSelection());
		List<Team> favorites = settings.getFavoriteTeams();
		assertEquals(2, favorites.size());
		// Favourites come back in list order, with the first two teams checked.
		assertEquals("Leones", favorites.get(0).getShortName());
		assertEquals("Tiburones", favorites.get(1).getShortName());
		settings.Close();

		// No longer asked for; the menu opens it with the saved teams checked
		ShadowDialog.reset();
		MainActivity activity = launch(MainActivity.class, new Intent());
		assertNull(favoriteTeamsDialog());
		shadowOf(activity).clickMenuItem(R.id.menu_favorite_team);
		ListView list = (ListView) favoriteTeamsDialog().findViewById(R.id.listView);
		// Team 1 was saved, so its box is checked; team 2 was not.
		assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chkIsFavorite)).isChecked());
		assertFalse(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.chkIsFavorite)).isChecked());
	}

	@Test
	public void favoriteTeamsDialogDownloadsWhenNothingIsStoredAndCancelOnlyClearsTheRequest() throws Exception {
		// Opened without the splash, so the dialog downloads the teams itself
		launch(MainActivity.class, new Intent());
		Dialog dialog = favoriteTeamsDialog();
		answerDialog(dialog, R.id.btoCancel);
		// Cancel leaves the save button visible in the closed dialog.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btoSave).getVisibility());

		SQSettings settings = new SQSettings(RuntimeEnvironment.getApplication());
		assertFalse(settings.isRequestTeamSelection());
		// Cancel stores no favourites, yet the teams the dialog downloaded stay stored.
		assertEquals(0, settings.getFavoriteTeams().size());
		assertEquals(8, settings.getTeams().size());
		settings.Close();
	}

	@Test
	public void cancelWhileTheTeamsDownloadKeepsTheDownloadedTeams() throws Exception {
		// A request that never sends its body holds the service until it is closed
		Socket hold = new Socket(InetAddress.getLoopbackAddress(), service.getPort());
		hold.getOutputStream().write("POST /service.asmx HTTP/1.1\r\nHost: webservice.example\r\nContent-Length: 100\r\n\r\n".getBytes());
		// The pause gives the service time to read the partial request before the app sends its
		// own.
		Thread.sleep(300);
		launch(MainActivity.class, new Intent());
		((Button) favoriteTeamsDialog().findViewById(R.id.btoCancel)).performClick();
		// Closing the socket frees the service, so the held download can complete after the dialog
		// is gone.
		hold.close();
		// The eight teams are still stored although the dialog was cancelled.
		waitFor(() -> rows("TEAMS") == 8);
		SQSettings settings = new SQSettings(RuntimeEnvironment.getApplication());
		assertFalse(settings.isRequestTeamSelection());
		settings.Close();
	}

	@Test
	public void upgradedDatabaseStartsOverWithEmptyTables() {
		// Creating SQSettings creates the database with its one SETTINGS row.
		new SQSettings(RuntimeEnvironment.getApplication()).Close();
		assertEquals(1, rows("SETTINGS"));
		// Opening at version 2 runs the helper's upgrade on the version-1 file; afterwards all
		// five tables exist and hold no rows.
		SQHelper helper = new SQHelper(RuntimeEnvironment.getApplication(), "COM.ZALVITRA.FUTMOBIL.DB", null, 2);
		for (String table : new String[] { "SETTINGS", "FAVORITE_TEAMS", "FRIENDS", "TEAMS", "COUNTRY" }) {
			assertEquals(0, DatabaseUtils.queryNumEntries(helper.getWritableDatabase(), table));
		}
		helper.close();
	}

	@Test
	public void displayedMessageReachesTheOpenMainScreen() throws Exception {
		launch(MainActivity.class, new Intent());
		// Sent through the application context rather than the activity, yet the open main screen
		// shows it as a toast.
		CommonUtilities.displayMessage(RuntimeEnvironment.getApplication(), "Gol de los Leones");
		waitFor(() -> "Gol de los Leones".equals(ShadowToast.getTextOfLatestToast()));
	}
}
