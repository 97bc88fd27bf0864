/*
 * Read-only tournament data. MainActivity shows Name, Category, TournamentDate and ImageURL in
 * each row and passes them with Id to TournamentGamesActivity.
 */
package com.zalvitra.futmobil.models;

/**
 * A tournament; PlayersLength is its format: 5, 7, 9 or 11 players a side.
 */
public class Tournament implements java.io.Serializable {

	/**
	 * Sent as the Id extra when a row is tapped.
	 */
	private int Id;
	private String Name;
	private String Category;
	private String TournamentDate;
	private String ImageURL;
	private int PlayersLength;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getCategory() {
		return Category;
	}

	public String getTournamentDate() {
		return TournamentDate;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public int getPlayersLength() {
		return PlayersLength;
	}
}
