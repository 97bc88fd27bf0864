/*
 * Read-only country with an id and a name, listed in GlobalSettings.
 */
package com.zalvitra.futmobil.models;

public class Country {

	private int Id;
	private String Name;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
