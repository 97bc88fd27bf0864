/*
 * Serializable data object for one game: the two teams with their player lists and event
 * timelines, goals per side, tournament, stadium and game type, with status, time and date kept as
 * strings. Each getter returns the stored reference itself and each setter stores the given one,
 * so a caller that changes a returned list changes this object too. Writing it with Java
 * serialization needs every non-null referenced object (teams, players, tournament, stadium,
 * events) to be serializable as well, or it fails with NotSerializableException.
 */
package com.zalvitra.futmobil.models;

import java.util.ArrayList;

public class GamePlay implements java.io.Serializable {

	/**
	 * Defaults to 0 until setGameID is called.
	 */
	private long GameID;
	private String GameStatus;
	private String GameTime;
	private String GameDate;
	private Team VisitorTeam;
	/**
	 * Stays null until set; the list passed in is kept as is, not copied.
	 */
	private ArrayList<Player> VisitorPlayers;
	private Team HomeClubTeam;
	private ArrayList<Player> HomeClubPlayers;
	private Tournament CurrentTournament;
	private Stadium StadiumForGame;
	/**
	 * Goal counts start at 0 and the setters store any int as given, so a goal changes the score
	 * only when a caller sets the new total.
	 */
	private int GolesVisitor;
	private int GolesHomeClub;
	private int GameType;
	/**
	 * Events for each side are held in separate lists; both stay null until set.
	 */
	private ArrayList<GameEvent> TimeLineVisitor;
	private ArrayList<GameEvent> TimeLineHomeClub;

	public long getGameID() {
		return GameID;
	}

	public void setGameID(long gameID) {
		GameID = gameID;
	}

	public String getGameStatus() {
		return GameStatus;
	}

	public void setGameStatus(String gameStatus) {
		GameStatus = gameStatus;
	}

	public String getGameTime() {
		return GameTime;
	}

	public void setGameTime(String gameTime) {
		GameTime = gameTime;
	}

	public String getGameDate() {
		return GameDate;
	}

	public void setGameDate(String gameDate) {
		GameDate = gameDate;
	}

	public Team getVisitorTeam() {
		return VisitorTeam;
	}

	public void setVisitorTeam(Team visitorTeam) {
		VisitorTeam = visitorTeam;
	}

	public ArrayList<Player> getVisitorPlayers() {
		return VisitorPlayers;
	}

	public void setVisitorPlayers(ArrayList<Player> visitorPlayers) {
		VisitorPlayers = visitorPlayers;
	}

	public Team getHomeClubTeam() {
		return HomeClubTeam;
	}

	public void setHomeClubTeam(Team homeClubTeam) {
		HomeClubTeam = homeClubTeam;
	}

	public ArrayList<Player> getHomeClubPlayers() {
		return HomeClubPlayers;
	}

	public void setHomeClubPlayers(ArrayList<Player> homeClubPlayers) {
		HomeClubPlayers = homeClubPlayers;
	}

	public Tournament getCurrentTournament() {
		return CurrentTournament;
	}

	public void setCurrentTournament(Tournament currentTournament) {
		CurrentTournament = currentTournament;
	}

	public Stadium getStadiumForGame() {
		return StadiumForGame;
	}

	public void setStadiumForGame(Stadium stadiumForGame) {
		StadiumForGame = stadiumForGame;
	}

	public int getGolesVisitor() {
		return GolesVisitor;
	}

	public void setGolesVisitor(int golesVisitor) {
		GolesVisitor = golesVisitor;
	}

	public int getGolesHomeClub() {
		return GolesHomeClub;
	}

	public void setGolesHomeClub(int golesHomeClub) {
		GolesHomeClub = golesHomeClub;
	}

	public int getGameType() {
		return GameType;
	}

	public void setGameType(int gameType) {
		GameType = gameType;
	}

	public ArrayList<GameEvent> getTimeLineVisitor() {
		return TimeLineVisitor;
	}

	public void setTimeLineVisitor(ArrayList<GameEvent> timeLineVisitor) {
		TimeLineVisitor = timeLineVisitor;
	}

	public ArrayList<GameEvent> getTimeLineHomeClub() {
		return TimeLineHomeClub;
	}

	public void setTimeLineHomeClub(ArrayList<GameEvent> timeLineHomeClub) {
		TimeLineHomeClub = timeLineHomeClub;
	}
}
