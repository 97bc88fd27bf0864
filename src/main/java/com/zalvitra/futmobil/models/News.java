/*
 * Read-only news data. MainActivity's recent-news panel shows Title, Date as sent, and the image
 * at ImageURL of the first item.
 */
package com.zalvitra.futmobil.models;

/**
 * A news item as the service sends it.
 */
public class News {

	private String Title;
	private String Description;
	private String Author;
	private String AuthorURL;
	private String Date;
	private String ImageURL;

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

	public String getAuthor() {
		return Author;
	}

	public String getAuthorURL() {
		return AuthorURL;
	}

	public String getDate() {
		return Date;
	}

	public String getImageURL() {
		return ImageURL;
	}
}
