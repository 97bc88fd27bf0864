/*
 * Drives the tournament games list and the game detail screen under Robolectric, against the
 * service that TestHost starts, reading views only after waitFor has run the main looper until the
 * worker threads' results are posted. Screens opened through open are recorded in opened and
 * stopped after each test, so their timed reloads cannot run into a later test; screens started
 * with TestHost.launch are not recorded. Field checks collect one team's visible player buttons by
 * resource name through field, and page checks find the pager's fragments by tag through page.
 * Several tests stop the service partway through so that the next load fails and the screen's
 * error state can be read.
 */
package com.zalvitra.futmobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A tournament's games and a game's detail: the field for each format, the time line and the
 * line-ups, and the reload every ten seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest extends TestHost {

	/** Stopped after each test, so that no screen's timer reloads into the next one. */
	private List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	@After
	public void stopScreens() {
		for (ActivityController<? extends Activity> controller : opened) {
			// A resumed controller is paused and then stopped, the lifecycle order Android uses; a
			// test that stops a controller itself removes it from opened first, so it is not
			// stopped twice.
			controller.pause().stop();
		}
	}

	/**
	 * setup() takes the activity through create, start and resume, so its first load has already
	 * begun when this returns; recording the controller lets stopScreens end it.
	 */
	private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller;
	}

	private static String text(View view, int id) {
		// The cast fails if the id names a view that is not a TextView, and findViewById returns
		// null if the id is not in the view.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private TournamentGamesActivity openTournament(int id, String date) {
		// The id, name and date extras are the ones the tournament screen reads; the date comes
		// from day, as yyyy-MM-dd.
		Intent intent = new Intent().putExtra("Id", id).putExtra("Name", "Liga Mayor").putExtra("Date", date);
		return open(TournamentGamesActivity.class, intent).get();
	}

	/** The detail of a game, once its field is drawn or its message shown. */
	private GameDetailActivity openGame(long gameId) throws Exception {
		// The id is put as a long, so a later getLong("GameId") finds it.
		GameDetailActivity activity = open(GameDetailActivity.class, new Intent().putExtra("GameId", gameId)).get();
		// Either outcome ends the first load: the goalkeeper button becomes visible once the field
		// is drawn, and the message becomes visible when the load fails or finds no game.
		waitFor(() -> activity.findViewById(R.id.btoTeamAGolkeeper).getVisibility() == View.VISIBLE
				|| activity.findViewById(R.id.lvMessageInfo).getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void tournamentScreenListsTheTournamentGamesOfTheDay() throws Exception {
		// Launched directly rather than through open, so this screen is not stopped after the
		// test.
		MainActivity main = launch(MainActivity.class, new Intent());
		ListView tournaments = (ListView) main.findViewById(android.R.id.list);
		// The service's sample data holds four tournaments for today.
		waitFor(() -> tournaments.getCount() == 4);
		// getView builds a fresh row for position 0, and clicking it runs that row's listener,
		// which starts the tournament screen.
		tournaments.getAdapter().getView(0, null, tournaments).performClick();
		// Opening the screen with the intent the row started means the screen gets the extras the
		// main list passed, as it would on a device.
		TournamentGamesActivity activity = open(TournamentGamesActivity.class, nextStarted()).get();
		assertEquals("Liga Mayor", text(activity.findViewById(R.id.lyTournamentItem), R.id.tvTournamentName));
		ListView list = activity.getListView();
		waitFor(() -> list.getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Leones", text(row, R.id.tvNameTeam1));
		assertEquals("Tiburones", text(row, R.id.tvNameTeam2));
		assertEquals("2", text(row, R.id.tvScoreTeam1));
		assertEquals("1", text(row, R.id.tvScoreTeam2));
		assertEquals("67'", text(row, R.id.tvGameTimer));
		assertEquals("Segundo tiempo", text(row, R.id.tvGameStatus));
		assertEquals(View.GONE, activity.findViewById(R.id.lvMessageInfo).getVisibility());
	}

	@Test
	public void tournamentScreenTellsAnEmptyDayFromAnError() throws Exception {
		// Five days ahead there are no games, so the screen shows results_not_found and keeps the
		// refresh button hidden, since an empty day is not an error.
		TournamentGamesActivity activity = openTournament(1, day(5));
		View message = activity.findViewById(R.id.lvMessageInfo);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.results_not_found), text(message, R.id.tvMessageInfo));
		assertEquals(View.GONE, activity.findViewById(R.id.btoResh).getVisibility());

		// With the service down, the load that the refresh click starts fails, which changes the
		// message text to errorMessage and shows the refresh button.
		service.stop();
		activity.findViewById(R.id.btoResh).performClick();
		waitFor(() -> activity.getString(R.string.errorMessage).equals(text(message, R.id.tvMessageInfo)));
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btoResh).getVisibility());
	}

	@Test
	public void tournamentScreenReloadsByItselfAfterEachResult() throws Exception {
		TournamentGamesActivity activity = openTournament(1, day(0));
		waitFor(() -> activity.getListView().getCount() == 1);
		// Nothing is clicked after this point, so the message can appear only through a load that
		// the screen schedules by itself after its first result.
		service.stop();
		View message = activity.findViewById(R.id.lvMessageInfo);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.errorMessage), text(message, R.id.tvMessageInfo));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btoResh).getVisibility());
	}

	@Test
	public void tappedGameOpensItsDetailAndTweetSharesTheResult() throws Exception {
		TournamentGamesActivity activity = openTournament(1, day(0));
		ListView list = activity.getListView();
		waitFor(() -> list.getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The game box carries the click listener that starts the detail screen; the tweet button
		// on the same row shares the result instead.
		row.findViewById(R.id.lyGameBox).performClick();
		Intent intent = nextStarted();
		assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		// Game 101 is also the eleven-a-side game that openGame uses below.
		assertEquals(101L, extras.getLong("GameId"));
		assertEquals("Leones", extras.getString("Team1"));
		assertEquals("Tiburones", extras.getString("Team2"));
		assertEquals(2, extras.getInt("ScoreTeam1"));
		assertEquals(1, extras.getInt("ScoreTeam2"));
		assertEquals("http://webservice.example/images/team1.png", extras.getString("ImageTeam1"));

		GameDetailActivity detail = open(GameDetailActivity.class, intent).get();
		// Checked without waiting, so the team name and score are already on screen once setup
		// returns.
		assertEquals("Leones", text(detail.getWindow().getDecorView(), R.id.tvNameTeam1));
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tvScoreTeam2));

		// With no client that takes text/plain sends, the share is wrapped in a chooser whose text
		// joins the short names and scores.
		row.findViewById(R.id.btoTweet).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("#ResultadoFutMobil: Leones 2 vs Tiburones 1 v\u00eda @FutMobil App", share.getStringExtra(Intent.EXTRA_TEXT));

		// With a Twitter client installed the text is sent to it
		ComponentName client = new ComponentName("com.twitter.android", "com.twitter.android.ComposerActivity");
		// The filter matches a send action in the default category with text/plain data, so once
		// it is registered the package manager resolves the client for the share intent.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(client);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(client, filter);
		row.findViewById(R.id.btoTweet).performClick();
		// Now the started intent's EXTRA_INTENT is a send that names the client's package
		// directly.
		share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.twitter.android", share.getPackage());
	}

	/** The visible player buttons of one team, by their place, with the numbers they show. */
	private static String field(Activity activity, String team) {
		// A TreeMap sorts the places by name, so the result string has a fixed order whatever
		// order the loop uses, for example Attacker1 before Defender1 before Golkeeper before
		// MidFielder1.
		TreeMap<String, String> shown = new TreeMap<String, String>();
		for (String place : new String[] { "Golkeeper", "Defender1", "Defender2", "Defender3", "Defender4", "MidFielder1",
				"MidFielder2", "MidFielder3", "Attacker1", "Attacker2", "Attacker3" }) {
			// Ids are looked up by name; team "A" and place "Golkeeper" give btoTeamAGolkeeper.
			// getIdentifier returns 0 for an unknown name, and the button cast below would then
			// get null.
			int id = activity.getResources().getIdentifier("btoTeam" + team + place, "id", activity.getPackageName());
			Button button = (Button) activity.findViewById(id);
			// Hidden buttons are left out, so the map lists only the places that the game's format
			// uses.
			if (button.getVisibility() == View.VISIBLE) {
				shown.put(place, button.getText().toString());
			}
		}
		return shown.toString();
	}

	@Test
	public void elevenASideShowsFourDefendersThreeMidfieldersAndThreeAttackers() throws Exception {
		// Game 101 fills all eleven places for both teams.
		GameDetailActivity activity = openGame(101);
		String expected = "{Attacker1=11, Attacker2=10, Attacker3=12, Defender1=5, Defender2=6, Defender3=3, Defender4=4, "
				+ "Golkeeper=1, MidFielder1=8, MidFielder2=9, MidFielder3=7}";
		assertEquals(expected, field(activity, "A"));
		assertEquals(expected, field(activity, "B"));
	}

	@Test
	public void nineASideShowsOneMidfielder() throws Exception {
		GameDetailActivity activity = openGame(102);
		// Game 102 keeps nine places, with MidFielder1 and MidFielder2 hidden and MidFielder3 the
		// only midfielder shown.
		String expected = "{Attacker1=9, Attacker2=8, Attacker3=10, Defender1=5, Defender2=6, Defender3=3, Defender4=4, Golkeeper=1, MidFielder3=7}";
		assertEquals(expected, field(activity, "A"));
		assertEquals(expected, field(activity, "B"));
	}

	@Test
	public void sevenASideShowsThreeDefendersAndTwoAttackers() throws Exception {
		GameDetailActivity activity = openGame(103);
		// Game 103 shows six places: Defender2, every midfielder and Attacker3 are hidden.
		String expected = "{Attacker1=8, Attacker2=7, Defender1=5, Defender3=3, Defender4=4, Golkeeper=1}";
		assertEquals(expected, field(activity, "A"));
		assertEquals(expected, field(activity, "B"));
	}

	@Test
	public void fiveASideMirrorsTheSecondAttackerOfTeamB() throws Exception {
		GameDetailActivity activity = openGame(104);
		// In game 104 team A shows number 6 on Attacker1, while team B shows it on Attacker3, so
		// B's attackers sit on the opposite side.
		assertEquals("{Attacker1=6, Attacker2=5, Defender3=3, Defender4=4, Golkeeper=1}", field(activity, "A"));
		assertEquals("{Attacker2=5, Attacker3=6, Defender3=3, Defender4=4, Golkeeper=1}", field(activity, "B"));
	}

	private static View page(GameDetailActivity activity, int position) throws Exception {
		// The support library's FragmentPagerAdapter tags each fragment "android:switcher:" plus
		// the pager id plus the position; position 0 is the time line and 1 is the line-up.
		final String tag = "android:switcher:" + R.id.pager + ":" + position;
		// A page's fragment is added only once the pager has built it, so the lookup waits for it.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment.getView();
	}

	private static int drawable(View view) {
		// An ImageView's icon is its drawable, while other views such as the number button show
		// theirs as a background; getCreatedFromResId gives the resource id the drawable was
		// loaded from, so it can be compared with R.drawable values.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void timeLinePageShowsEachEventWithItsIconOnItsTeamsSide() throws Exception {
		View timeLine = page(openGame(101), 0);
		assertEquals("Leones", text(timeLine, R.id.tvNameTeam1));
		ViewGroup left = (ViewGroup) timeLine.findViewById(R.id.lyLeftTimeLine);
		ViewGroup right = (ViewGroup) timeLine.findViewById(R.id.lyRightTimeLine);
		// Team A's events fill the left column in this order, each with its number button drawn
		// with team A's icon.
		int[] leftIcons = { R.drawable.soccer_ball, R.drawable.yellow_card, R.drawable.penalty, R.drawable.arrow_left, R.drawable.arrow_right };
		assertEquals(leftIcons.length, left.getChildCount());
		for (int i = 0; i < leftIcons.length; i++) {
			assertEquals(leftIcons[i], drawable(left.getChildAt(i).findViewById(R.id.imgEvent)));
			assertEquals(R.drawable.team_a_icon, drawable(left.getChildAt(i).findViewById(R.id.btoPlayerNumber)));
		}
		// The first event is a goal by number 11 in minute 12.
		assertEquals("11", text(left.getChildAt(0), R.id.btoPlayerNumber));
		assertEquals("Andrés Reyes", text(left.getChildAt(0), R.id.tvPlayerName));
		assertEquals("12'", text(left.getChildAt(0), R.id.tvTimerText));
		// Team B's two events fill the right column: a red card, then a goal.
		assertEquals(2, right.getChildCount());
		assertEquals(R.drawable.red_card, drawable(right.getChildAt(0).findViewById(R.id.imgEvent)));
		assertEquals(R.drawable.soccer_ball, drawable(right.getChildAt(1).findViewById(R.id.imgEvent)));
		assertEquals(R.drawable.team_b_icon, drawable(right.getChildAt(1).findViewById(R.id.btoPlayerNumber)));
	}

	@Test
	public void lineUpPageListsBothSquads() throws Exception {
		View lineUp = page(openGame(101), 1);
		ViewGroup left = (ViewGroup) lineUp.findViewById(R.id.lyLeftTimeLine);
		ViewGroup right = (ViewGroup) lineUp.findViewById(R.id.lyRightTimeLine);
		// Each squad lists twelve players, so the last left row has index 11.
		assertEquals(12, left.getChildCount());
		assertEquals(12, right.getChildCount());
		assertEquals("Pedro Núñez", text(left.getChildAt(0), R.id.tvPlayerName));
		assertEquals("20", text(left.getChildAt(11), R.id.btoPlayerNumber));
		assertEquals(R.drawable.team_a_icon, drawable(left.getChildAt(0).findViewById(R.id.btoPlayerNumber)));
		assertEquals("Julio Martínez", text(right.getChildAt(0), R.id.tvPlayerName));
		assertEquals(R.drawable.team_b_icon, drawable(right.getChildAt(0).findViewById(R.id.btoPlayerNumber)));
	}

	@Test
	public void detailPagesAreBuiltAgainAfterARotation() throws Exception {
		// Opened through open so that stopScreens still stops the controller, which holds the new
		// activity after recreate.
		ActivityController<GameDetailActivity> controller = open(GameDetailActivity.class, new Intent().putExtra("GameId", 101L));
		// Waiting for the line-up page first means both pages existed before the activity was
		// rebuilt.
		page(controller.get(), 1);
		// recreate destroys the activity and builds a new one from its saved state, as a rotation
		// does; the pages must then be found in the new activity's fragment manager.
		controller.recreate();
		assertEquals("Leones", text(page(controller.get(), 0), R.id.tvNameTeam1));
		assertEquals(12, ((ViewGroup) page(controller.get(), 1).findViewById(R.id.lyLeftTimeLine)).getChildCount());
	}

	@Test
	public void unknownGameShowsTheMessage() throws Exception {
		// Game 999 is not in the sample data, so openGame returns on the message branch.
		GameDetailActivity activity = openGame(999);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lvMessageInfo).getVisibility());
		// INVISIBLE rather than GONE, so the field keeps its place in the layout.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btoTeamAGolkeeper).getVisibility());
	}

	@Test
	public void detailReloadsTenSecondsAfterALoadUntilItStops() throws Exception {
		GameDetailActivity activity = openGame(101);
		View message = activity.findViewById(R.id.lvMessageInfo);
		assertEquals(View.GONE, message.getVisibility());
		// No action follows, so the message can only come from a reload the screen schedules
		// itself.
		service.stop();
		// The reload finds the service gone
		waitFor(() -> message.getVisibility() == View.VISIBLE);

		// The first service has been stopped, so a new one is started; startService replaces the
		// service field, and TestHost stops the new one after the test.
		startService();
		ActivityController<GameDetailActivity> controller = open(GameDetailActivity.class, new Intent().putExtra("GameId", 101L));
		View stoppedMessage = controller.get().findViewById(R.id.lvMessageInfo);
		waitFor(() -> controller.get().findViewById(R.id.btoTeamAGolkeeper).getVisibility() == View.VISIBLE);
		controller.pause().stop();
		// Removed from opened because it has just been stopped here.
		opened.remove(controller);
		service.stop();
		// Twelve seconds is longer than the ten-second reload that the test name gives, so a
		// reload by the stopped screen would have time to fail and show its message.
		long end = System.currentTimeMillis() + 12000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// The message is still GONE, so the stopped screen did not reload.
		assertEquals(View.GONE, stoppedMessage.getVisibility());
	}

	@Test
	public void detailScrollViewLeavesMostlyHorizontalDragsToThePager() throws Exception {
		GameDetailActivity activity = openGame(101);
		View scrollView = activity.findViewById(R.id.scrollView1);
		// Dragging 100 right and 30 down is mostly horizontal, so the scroll view does not
		// intercept it and the pager can take it; 10 right and 60 down is mostly vertical, and the
		// view takes it.
		assertFalse(drag(scrollView, 100, 30));
		assertTrue(drag(scrollView, 10, 60));
	}

	/** Whether the scroll view takes a drag by dx, dy for itself. */
	private static boolean drag(View scrollView, float dx, float dy) {
		// The cast fails if scrollView1 is not the app's VerticalScrollView.
		com.zalvitra.futmobil.common.VerticalScrollView view = (com.zalvitra.futmobil.common.VerticalScrollView) scrollView;
		// The DOWN at (50, 50) and time 0 sets the start point; the MOVE at time 10 goes to (50 +
		// dx, 50 + dy), and its result is whether the view intercepts.
		view.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		return view.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
	}
}
