package com.zalvitra.futmobil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zalvitra.futmobil.common.FavoriteTeamsAdapter;
import com.zalvitra.futmobil.data.SQSettings;
import com.zalvitra.futmobil.models.Team;

import java.util.ArrayList;

/**
 * 
 * 
 *         Dialog donde se puede selecionar el equipo favorito
 * 
 */
public class FavoriteTeams {

	Context context;

	private SQSettings settings;

	private FavoriteTeamsAdapter m_adapter;

	final ArrayList<Team> teams = new ArrayList<Team>();

	private Thread downloadThread;
	/**
	 * Created on the thread that builds this object, so posted runnables run on that thread's
	 * looper.
	 */
	private Handler tHandler = new Handler();

    /**
     * Contructor inicial de la clase
     * @param context Contexto de la app
     */
	public FavoriteTeams(Context context) {
		this.context = context;
		m_adapter = new FavoriteTeamsAdapter(this.context, R.layout.item_team,
				teams);
	}

    /**
     * Contructor inicial de la clase con el objeto que contiene la configuracion del dispositivo
     * @param context Contexto de la app
     * @param settings Configuracion del dispositivo
     */
	public FavoriteTeams(Context context, SQSettings settings) {
		this.context = context;
		m_adapter = new FavoriteTeamsAdapter(this.context, R.layout.item_team,
				teams);
		this.settings = settings;
	}

	/**
	 * Muestra la ventana donde puede seleccionar el equipo favorito.
	 */
	public void ShowFavoriteTeamsDialog() {

		final Dialog dialog = new Dialog(context);

		dialog.setContentView(R.layout.view_favorite_team);

		dialog.setTitle(context.getString(R.string.favorite_team));

		final ProgressBar p = (ProgressBar) dialog
				.findViewById(R.id.progressBar);
		final LinearLayout lvNoResultsFound = (LinearLayout) dialog
				.findViewById(R.id.lvNoResultsFound);
		ListView lv = (ListView) dialog.findViewById(R.id.listView);

		final Button btoSave = (Button) dialog.findViewById(R.id.btoSave);
		Button btoCancel = (Button) dialog.findViewById(R.id.btoCancel);

		lv.setAdapter(this.m_adapter);

		lvNoResultsFound.setVisibility(View.GONE);

		// When built without settings, one is opened here and closed when the dialog closes.
		if (settings == null) {
			settings = new SQSettings(context);

		}

		if (settings.isDataAvailable()) {
			setListView(p);
		} else {

			// Save stays hidden while downloading; a download that works shows it again, one that
			// fails leaves only Cancel.
			btoSave.setVisibility(View.INVISIBLE);

			p.setVisibility(View.VISIBLE);
			downloadThread = new Thread() {

				@Override
				public void run() {

					// Runs off the UI thread; every view change after it goes through tHandler.
					settings.DownloadData();
					// isOccurAnError is read right after DownloadData on the same thread, so it
					// reflects this download.
					if (!settings.isOccurAnError()) {
						tHandler.post(new Runnable() {
							public void run() {
								btoSave.setVisibility(View.VISIBLE);
								setListView(p);
							}
						});
					} else {
						tHandler.post(new Runnable() {
							public void run() {
								p.setVisibility(View.INVISIBLE);// hide progress
																// bar
								btoSave.setVisibility(View.INVISIBLE);

								lvNoResultsFound.setVisibility(View.VISIBLE);// show
																				// results
																				// not
																				// found
																				// layout
							}
						});
					}
					// The download is over: settings left open for it by Cancel are closed now.
					tHandler.post(new Runnable() {
						public void run() {
							downloadThread = null;
							if (!dialog.isShowing()) {
								settings.Close();
							}
						}
					});
				}
			};
			downloadThread.start();

		}

		btoSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The favorite list is rebuilt from the isFavorite flags on settings' teams, not
				// from the adapter's list.
				settings.getFavoriteTeams().clear();

				for (int c = 0; c < settings.getTeams().size(); c++) {

					if (settings.getTeams().get(c).isFavorite()) {
						settings.getFavoriteTeams()
								.add(settings.getTeams().get(c));
					}

				}

				settings.saveFavoriteTeams();

				// Settings are used after dismiss, so the save and commit still happen once the
				// dialog is gone.
				dialog.dismiss();

				// Both buttons clear the request flag, so the prompt is not requested again even
				// on cancel.
				settings.setRequestTeamSelection(false);
				settings.CommitDefaultChanges();
				settings.Close();

			}
		});

		btoCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				settings.setRequestTeamSelection(false);
				settings.CommitDefaultChanges();
				// A download still under way uses the settings; it closes them when it ends.
				if (downloadThread == null) {
					settings.Close();
				}

			}
		});

		// Back or a tap outside closes the settings too, or leaves that to a download under way.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (downloadThread == null) {
					settings.Close();
				}
			}
		});

		dialog.show();

	}

	/**
	 * Must run on the UI thread because it touches the adapter and the progress bar.
	 */
	private void setListView(ProgressBar p) {
		this.m_adapter.clear();
		this.teams.clear();

		// With no saved favorites, teams are listed with whatever favorite flag they already
		// carry.
		if (settings.getFavoriteTeams() != null) {
			if (settings.getTeams() != null) {
				for (int c = 0; c < settings.getTeams().size(); c++) {
					teams.add(settings.getTeams().get(c));

					// Nested scan: a team becomes favorite when any saved favorite has the same
					// id; with 20 teams and 3 favorites that is 60 comparisons.
					for (int i = 0; i < settings.getFavoriteTeams().size(); i++) {

						if (teams.get(c).getId() == settings
								.getFavoriteTeams().get(i).getId()) {
							// Sets the flag on the shared Team object from settings, so the Save
							// handler sees the same instances.
							teams.get(c).setFavorite(true);
						}

					}

				}
			}
		} else {
			if (settings.getTeams() != null) {
				for (int c = 0; c < settings.getTeams().size(); c++) {
					teams.add(settings.getTeams().get(c));

				}
			}
		}

		this.m_adapter.notifyDataSetChanged();

		p.setVisibility(View.INVISIBLE);

	}

}
