package com.talsavex.uncompress.ui.adapter.feedback;

import fileutil.FileUtils;

/**
 * The kind of a file by its name, as DlDetailAdapter shows it.
 */
public class FileType {

    public static String fileType(String name) {
        if (FileUtils.isImage(name)) return "图片";
        if (FileUtils.isVideo(name)) return "视频";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "文件" : name.substring(dot + 1).toUpperCase() + "文件";
    }
}
