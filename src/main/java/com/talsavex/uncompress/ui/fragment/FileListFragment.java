package com.talsavex.uncompress.ui.fragment;

import usb.UsbFileSystem;

/** The USB file system the file list browses, null while no USB device is open. */
public class FileListFragment {
    public static UsbFileSystem usbFileSystem;
}
