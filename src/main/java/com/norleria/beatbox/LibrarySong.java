package com.norleria.beatbox;

/**
 * One audio/mpeg row of the device's media store. index is the song's place among the kept rows,
 * in cursor order. No genre is read, so getGenre returns null; the year is not kept, as nothing
 * reads it.
 */
public class LibrarySong {
    private long id;
    private String title;
    private String artist;
    private String duration;
    private int index;
    private String genre;

    public LibrarySong(long id, String title, String artist, String year, String duration, int index) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    public String getGenre() {
        return genre;
    }
}
