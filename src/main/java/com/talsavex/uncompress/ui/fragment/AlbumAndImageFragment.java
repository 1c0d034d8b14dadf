package com.talsavex.uncompress.ui.fragment;

import com.talsavex.uncompress.bean.FileItem;

import java.util.ArrayList;

/**
 * The album screen's hand-over list: the media list an image or audio viewer is opened on.
 */
public class AlbumAndImageFragment {
    public static ArrayList<FileItem> mediaList;
}
