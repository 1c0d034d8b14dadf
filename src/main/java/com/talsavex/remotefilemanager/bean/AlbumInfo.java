package com.talsavex.remotefilemanager.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images of the media store with the ids of its images.
 */
public class AlbumInfo {
    private String folderName;
    private String absoultePath;
    private ArrayList<String> imageIds;

    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public String getAbsoultePath() { return absoultePath; }
    public void setAbsoultePath(String absoultePath) { this.absoultePath = absoultePath; }
    public List<String> getImageIds() { return imageIds; }
    public void setImageIds(ArrayList<String> imageIds) { this.imageIds = imageIds; }
}
