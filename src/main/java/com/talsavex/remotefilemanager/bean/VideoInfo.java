/*
 * One class serves both levels of the list: a folder entry sets isFolder and holds its videos in
 * children, while a video entry leaves children unset. A folder's children can themselves be
 * VideoInfo folders, since nothing stops nesting.
 */
package com.talsavex.remotefilemanager.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A video of the media store, or a folder of them (isFolder, with the videos in children).
 */
public class VideoInfo {
    private String name;
    private long duration;
    private int id;
    private String absoultePath;
    private boolean isFolder;
    /**
     * Stays null until setChildren is called; getChildren hands back this same list, so adding to
     * it changes the entry.
     */
    private ArrayList<VideoInfo> children;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAbsoultePath() { return absoultePath; }
    public void setAbsoultePath(String absoultePath) { this.absoultePath = absoultePath; }
    public boolean getIsFolder() { return isFolder; }
    public void setIsFolder(boolean isFolder) { this.isFolder = isFolder; }
    public List<VideoInfo> getChildren() { return children; }
    public void setChildren(ArrayList<VideoInfo> children) { this.children = children; }
}
