/*
 * Shows up to 20 recent news items in a list and opens a detail screen when one is tapped. init
 * runs on create and again on every resume: it resets the list and loading views, then starts
 * threadRecentNews. That thread fetches on a background thread and posts loadRecentNews to the UI
 * thread through tHandler. The worker writes recentNews and hasErrorRecentNews before the post,
 * and the runnable reads them after it. NewsAdapter renders each item and packs its fields as
 * extras for NewsDetailActivity.
 */
package com.zalvitra.futmobil;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.futmobil.common.WebHandler;
import com.zalvitra.futmobil.models.News;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class NewsActivity extends ListActivity {

	private WebHandler wsAPI = new WebHandler();
	private ArrayList<News> recentNews;
	private NewsAdapter m_adapter;

	/** Indicates that there has been an error loading recent news on the server thread. */
	private boolean hasErrorRecentNews;

	/**
	 * Maximum number of items requested from the server on each fetch.
	 */
	private final int recentNewsLimit = 20;

	/** Thread to get recent news from server asynchronously. */
	private Thread newsThread;

	/** Handler using to run code in the UI Thread. */
	private Handler tHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		init();
		EasyTracker.getInstance().activityStart(this);
	}

	private void init() {
		// Creates and sets the adapter to the listview
		recentNews = new ArrayList<News>();
		// The adapter's backing list is this empty list, but each fetch assigns recentNews to a
		// new list, so loadRecentNews copies the items into the adapter rather than relying on
		// this reference.
		m_adapter = new NewsAdapter(this, R.layout.item_news, recentNews);
		LinearLayout lyNoNewsFound = (LinearLayout) findViewById(R.id.lyNoNewsFound);
		LinearLayout lyRecentNewsLoading = (LinearLayout) findViewById(R.id.lyRecentNewsLoading);
		lyNoNewsFound.setVisibility(LinearLayout.GONE);
		lyRecentNewsLoading.setVisibility(LinearLayout.VISIBLE);
		setListAdapter(m_adapter);
		
		// Thread to get recent news asynchronously
		threadRecentNews();
	}

	@Override
	public void onResume() {
		super.onResume();
		init();
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	/**
	 * Using a thread to get the news from server.
	 */
	private void threadRecentNews() {
		// Cleared before each fetch so an earlier failure does not hide new results.
		hasErrorRecentNews = false;
		// Only the latest thread is kept; any earlier one is sent an interrupt before it is
		// replaced.
		if (newsThread != null) {
			newsThread.interrupt();
		}
		newsThread = new Thread() {
			public void run() {
				try {
					// Locks the shared WebHandler, so two fetches do not mix their results.
					synchronized (wsAPI) {
						// getIsExceptionThrown is read while the lock is still held, so it reports
						// on this call of getNews.
						recentNews = wsAPI.getNews(recentNewsLimit, 
								getBaseContext());
						hasErrorRecentNews = wsAPI.getIsExceptionThrown();

						// Dropping any pending post first leaves at most one refresh queued when
						// fetches finish back to back.
						tHandler.removeCallbacks(loadRecentNews);
						tHandler.post(loadRecentNews);
					}
				} catch (Exception e) { }
			}
		};
		newsThread.start();
	}

	/**
	 * Initializes recents news in the UI thread.
	 */
	final Runnable loadRecentNews = new Runnable() {
		@Override
		public void run() {
			LinearLayout lyRecentNewsLoading = (LinearLayout) 
					findViewById(R.id.lyRecentNewsLoading);
			LinearLayout lyNoNewsFound = (LinearLayout) 
					findViewById(R.id.lyNoNewsFound);
			// The spinner is hidden in every outcome, and the empty message then covers both a
			// failed fetch and an empty result.
			lyRecentNewsLoading.setVisibility(LinearLayout.GONE);
			if (!hasErrorRecentNews) {
				m_adapter.clear();
				m_adapter.notifyDataSetChanged();
				// Copies the fetched items one by one into the adapter's own list, which clear
				// emptied above.
				for (int i = 0; i < recentNews.size(); i++) {
					m_adapter.add(recentNews.get(i));
				}
				m_adapter.notifyDataSetChanged();
				if (recentNews.size() == 0) {
					lyNoNewsFound.setVisibility(LinearLayout.VISIBLE);
				}
			} else {
				lyNoNewsFound.setVisibility(LinearLayout.VISIBLE);
			}
		}
	};
	
	/**
	 * News adapter.
	 */
	private class NewsAdapter extends ArrayAdapter<News> {

		private ArrayList<News> items;
		private int layoutResourceId;
		Context _context;

		public NewsAdapter(Context context, int textViewResourceId, 
				ArrayList<News> objects) {

			super(context, textViewResourceId, objects);
			items = objects;
			this._context = context;
			layoutResourceId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				// The cast needs an Activity context, which NewsActivity supplies by passing
				// itself.
				LayoutInflater vi = ((Activity) _context).getLayoutInflater();
				v = vi.inflate(layoutResourceId, parent, false);
			}

			final News item = items.get(position);

			if (item != null) {
				TextView txtTitle = (TextView) v.findViewById(R.id.title);
				TextView txtDesc = (TextView) v.findViewById(R.id.desc);
				TextView txtFecha = (TextView) v.findViewById(R.id.fecha);
				SmartImageView imgImage = (SmartImageView) v
						.findViewById(R.id.imageNew);

				txtTitle.setText(item.getTitle());
				// Descriptions over 100 characters show only the first 99: a 150-character text
				// shows characters 0 to 98, while one of exactly 100 shows whole.
				if (item.getDescription().length() > 100) {
					txtDesc.setText(item.getDescription().substring(0, 99));
				} else {
					txtDesc.setText(item.getDescription());
				}
				// A new listener is set on each bind, so a recycled row opens the item it now
				// shows.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(), 
								NewsDetailActivity.class);
						Bundle b = new Bundle();
						// These six keys are the ones NewsDetailActivity reads back, so a renamed
						// key must change in both places.
						b.putString("Author", item.getAuthor());
						b.putString("AuthorURL", item.getAuthorURL());
						b.putString("Date", item.getDate());
						b.putString("Description", item.getDescription());
						b.putString("ImageURL", item.getImageURL());
						b.putString("Title", item.getTitle());
						i.putExtras(b);
						startActivity(i);
					}
				});

				txtFecha.setText(item.getDate());
				imgImage.setImageUrl(item.getImageURL());
			}

			return v;
		}
	}
}
