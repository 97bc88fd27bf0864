/*
 * Holds shared constants: the logging tag, the local database's name and version, and the names of
 * its friends, teams, favorite teams, country and settings tables.
 */
package com.zalvitra.futmobil.common;

public class Defaults {
	public static final String LOG_TAG = "com.zalvitra.futmobil";
	public static final int DATABASE_VERSION_CODE = 1;
	public static final String DATABASE_NAME = "COM.ZALVITRA.FUTMOBIL.DB";
	public static final String TABLE_FRIENDS = "FRIENDS";
	public static final String TABLE_TEAMS = "TEAMS";
	public static final String TABLE_FAVORITE_TEAMS = "FAVORITE_TEAMS";
	public static final String TABLE_COUNTRY = "COUNTRY";
	public static final String TABLE_SETTINGS = "SETTINGS";
}
