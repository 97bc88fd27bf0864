package com.zalvitra.futmobil.models;

/**
 * One event of a game's time line; EventType is YellowCard, RedCard, Penalty, gol, playerIn or
 * playerOut.
 */
public class GameEvent implements java.io.Serializable {

	/**
	 * Serializable, so an event can go into a Bundle as it is; every field must stay serializable.
	 */
	private int PlayerNumber;
	private String PlayerName;
	private String EventTime;
	private String EventType;

	public int getPlayerNumber() {
		return PlayerNumber;
	}

	public String getPlayerName() {
		return PlayerName;
	}

	public String getEventTime() {
		return EventTime;
	}

	public String getEventType() {
		return EventType;
	}
}
