/*
 * Plain holder for one store song's metadata, with every field defaulting to 0 or an empty string.
 * StoreAdapter reads title, artist, genre, duration and image path through the getters. songId,
 * fileName, filePath and mediaType have no accessors here, so they keep their defaults.
 */
package com.norleria.beatbox;

public class StoreItem 
{
	// Instance Variables
	private long songId		=   0;
	private String title 	= 	"";
	private String artist 	= 	"";
	private String album 	= 	"";
	private String imagePath = "";
	private String genre	= 	"";
	private String duration = 	"";
	private String fileName	= 	"";
	private String filePath	=	"";
	private String mediaType ="";
	
	// Getter Methods and Setter Methods
	public String getTitle() 
	{
		return this.title;
	}


	public void setTitle(String title) 
	{
		this.title = title;
	}


	public String getArtist() 
	{
		return this.artist;
	}


	public void setArtist(String artist) 
	{
		this.artist = artist;
	}


	public String getAlbum() 
	{
		return this.album;
	}


	public void setAlbum(String album) 
	{
		this.album = album;
	}


	public String getImagePath() 
	{
		return this.imagePath;
	}


	public void setImagePath(String imagePath) 
	{
		this.imagePath = imagePath;
	}


	public String getGenre() 
	{
		return this.genre;
	}


	public void setGenre(String genre) 
	{
		this.genre = genre;
	}


	/**
	 * Returned as ready-made text, which StoreAdapter shows unchanged.
	 */
	public String getDuration() 
	{
		return this.duration;
	}


	public void setDuration(String duration) 
	{
		this.duration = duration;
	}
}
