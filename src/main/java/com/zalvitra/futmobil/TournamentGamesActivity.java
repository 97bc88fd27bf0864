/*
 * Shows the games of one tournament, chosen by the launching intent's extras, and reloads them
 * from the web service every ten seconds while the screen is active. init builds the header and
 * adapter, then starts threadGames. That background thread fetches into games and posts loadGames
 * to the main-thread handler, which fills the list, shows the empty or error message and schedules
 * the next threadGames on the static Timer. The refresh flag, changed by onResume, onStop and
 * loadGames, decides whether a result schedules another round and whether resuming re-runs init.
 * Each row opens a game detail screen or shares the score.
 */
package com.zalvitra.futmobil;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvitra.futmobil.common.DracoTextView;
import com.zalvitra.futmobil.common.TwitterShare;
import com.zalvitra.futmobil.common.WebHandler;
import com.zalvitra.futmobil.data.SQSettings;
import com.zalvitra.futmobil.models.GamePlay;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TournamentGamesActivity extends ListActivity {

	/**
	 * Shared by every fetch thread; its error flag from the last call is read right after each
	 * fetch, under the same lock.
	 */
	private WebHandler wsAPI = new WebHandler();
	/**
	 * Replaced by each fetch with the web service's list, so after the first fetch it is no longer
	 * the list the adapter was built on.
	 */
	private ArrayList<GamePlay> games;
	private Thread gamesThread;
	/**
	 * Created while the activity is constructed, so it posts to the main thread, where loadGames
	 * touches views.
	 */
	private Handler tGamesHandler = new Handler();
	private GamesAdapter m_adapter;
	private boolean hasErrorGames;
	private boolean refresh = true;
	/**
	 * Static, so one timer is shared by every instance of this screen; a cancelled Timer cannot
	 * schedule again, which is why loadGames makes a fresh one each round.
	 */
	private static Timer t;
	/**
	 * Stays 0, and SelectedDate stays empty, unless the extras supply a positive Id or a non-null
	 * Date.
	 */
	private int TournamentId = 0;
	private String SelectedDate = "";
	ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tournament_games);

		init();

		EasyTracker.getInstance().activityStart(this);

	}

	private void init() {

		// Every read below dereferences this without a check, so the launching intent must carry
		// extras.
		Bundle bundle = getIntent().getExtras();

		// The sponsor banner is set only when the settings hold data and a URL; the settings are
		// closed either way.
		SQSettings settings = new SQSettings(this);
		if (settings.isDataAvailable()) {
			if (settings.getSponsorImageURL() != null) {
				SmartImageView imgAdSponsor = (SmartImageView) findViewById(R.id.imgAdSponsor);
				imgAdSponsor.setImageUrl(settings.getSponsorImageURL());
			}
		}
		settings.Close();

		if (t == null) {
			t = new Timer();
		}
		// Kept false until the onResume that follows, so it does not run init a second time while
		// the first load is still going.
		refresh = false;

		// The header reuses the tournament list's row layout and is filled from the extras; a
		// missing text extra becomes an empty string.
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.item_tournaments, null);
		TextView tvTournamentName = (TextView) v.findViewById(R.id.tvTournamentName);
		TextView tvTournamentCategory = (TextView) v.findViewById(R.id.tvTournamentCategory);
		TextView tvTournamentDate = (TextView) v.findViewById(R.id.tvTournamentDate);
		SmartImageView imgTournamentLogo = (SmartImageView) v.findViewById(R.id.imgTournamentLogo);

		if (bundle.getString("Name") != null) {
			tvTournamentName.setText(bundle.getString("Name"));
		} else {
			tvTournamentName.setText("");
		}
		if (bundle.getString("Category") != null) {
			tvTournamentCategory.setText(bundle.getString("Category"));
		} else {
			tvTournamentCategory.setText("");
		}
		if (bundle.getString("TournamentDate") != null) {
			tvTournamentDate.setText(bundle.getString("TournamentDate"));
		} else {
			tvTournamentDate.setText("");
		}
		if (bundle.getString("Date") != null) {
			SelectedDate = bundle.getString("Date");
		}
		if (bundle.getInt("Id") > 0) {
			TournamentId = bundle.getInt("Id");
		}

		if (bundle.getString("ImageURL") != null) {
			imgTournamentLogo.setImageUrl(bundle.getString("ImageURL"));
			imgTournamentLogo.setVisibility(View.VISIBLE);
		}

		LinearLayout lyTournament = (LinearLayout) findViewById(R.id.lyTournamentItem);
		// Removing the earlier children keeps a re-run of init from stacking a second header.
		lyTournament.removeAllViews();
		lyTournament.addView(v);

		games = new ArrayList<GamePlay>();
		// The layout id given to the superclass is never used for rows, because
		// GamesAdapter.getView inflates item_game itself.
		this.m_adapter = new GamesAdapter(this, R.layout.item_news, games);

		setListAdapter(this.m_adapter);

		// Dismissed by loadGames when the first result arrives; each init shows a new dialog.
		progress = ProgressDialog.show(this, "Cargando Partidos", "Los partidos del torneo: "
				+ bundle.getString("Name") + " se estan cargando!");

		threadGames();

		Button btoRefresh = (Button) findViewById(R.id.btoResh);
		btoRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops a pending scheduled reload so it does not run alongside this manual load;
				// loadGames schedules the next one.
				t.cancel();

				threadGames();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// refresh is false right after init and after onStop; set true here, so that each result
		// schedules the next reload and returning to this screen rebuilds it.
		if (refresh) {
			init();
		}
		refresh = true;
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
		this.refresh = false;
	}

	/**
	 * Binds each GamePlay to an item_game row, with the visitor team on the Team1 views and the
	 * home team on the Team2 views, and wires the row and its tweet button to that game.
	 */
	private class GamesAdapter extends ArrayAdapter<GamePlay> {

		private Context context;
		private ArrayList<GamePlay> items;

		public GamesAdapter(Context context, int textViewResourceId, ArrayList<GamePlay> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are fully re-bound, and both listeners are replaced on each call, so
			// they act on the game now shown rather than the one the row held before.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_game, null);
			}

			final GamePlay item = items.get(position);
			if (item != null) {
				SmartImageView imgLogoTeam1 = (SmartImageView) v.findViewById(R.id.imgLogoTeam1);
				SmartImageView imgLogoTeam2 = (SmartImageView) v.findViewById(R.id.imgLogoTeam2);
				TextView tvNameTeam1 = (TextView) v.findViewById(R.id.tvNameTeam1);
				TextView tvNameTeam2 = (TextView) v.findViewById(R.id.tvNameTeam2);
				DracoTextView tvScoreTeam1 = (DracoTextView) v.findViewById(R.id.tvScoreTeam1);
				DracoTextView tvScoreTeam2 = (DracoTextView) v.findViewById(R.id.tvScoreTeam2);
				TextView tvGameTimer = (TextView) v.findViewById(R.id.tvGameTimer);
				TextView tvGameStatus = (TextView) v.findViewById(R.id.tvGameStatus);
				RelativeLayout lyGameBox = (RelativeLayout) v.findViewById(R.id.lyGameBox);
				Button btoTweet = (Button) v.findViewById(R.id.btoTweet);

				tvNameTeam1.setText(item.getVisitorTeam().getShortName());
				tvNameTeam2.setText(item.getHomeClubTeam().getShortName());
				tvNameTeam1.setSelected(true);
				tvNameTeam2.setSelected(true);
				tvScoreTeam1.setText(Integer.toString(item.getGolesVisitor()));
				tvScoreTeam2.setText(Integer.toString(item.getGolesHomeClub()));
				tvGameTimer.setText(item.getGameTime());
				tvGameStatus.setText(item.getGameStatus());
				tvGameStatus.setSelected(true);

				// A recycled row gets the layout's logo back when the new game's team has no image URL
				if (item.getVisitorTeam().getImageURL() != null) {
					imgLogoTeam1.setImageUrl(item.getVisitorTeam().getImageURL());
				} else {
					imgLogoTeam1.setImageResource(R.drawable.team_a_icon);
				}
				if (item.getHomeClubTeam().getImageURL() != null) {
					imgLogoTeam2.setImageUrl(item.getHomeClubTeam().getImageURL());
				} else {
					imgLogoTeam2.setImageResource(R.drawable.team_b_icon);
				}

				lyGameBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Passes the same visitor-first order as the row, with GameId as a long.
						Intent intent = new Intent(context, GameDetailActivity.class);
						Bundle b = new Bundle();
						b.putString("Team1", item.getVisitorTeam().getShortName());
						b.putString("Team2", item.getHomeClubTeam().getShortName());
						b.putInt("ScoreTeam1", item.getGolesVisitor());
						b.putInt("ScoreTeam2", item.getGolesHomeClub());
						b.putString("ImageTeam1", item.getVisitorTeam().getImageURL());
						b.putString("ImageTeam2", item.getHomeClubTeam().getImageURL());
						b.putLong("GameId", item.getGameID());
						intent.putExtras(b);

						TournamentGamesActivity.this.startActivity(intent);

					}
				});

				btoTweet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						TwitterShare tweet = new TwitterShare(context);
						// For visitor ABC with 2 goals and home XYZ with 1, the text starts
						// "#ResultadoFutMobil: ABC 2 vs XYZ 1" and ends with the app's handle.
						tweet.Share("#ResultadoFutMobil: " + item.getVisitorTeam().getShortName() + " "
								+ Integer.toString(item.getGolesVisitor()) + " vs "
								+ item.getHomeClubTeam().getShortName() + " "
								+ Integer.toString(item.getGolesHomeClub()) + " v\u00eda @FutMobil App");

					}

				});

			}
			return v;
		}
	}

	// Shows the loaded games on the UI thread and schedules the next reload
	final Runnable loadGames = new Runnable() {
		@Override
		public void run() {
			// Cancels the timer whose task started this load, so that only the timer created below
			// can hold a scheduled reload.
			t.cancel();

			// clear empties the adapter's own list, which games no longer refers to after a fetch,
			// so the copy loop below still sees the fetched items.
			m_adapter.clear();
			m_adapter.notifyDataSetChanged();

			LinearLayout lvNoResultsFound = (LinearLayout) findViewById(R.id.lvMessageInfo);
			TextView tvMessageInfo = (TextView) findViewById(R.id.tvMessageInfo);
			Button btoRefresh = (Button) findViewById(R.id.btoResh);
			if (hasErrorGames == false) {
				for (int i = 0; i < games.size(); i++) {
					m_adapter.add(games.get(i));
				}
				// An empty result hides the refresh button and shows the not-found text; an error
				// shows the button with the error text.
				if (games.size() == 0) {
					btoRefresh.setVisibility(View.GONE);
					lvNoResultsFound.setVisibility(View.VISIBLE);
					tvMessageInfo.setText(getString(R.string.results_not_found));
				} else {
					lvNoResultsFound.setVisibility(View.GONE);
				}
			} else {
				btoRefresh.setVisibility(View.VISIBLE);
				lvNoResultsFound.setVisibility(View.VISIBLE);
				tvMessageInfo.setText(getString(R.string.errorMessage));
			}
			m_adapter.notifyDataSetChanged();

			// A delay of 10000 ms starts the next fetch ten seconds after this result is shown.
			// The task runs on the timer's thread and only starts another fetch thread, so views
			// are still changed only through loadGames.
			if (refresh) {
				t = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						threadGames();
					}
				};

				t.schedule(task, 10000);
			} else {
				if (t != null) {
					t.cancel();
				}
			}
			// Closes the dialog from the most recent init; later rounds make these calls on a
			// dialog that is already dismissed.
			progress.hide();
			progress.cancel();
			progress.dismiss();
			// Set after the load is shown, so a later onResume runs init again; a result that comes
			// after onStop schedules nothing more.
			refresh = true;

		}
	};

	private void threadGames() {
		// Reset before the fetch so that an error from the last round cannot show; the thread then
		// overwrites it with the web handler's flag.
		hasErrorGames = false;
		if (gamesThread != null) {
			// Interrupting only flags the previous fetch thread. If that thread still completes,
			// the lock below serializes it with this one.
			gamesThread.interrupt();
		}
		gamesThread = new Thread() {
			@Override
			public void run() {
				try {
					// Locks the shared WebHandler, so two loads do not mix their results.
					synchronized (wsAPI) {
						games = wsAPI.getGamesByTournament(TournamentId, SelectedDate);
						hasErrorGames = wsAPI.getIsExceptionThrown();
						// Drops a loadGames still queued from an earlier fetch, so the main thread
						// shows one update with the newest list.
						tGamesHandler.removeCallbacks(loadGames);
						tGamesHandler.post(loadGames);
					}
				} catch (Exception e) {
				}
			}
		};
		gamesThread.start();
	}
}
