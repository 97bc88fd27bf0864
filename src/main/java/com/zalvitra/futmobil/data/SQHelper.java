/*
 * Creates and upgrades the app's local SQLite schema of five tables (settings, favorite teams,
 * friends, teams and countries) through Android's SQLiteOpenHelper. The helper calls onCreate on
 * the first open and onUpgrade when the version passed to the constructor rises. Each CREATE
 * statement is built by prefixing a table definition with one shared string.
 */
package com.zalvitra.futmobil.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQHelper extends SQLiteOpenHelper{
	
	    private String sqlCreate = "CREATE TABLE ";
	    /**
	     * A single row holds the stored settings. The INT flag columns receive 1 for true and 0
	     * for false from the Boolean values SQSettings writes.
	     */
	    private String sqlSettings= sqlCreate + "SETTINGS"+
		"(SponsorImageURL TEXT, "+
		"isRegisteredUser INT, UserName TEXT, Password TEXT, AllowGamesNotifications INT,"+
		"AllowPromoNotifications INT, AllowUpdateNotifications INT, RequestTeamSelection INT, CountryCode TEXT)";
		
		
	    private String sqlFavoriteTeams = sqlCreate + "FAVORITE_TEAMS" + "(Id INT, Name TEXT, ShortName TEXT, WebURL TEXT, ImageURL TEXT)";
	    
	    private String sqlFriends = sqlCreate + "FRIENDS" + "(FriendId INT, FriendName TEXT, FriendFbId TEXT)";
	    
	    private String sqlTeams = sqlCreate + "TEAMS" + "(Id INT, Name TEXT, ShortName TEXT, WebURL TEXT, ImageURL TEXT)";
	    
	    private String sqlCountry = sqlCreate + "COUNTRY" + "(Id INT, Name TEXT)";


	    public SQHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

	        super(context, name, factory, version);

	    }
	    
	     @Override
	    public void onCreate(SQLiteDatabase db) {
	         //crear las tablas
	         db.execSQL(sqlSettings);
	         db.execSQL(sqlFavoriteTeams);
	         db.execSQL(sqlFriends);
	         db.execSQL(sqlTeams);
	         db.execSQL(sqlCountry);
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	         // An upgrade drops every table and recreates them empty, so stored settings,
	         // favorites, teams, friends and countries are all lost on a version change.
	         db.execSQL( "DROP TABLE IF EXISTS " + "SETTINGS");
	         db.execSQL( "DROP TABLE IF EXISTS " + "FAVORITE_TEAMS");
	         db.execSQL( "DROP TABLE IF EXISTS " + "TEAMS");
	         db.execSQL( "DROP TABLE IF EXISTS " + "FRIENDS");
	         db.execSQL( "DROP TABLE IF EXISTS " + "COUNTRY");
	         onCreate(db);
	         
	    }

}
