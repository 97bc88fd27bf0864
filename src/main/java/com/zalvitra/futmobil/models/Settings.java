/*
 * Mutable settings record: notification switches, a team-selection flag, favorite and full team
 * lists, sponsor image URL, country code, account name and password, and a friends list. Boolean
 * fields start false and object fields null until their setters run. Every getter hands back the
 * stored reference itself, so changes to a returned list also change these settings.
 */
package com.zalvitra.futmobil.models;

import java.util.ArrayList;
import java.util.List;

public class Settings {
	private boolean RequestTeamSelection;

	private boolean AllowGamesNotifications;

	private boolean AllowPromoNotifications;

	private boolean AllowUpdateNotifications;

	/**
	 * Typed as List, while Teams below is an ArrayList, so setTeams accepts only an ArrayList but
	 * setFavoriteTeams takes any List.
	 */
	private List<Team> FavoriteTeams;

	private String SponsorImageURL;

	private String CountryCode;

	private boolean isRegisteredUser;

	private String UserName;

	/**
	 * Kept as the plain String given to setPassword; nothing here transforms it.
	 */
	private String Password;

	private List<String> Friends;

	private ArrayList<Team> Teams;

	public boolean isRequestTeamSelection() {
		return RequestTeamSelection;
	}

	public void setRequestTeamSelection(boolean requestTeamSelection) {
		RequestTeamSelection = requestTeamSelection;
	}

	public ArrayList<Team> getTeams() {
		return Teams;
	}

	public void setTeams(ArrayList<Team> teams) {
		Teams = teams;
	}

	public List<Team> getFavoriteTeams() {
		return FavoriteTeams;
	}

	public boolean isAllowGamesNotifications() {
		return AllowGamesNotifications;
	}

	public void setAllowGamesNotifications(boolean allowGamesNotifications) {
		AllowGamesNotifications = allowGamesNotifications;
	}

	public boolean isAllowPromoNotifications() {
		return AllowPromoNotifications;
	}

	public void setAllowPromoNotifications(boolean allowPromoNotifications) {
		AllowPromoNotifications = allowPromoNotifications;
	}

	public boolean isAllowUpdateNotifications() {
		return AllowUpdateNotifications;
	}

	public void setAllowUpdateNotifications(boolean allowUpdateNotifications) {
		AllowUpdateNotifications = allowUpdateNotifications;
	}

	public void setFavoriteTeams(List<Team> favoriteTeams) {
		FavoriteTeams = favoriteTeams;
	}

	public String getSponsorImageURL() {
		return SponsorImageURL;
	}

	public void setSponsorImageURL(String sponsorImageURL) {
		SponsorImageURL = sponsorImageURL;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public boolean isRegisteredUser() {
		return isRegisteredUser;
	}

	public void setRegisteredUser(boolean isRegisteredUser) {
		// The parameter has the field's name, so this. is needed; without it the assignment would
		// write the parameter to itself and the field would stay false.
		this.isRegisteredUser = isRegisteredUser;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public List<String> getFriends() {
		return Friends;
	}

	public void setFriends(List<String> friends) {
		Friends = friends;
	}

}
