package com.zalvitra.futmobil.models;

import java.util.ArrayList;

/**
 * Settings downloaded once from the service: teams, countries and the sponsor image.
 */
public class GlobalSettings {

	/**
	 * No field has a default: a list left unfilled is null, not empty.
	 */
	private ArrayList<Team> Teams;
	private ArrayList<Country> Countries;
	private String SponsorImageURL;

	public ArrayList<Team> getTeams() {
		return Teams;
	}

	public ArrayList<Country> getCountries() {
		return Countries;
	}

	public String getSponsorImageURL() {
		return SponsorImageURL;
	}
}
