/*
 * Keeps the app settings as an in-memory Settings object backed by the local database, and
 * refreshes them from the web service on request. The constructor opens a writable database, loads
 * hard-coded defaults, then overwrites them with whatever the TEAMS, FAVORITE_TEAMS and SETTINGS
 * tables hold. When SETTINGS has no row, it writes the defaults back. DownloadData fetches the
 * global settings, stores teams and countries and saves the settings row, showing a progress
 * dialog through a handler on the thread that built the object. Setter changes reach the database
 * only through CommitDefaultChanges and saveFavoriteTeams, and Close releases the database.
 */
package com.zalvitra.futmobil.data;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.zalvitra.futmobil.R;
import com.zalvitra.futmobil.common.Defaults;
import com.zalvitra.futmobil.common.WebHandler;
import com.zalvitra.futmobil.models.Country;
import com.zalvitra.futmobil.models.GlobalSettings;
import com.zalvitra.futmobil.models.Settings;
import com.zalvitra.futmobil.models.Team;

import java.util.ArrayList;
import java.util.List;

public class SQSettings extends Settings implements iSQHelper {
	

	private SQHelper dbHelper = null;
	private SQLiteDatabase db = null;
	private WebHandler wsHandler = null;
	private Context context = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Set only by a failed download, copied from the web handler's error flag.
	 */
	private boolean hasError = false;
	
	/**
	 * Created with the constructing thread's looper, so the object must be built on a thread that
	 * has one, and the dialog code posted to it runs on that thread.
	 */
	private final Handler mHandler = new Handler();
	private Thread mThread = null;
	
	/**
	 * True when TEAMS had rows at load time or when the latest download succeeded. It is exposed
	 * through isDataAvailable.
	 */
	private boolean isSettingsDownloaded = false;
	
	
	
	public SQSettings(Context context)
	{
		this.context = context;
		// getWritableDatabase runs SQHelper.onCreate or onUpgrade as needed before the first
		// query.
		dbHelper = new SQHelper(context, Defaults.DATABASE_NAME, null, Defaults.DATABASE_VERSION_CODE);
		db = dbHelper.getWritableDatabase();
		mThread = new Thread();
		// Defaults are set before DataBind, so values missing from the database keep them. The
		// order matters because DataBind may write these defaults back.
		Initialize();
		DataBind();
	}
	
	
	
	public void Close()
	{
		if (db != null) {
			db.close();
		}
	}
	
	
	
	
	public void CommitDefaultChanges() {

		// SETTINGS is emptied before the insert so the table always holds one row, which DataBind
		// reads with moveToFirst.
		db.delete("SETTINGS", null, null);
		
		ContentValues cv = new ContentValues();
		cv.put("CountryCode", super.getCountryCode());
		cv.put("Password", super.getPassword());
		cv.put("SponsorImageURL", super.getSponsorImageURL());
		cv.put("UserName", super.getUserName());
		// Boolean values are stored as 1 or 0, matching the == 1 checks in DataBind.
		cv.put("AllowGamesNotifications", super.isAllowGamesNotifications());
		cv.put("AllowPromoNotifications", super.isAllowPromoNotifications());
		cv.put("AllowUpdateNotifications", super.isAllowUpdateNotifications());
		cv.put("isRegisteredUser", super.isRegisteredUser());
		cv.put("RequestTeamSelection", super.isRequestTeamSelection());
		
		db.insert("SETTINGS", null, cv);
	}
	

	
	// guarda los equipos favoritos
	public void saveFavoriteTeams() {
		// Favorites are replaced as a whole: the table is emptied, then each team in the current
		// list is inserted. A null or empty list leaves the table empty.
		db.delete("FAVORITE_TEAMS", null, null);
		if (super.getFavoriteTeams() != null) {
			for (int i = 0; i < super.getFavoriteTeams().size(); i++) {

				ContentValues cv = new ContentValues();
				cv.put("ImageURL", super.getFavoriteTeams().get(i).getImageURL());
				cv.put("Name", super.getFavoriteTeams().get(i).getName());
				cv.put("ShortName", super.getFavoriteTeams().get(i).getShortName());
				cv.put("WebURL", super.getFavoriteTeams().get(i).getWebURL());
				cv.put("Id", super.getFavoriteTeams().get(i).getId());
			
				db.insert("FAVORITE_TEAMS", null, cv);
			}
		}
	}
	
	
	
	
	
	// Bind data from database
	private void DataBind()
	{
		if (db != null) {
			
			Cursor cursor = db.rawQuery("SELECT * FROM TEAMS", null);
			// Any row in TEAMS marks the settings as downloaded. An empty table leaves the flag
			// false, telling callers that DownloadData is still needed.
			if (cursor.getCount() != 0) {
				isSettingsDownloaded = true;
				ArrayList<Team> teams = new ArrayList<Team>();
				cursor.moveToFirst();
				// Reads exactly getCount rows, advancing the cursor after each team is built.
				for (int i = 0; i < cursor.getCount(); i++) {
					try {
						Team t = new Team();

						t.setId(cursor.getInt(cursor.getColumnIndex("Id")));
						t.setName(cursor.getString(cursor
								.getColumnIndex("Name")));
						t.setShortName(cursor.getString(cursor.getColumnIndex("ShortName")));
						t.setWebURL(cursor.getString(cursor.getColumnIndex("WebURL")));
						t.setImageURL(cursor.getString(cursor.getColumnIndex("ImageURL")));
						teams.add(t);
						cursor.moveToNext();

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				super.setTeams(teams);
			} else
				isSettingsDownloaded = false;
			cursor.close();
			
		   cursor = db.rawQuery("SELECT * FROM FAVORITE_TEAMS", null);
			if (cursor.getCount() != 0) {
				List<Team> teams = new ArrayList<Team>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					try {
						Team t = new Team();

						t.setId(cursor.getInt(cursor.getColumnIndex("Id")));
						t.setName(cursor.getString(cursor.getColumnIndex("Name")));
						t.setShortName(cursor.getString(cursor.getColumnIndex("ShortName")));
						t.setWebURL(cursor.getString(cursor.getColumnIndex("WebURL")));
						t.setImageURL(cursor.getString(cursor.getColumnIndex("ImageURL")));
					
						teams.add(t);
						cursor.moveToNext();

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// With no stored favorites, the list becomes an empty list rather than null.
				super.setFavoriteTeams(teams);
			} else
				super.setFavoriteTeams(new ArrayList<Team>());
			
			cursor.close();
			
			cursor = db.rawQuery("SELECT * FROM SETTINGS", null);
			if (cursor != null) {
				// With no row, the Initialize defaults are saved. On a fresh install that stores
				// all four notification and team-selection flags as 1, isRegisteredUser as 0 and
				// country code "DO".
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					int isRegisteredUser = cursor.getInt(cursor.getColumnIndex("isRegisteredUser"));
					int AllowGamesNotifications = cursor.getInt(cursor.getColumnIndex("AllowGamesNotifications"));
					int AllowPromoNotifications = cursor.getInt(cursor.getColumnIndex("AllowPromoNotifications"));
					int AllowUpdateNotifications = cursor.getInt(cursor.getColumnIndex("AllowUpdateNotifications"));
					int RequestTeamSelection = cursor.getInt(cursor.getColumnIndex("RequestTeamSelection"));

					// Any stored value other than 1 becomes false.
					if (isRegisteredUser == 1)
						super.setRegisteredUser(true);
					else
						super.setRegisteredUser(false);
					
								
					if (AllowGamesNotifications == 1)
						super.setAllowGamesNotifications(true);
					else
						super.setAllowGamesNotifications(false);
					
					if (AllowPromoNotifications == 1)
						super.setAllowPromoNotifications(true);
					else
						super.setAllowPromoNotifications(false);
					
					if (AllowUpdateNotifications == 1)
						super.setAllowUpdateNotifications(true);
					else
						super.setAllowUpdateNotifications(false);
					
					if (RequestTeamSelection == 1)
						super.setRequestTeamSelection(true);
					else
						super.setRequestTeamSelection(false);
					
					super.setSponsorImageURL(cursor.getString(cursor.getColumnIndex("SponsorImageURL")));
					super.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
					super.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
					super.setCountryCode(cursor.getString(cursor.getColumnIndex("CountryCode")));

				} else
					CommitDefaultChanges();
				cursor.close();
			} else
				CommitDefaultChanges();
		} else
			isSettingsDownloaded = false;
	}
	
	
	
	// Method to download data from the web service
	@SuppressWarnings("deprecation")
	public void DownloadData() {
		
		// The show is posted to the handler's thread, while the web call below runs on the calling
		// thread. The handler runs posts in order, so the later dismissal always follows this
		// show.
		mHandler.post(new Runnable() {
			
			public void run() {
				progressDialog = ProgressDialog.show(context, context.getString(R.string.loadingSettings), context.getString(R.string.pleaseWait));
				}
		});
		
		wsHandler = new WebHandler();
			
		// A null result means either the request or the parsing failed. The handler's flag and
		// message tell which.
		GlobalSettings settings = wsHandler.getGetGlobalSettings();
		
		if(settings!=null)
		{
			isSettingsDownloaded = true;
			// Each downloaded team is written to TEAMS, and the same list becomes the in-memory
			// team list.
			if (settings.getTeams() != null) {
				for (int i = 0; i < settings.getTeams().size(); i++) {

					ContentValues cv = new ContentValues();
					cv.put("ImageURL", settings.getTeams().get(i).getImageURL());
					cv.put("Name", settings.getTeams().get(i).getName());
					cv.put("ShortName", settings.getTeams().get(i).getShortName());
					cv.put("WebURL", settings.getTeams().get(i).getWebURL());
					cv.put("Id", settings.getTeams().get(i).getId());

					db.insert("TEAMS", null, cv);
				}
				super.setTeams(settings.getTeams());
			}
			
			// Countries are only written to the COUNTRY table and are not kept in memory.
			if (settings.getCountries() != null) {
				for (int i = 0; i < settings.getCountries().size(); i++) {

					ContentValues cv = new ContentValues();
					cv.put("Name", settings.getCountries().get(i).getName());
					cv.put("Id", settings.getCountries().get(i).getId());

					db.insert("COUNTRY", null, cv);
				}
			}
			
			super.setSponsorImageURL(settings.getSponsorImageURL());
			// Saves the settings row so that the new sponsor image URL persists together with the
			// current flags.
			CommitDefaultChanges();
		
			mHandler.post(new Runnable() {
				
			public void run() {	
	            progressDialog.dismiss();
				progressDialog.hide();
				progressDialog.cancel();
				}
			});
		}
		else
		{
			// Copies the handler's error flag and logs its message before closing the dialog.
			hasError = wsHandler.getIsExceptionThrown();
			
			Log.d(Defaults.LOG_TAG, wsHandler.getExceptionMessage());
			mHandler.post(new Runnable() {
	            public void run() {
	            	progressDialog.dismiss();
					progressDialog.hide();
					progressDialog.cancel();
	            }
	        });
		}
	}

	
	
	private void Initialize()
	{
		super.setAllowGamesNotifications(true);
		super.setAllowPromoNotifications(true);
		super.setAllowUpdateNotifications(true);
		super.setRequestTeamSelection(true);
		// Defaults used until DataBind finds stored values. CommitDefaultChanges writes them when
		// SETTINGS is empty.
		super.setCountryCode("DO");
		super.setSponsorImageURL("");
		super.setUserName("");
		super.setFavoriteTeams(new ArrayList<Team>());
		super.setFriends(new ArrayList<>());
		super.setRegisteredUser(false);
		super.setTeams(new ArrayList<Team>());
	}
	
	
	public boolean isDataAvailable()
	{
		return isSettingsDownloaded;
	}
	
	public boolean isOccurAnError()
	{
		return hasError;
	}
	
	public String getLastKnownError()
	{
		// Reads from the handler created by the latest DownloadData, so a download must have run
		// before this is called.
		return wsHandler.getExceptionMessage();
	}
	
	
}
