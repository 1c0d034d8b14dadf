/*
 * Plain holder for one audio entry: whoever builds the list fills each field through its setter
 * and readers take the values back through the getters. Nothing is checked or derived, so unset
 * numbers stay 0 and unset strings null.
 */
package com.talsavex.remotefilemanager.bean;

/**
 * An audio file of the media store, as the sorted audio list answers it.
 */
public class AudioInfo {
    private String name;
    private int id;
    private String absoultePath;
    private long duration;
    /**
     * Kept as a String, unlike the long duration and size, so any numeric use of it needs a parse
     * first.
     */
    private String dateAdded;
    private long size;
    private String artist;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAbsoultePath() { return absoultePath; }
    public void setAbsoultePath(String absoultePath) { this.absoultePath = absoultePath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getDateAdded() { return dateAdded; }
    public void setDateAdded(String dateAdded) { this.dateAdded = dateAdded; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
}
