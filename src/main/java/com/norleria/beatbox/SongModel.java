/*
 * Plain holder for one song's text metadata, with every field starting as an empty string rather
 * than null. Title, artist, album and image path have getters, while year, genre and duration can
 * only be set, since no getter returns them.
 */
package com.norleria.beatbox;

public class SongModel {
	
	// Instance Variables
	private String title 	= 	"";
	private String artist 	= 	"";
	private String album 	= 	"";
	private String genre	=	"";
	private String duration	=	"";
	private String year 	= 	"";
	private String imagePath = "";
	
	// Getter Methods and Setter Methods
	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getArtist() {
		return artist;
	}


	public void setArtist(String artist) {
		this.artist = artist;
	}


	public String getAlbum() {
		return album;
	}


	public void setAlbum(String album) {
		this.album = album;
	}


	public String getImagePath() {
		return imagePath;
	}


	public void setYear(String year) {
		this.year = year;
	}


	public void setGenre(String genre) {
		this.genre = genre;
	}


	public void setDuration(String duration) {
		this.duration = duration;
	}


	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
