package com.zalvitra.futmobil.models;

/**
 * A player of a game's squad; PositionShortName is GoolKeeper, Defender, MidFielder or Attacker.
 */
public class Player implements java.io.Serializable {

	/**
	 * An int, so a number never set reads as 0.
	 */
	private int Number;
	private String Name;
	private String PositionShortName;
	private boolean InGameState;

	public int getNumber() {
		return Number;
	}

	public String getName() {
		return Name;
	}

	public String getPositionShortName() {
		return PositionShortName;
	}

	public boolean isInGameState() {
		return InGameState;
	}
}
