package com.talsavex.uncompress.ui.fragment;

import com.github.mjdev.libaums.fs.FileSystem;

/** The USB file system the file list browses, null while no USB device is open. */
public class FileListFragment {
    public static FileSystem usbFileSystem;
}
