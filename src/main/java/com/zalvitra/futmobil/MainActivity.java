/*
 * Builds the main screen: a recent-news panel, a day strip, a date label that opens a calendar,
 * and a list of the picked day's tournaments. Two worker threads fetch from the service through
 * separate WebHandler instances. Each stores its result and an error flag in fields, then posts a
 * Runnable to tHandler so views change only on the UI thread. Picking a day from the strip or the
 * calendar goes through selectDate, which updates selectedDate and restarts the tournaments load;
 * an answer for an older day is dropped. Tapping a tournament row opens TournamentGamesActivity
 * with that tournament and the picked day as extras.
 */
package com.zalvitra.futmobil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldroid.CaldroidListener;
import com.zalvitra.futmobil.common.CalendarCustomFragment;
import com.zalvitra.futmobil.common.Datetime;
import com.zalvitra.futmobil.common.WebHandler;
import com.zalvitra.futmobil.data.SQSettings;
import com.zalvitra.futmobil.models.News;
import com.zalvitra.futmobil.models.Tournament;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.image.SmartImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Pantalla principal: la noticia mas reciente, la tira de dias y los torneos del dia elegido, que
 * llevan a las noticias, a los partidos de un torneo y al calendario.
 */
public class MainActivity extends FragmentActivity {

	/** One WebHandler for each worker thread, since each keeps its own error flag. */
	private WebHandler wsNews = new WebHandler();
	private WebHandler wsTournaments = new WebHandler();
	/**
	 * Written by the news thread and read by loadRecentNews on the UI thread after the post.
	 */
	private ArrayList<News> recentNews;
	/**
	 * Starts as the empty list the adapter is built on; each tournaments thread then replaces the
	 * field with the service's list, and loadTournaments copies it into the adapter.
	 */
	private ArrayList<Tournament> tournaments;
	private TournamentsAdapter m_adapter;
	/**
	 * Set by the news thread before it posts loadRecentNews, which chooses between the panel and
	 * lyNoNewsFound from it.
	 */
	private boolean hasErrorRecentNews;
	private boolean hasErrorTournaments;

	/** The picked day as yyyy-MM-dd, sent to the service and to TournamentGamesActivity. */
	private String selectedDate = Datetime.getNow();

	private Thread newsThread;
	/**
	 * Kept so a newer day's load can interrupt the previous one.
	 */
	private Thread tournamentsThread;

	/** Handler using to run code in the UI Thread. */
	private Handler tHandler = new Handler();

	/** Shows the messages that CommonUtilities.displayMessage broadcasts. */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// init runs after setContentView because it looks up the views it wires.
		init();
		EasyTracker.getInstance().activityStart(this);
	}

	private void init() {
		// Registered here and unregistered in onDestroy, so toasts show only while this activity
		// exists.
		registerReceiver(messageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));

		tournaments = new ArrayList<Tournament>();
		// The adapter keeps this first list object, not later values of the tournaments field.
		m_adapter = new TournamentsAdapter(this, R.layout.item_tournaments, tournaments);
		ListView lvTournaments = (ListView) findViewById(android.R.id.list);
		lvTournaments.setAdapter(m_adapter);

		LinearLayout lyRecentNews = (LinearLayout) findViewById(R.id.lyRecentNews);
		lyRecentNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), NewsActivity.class));
			}
		});

		TextView tvGamesDate = (TextView) findViewById(R.id.tvGamesDate);
		// Uses the same display format as the calendar path, so the label looks the same before
		// and after a pick.
		tvGamesDate.setText(Datetime.getNow("EEE dd/MM/yyyy"));
		tvGamesDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCalendar();
			}
		});

		// The day strip reports each pick as a service date and a display date, both handled by
		// selectDate.
		new Datetime(this).setDatePickerView((LinearLayout) findViewById(R.id.lyDatePicker),
				new Datetime.OnDatePickerChanged() {
					@Override
					public void OnSelectedDateChange(String fullDate, String displayDate) {
						selectDate(fullDate, displayDate);
					}
				});

		// Both loads start at once and finish in any order, since each fills its own part of the
		// screen.
		threadRecentNews();
		threadTournaments();

		// The favorite teams are asked for until Save or Cancel clears the request
		SQSettings settings = new SQSettings(this);
		// When the dialog opens, settings is handed to FavoriteTeams still open; it is closed here
		// only when no dialog needs it.
		if (settings.isRequestTeamSelection()) {
			new FavoriteTeams(this, settings).ShowFavoriteTeamsDialog();
		} else {
			settings.Close();
		}
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_favorite_team) {
			// From the menu the dialog opens whether or not the request flag is set.
			new FavoriteTeams(this).ShowFavoriteTeamsDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the picked day and loads its tournaments; used by the day strip and the calendar.
	 */
	private void selectDate(String fullDate, String displayDate) {
		// selectedDate must change before threadTournaments so the new thread captures the new day
		// and the old thread's date check fails.
		selectedDate = fullDate;
		TextView tvGamesDate = (TextView) findViewById(R.id.tvGamesDate);
		tvGamesDate.setText(displayDate);
		threadTournaments();
	}

	private void showCalendar() {
		final CalendarCustomFragment calendar = new CalendarCustomFragment();
		calendar.setCaldroidListener(new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				// The calendar closes before the load starts. The two formats match the day strip:
				// yyyy-MM-dd for the service and TournamentGamesActivity, and EEE dd/MM/yyyy for
				// the label.
				calendar.dismiss();
				selectDate(new SimpleDateFormat("yyyy-MM-dd").format(date),
						new SimpleDateFormat("EEE dd/MM/yyyy").format(date));
			}
		});
		// The tag "calendar" is how the fragment can be found again in the fragment manager.
		calendar.show(getSupportFragmentManager(), "calendar");
	}

	/**
	 * Using a thread to get the most recent news from server.
	 */
	private void threadRecentNews() {
		// Cleared before each load so an earlier failure does not hide a good answer.
		hasErrorRecentNews = false;
		newsThread = new Thread() {
			public void run() {
				try {
					synchronized (this) {
						// getNews needs a Context. The result and error flag are read together
						// under the same lock so they describe one call.
						recentNews = wsNews.getNews(1, getBaseContext());
						hasErrorRecentNews = wsNews.getIsExceptionThrown();
						// Removing before posting keeps at most one loadRecentNews waiting in the
						// queue.
						tHandler.removeCallbacks(loadRecentNews);
						tHandler.post(loadRecentNews);
					}
				} catch (Exception e) { }
			}
		};
		newsThread.start();
	}

	/**
	 * Shows the most recent news in the UI thread, or lyNoNewsFound on an error or no news.
	 */
	final Runnable loadRecentNews = new Runnable() {
		@Override
		public void run() {
			// The loading view is hidden in both branches, on success and on error or no news.
			findViewById(R.id.lyRecentNewsLoading).setVisibility(View.GONE);
			LinearLayout lyNoNewsFound = (LinearLayout) findViewById(R.id.lyNoNewsFound);
			// An error or an empty list both show lyNoNewsFound; only the first item is shown
			// otherwise.
			if (!hasErrorRecentNews && recentNews.size() > 0) {
				News news = recentNews.get(0);
				TextView tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
				TextView tvNewsDate = (TextView) findViewById(R.id.tvNewsDate);
				SmartImageView imgRecentNews = (SmartImageView) findViewById(R.id.imgRecentNews);
				tvNewsTitle.setText(news.getTitle());
				tvNewsDate.setText(news.getDate());
				imgRecentNews.setImageUrl(news.getImageURL());
				findViewById(R.id.lyRecentNews).setVisibility(View.VISIBLE);
			} else {
				lyNoNewsFound.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Loads the tournaments of the picked day off the UI thread.
	 */
	private void threadTournaments() {
		hasErrorTournaments = false;
		if (tournamentsThread != null) {
			// The interrupt is only a request, so a blocking call may still finish; the date check
			// below keeps its answer off screen.
			tournamentsThread.interrupt();
		}
		// Captured now because selectedDate may change while the request is running.
		final String date = selectedDate;
		tournamentsThread = new Thread() {
			@Override
			public void run() {
				try {
					// Two tournaments threads can run at once. Locking the shared wsTournaments
					// keeps one call and its getIsExceptionThrown read together, so the flag
					// belongs to this call.
					synchronized (wsTournaments) {
						ArrayList<Tournament> list = wsTournaments.getTournamentGames(date);
						boolean hasError = wsTournaments.getIsExceptionThrown();
						// An answer for a day that is no longer picked is dropped
						if (date.equals(selectedDate)) {
							tournaments = list;
							hasErrorTournaments = hasError;
							// As with the news, at most one loadTournaments waits in the queue,
							// and it reads whichever list was stored last.
							tHandler.removeCallbacks(loadTournaments);
							tHandler.post(loadTournaments);
						}
					}
				} catch (Exception e) {
				}
			}
		};
		tournamentsThread.start();
	}

	/**
	 * Lists the day's tournaments in the UI thread; an empty day or an error shows lvNoResultsFound.
	 */
	final Runnable loadTournaments = new Runnable() {
		@Override
		public void run() {
			LinearLayout lvNoResultsFound = (LinearLayout) findViewById(R.id.lvNoResultsFound);
			TextView tvNoResults = (TextView) findViewById(R.id.textView1);
			// Clearing first means a new day never shows rows from the last one, even when the new
			// load failed.
			m_adapter.clear();
			if (!hasErrorTournaments) {
				for (int i = 0; i < tournaments.size(); i++) {
					m_adapter.add(tournaments.get(i));
				}
				// An empty day shows results_not_found in the same panel that an error fills with
				// errorMessage.
				if (tournaments.size() == 0) {
					lvNoResultsFound.setVisibility(View.VISIBLE);
					tvNoResults.setText(getString(R.string.results_not_found));
				} else {
					lvNoResultsFound.setVisibility(View.GONE);
				}
			} else {
				lvNoResultsFound.setVisibility(View.VISIBLE);
				tvNoResults.setText(getString(R.string.errorMessage));
			}
			// The rows are redrawn once here, after every add.
			m_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Tournament rows; a tapped row opens its games of the picked day.
	 */
	private class TournamentsAdapter extends ArrayAdapter<Tournament> {

		/**
		 * The same list given to super, read by position in getView.
		 */
		private ArrayList<Tournament> items;
		private int layoutResourceId;

		public TournamentsAdapter(Context context, int textViewResourceId, ArrayList<Tournament> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			layoutResourceId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Rows are inflated only when the ListView has no view to recycle.
			if (v == null) {
				LayoutInflater vi = getLayoutInflater();
				v = vi.inflate(layoutResourceId, parent, false);
			}

			final Tournament item = items.get(position);
			TextView tvTournamentName = (TextView) v.findViewById(R.id.tvTournamentName);
			TextView tvTournamentCategory = (TextView) v.findViewById(R.id.tvTournamentCategory);
			TextView tvTournamentDate = (TextView) v.findViewById(R.id.tvTournamentDate);
			SmartImageView imgTournamentLogo = (SmartImageView) v.findViewById(R.id.imgTournamentLogo);

			tvTournamentName.setText(item.getName());
			tvTournamentCategory.setText(item.getCategory());
			tvTournamentDate.setText(item.getTournamentDate());
			if (item.getImageURL() != null) {
				imgTournamentLogo.setImageUrl(item.getImageURL());
			}

			// Captured when the row is bound, so a tap sends the day this row's data was loaded
			// for.
			final String date = selectedDate;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(), TournamentGamesActivity.class);
					Bundle b = new Bundle();
					// These keys must match those TournamentGamesActivity reads from its extras.
					b.putInt("Id", item.getId());
					b.putString("Name", item.getName());
					b.putString("Category", item.getCategory());
					b.putString("TournamentDate", item.getTournamentDate());
					b.putString("ImageURL", item.getImageURL());
					b.putString("Date", date);
					i.putExtras(b);
					startActivity(i);
				}
			});
			return v;
		}
	}
}
