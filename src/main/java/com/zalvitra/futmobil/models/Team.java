/*
 * Club data with a getter and setter for every field, so code can build or change a Team as well
 * as read the service's. Serializable lets it be put in a Bundle.
 */
package com.zalvitra.futmobil.models;

/**
 * A club as the service sends it; Favorite is only kept on this device.
 */
public class Team implements java.io.Serializable {

	private int Id;
	private String Name;
	private String ShortName;
	private String WebURL;
	private String ImageURL;
	/**
	 * False until setFavorite is called; the favorite-team selection sets it on this device.
	 */
	private boolean Favorite;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getWebURL() {
		return WebURL;
	}

	public void setWebURL(String webURL) {
		WebURL = webURL;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public boolean isFavorite() {
		return Favorite;
	}

	public void setFavorite(boolean favorite) {
		Favorite = favorite;
	}
}
