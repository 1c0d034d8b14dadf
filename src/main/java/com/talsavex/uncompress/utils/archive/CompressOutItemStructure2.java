/*
 * Flattens a selection of DocumentFiles into an Item array for archive creation in two passes.
 * fileCounter first sizes the array, then packet fills it in the same walk order. Paths inside the
 * archive are made relative to the first item's parent directory. All state is static and reset by
 * create, so both passes must see the same tree and calls must not overlap.
 */
package com.talsavex.uncompress.utils.archive;

import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.uncompress.bean.FileItem;

import java.io.File;
import java.util.List;

/**
 * 7-Zip以扁平列表方式管理压缩包结构
 */
public class CompressOutItemStructure2 {
    static int fileNumber = 0;
    static Item[] items;
    static String parent = "";
    static int tempFileIndex = 0;

    public static Item[] create(List<FileItem> fileItems) {
        // Parent URI path of the first selected item; readFile strips this prefix plus a separator
        // from every entry path.
        parent = fileItems.get(0).getDocumentFile().getParentFile().getUri().getPath();
        fileNumber = 0;
        tempFileIndex = 0;
        for (int i = 0; i < fileItems.size(); i++) {

            fileCounter(fileItems.get(i).getDocumentFile());

        }

        items = new Item[fileNumber];
        for (int i = 0; i < fileItems.size(); i++) {
            packet(fileItems.get(i).getDocumentFile());
        }

        return items;
    }

    /**
     * Counts one slot for a directory itself and one for each file beneath it, and subdirectories
     * recurse and count themselves. For a folder holding a.txt and sub/b.txt it counts folder,
     * a.txt, sub and b.txt, which gives 4.
     */
    public static void fileCounter(DocumentFile file) {

        if (file.exists()) {
            if (file.isDirectory())
                fileNumber++;

            if (file.isFile()) {
                fileNumber++;
            } else {
                for (DocumentFile f : file.listFiles()) {
                    if (f.isFile())
                        fileNumber++;
                    else
                        fileCounter(f);
                }
            }
        } else {
            // A missing input aborts the whole build.
            throw new RuntimeException("not found file " + file.getName());
        }
    }
    /**
     * Mirrors fileCounter step for step so that tempFileIndex ends at fileNumber; a change to one
     * walk must be made in the other too.
     */
    public static void packet(DocumentFile file) {

        if (file.exists()) {
            if (file.isDirectory()) {
                items[tempFileIndex] = readFile(file);
                tempFileIndex++;
            }
            if (file.isFile()) {
                items[tempFileIndex] = readFile(file);
                tempFileIndex++;
            } else {
                for (DocumentFile f : file.listFiles()) {
                    if (f.isFile()) {
                        items[tempFileIndex] = readFile(f);
                        tempFileIndex++;
                    } else {
                        packet(f);
                    }
                }
            }
        } else {
            throw new RuntimeException("not found file " + file.getName());
        }
    }

    public static Item readFile(DocumentFile file) {
        String fileRelativePath = file.getUri().getPath();
        // The prefix is removed wherever it occurs in the path; with an empty parent the entry
        // path is empty.
        if (!TextUtils.isEmpty(parent)) {
            fileRelativePath = fileRelativePath.replace(parent + File.separator, "");
        } else {
            fileRelativePath = "";
        }


        return new Item(fileRelativePath, file.getUri().getPath(),
                file.isDirectory(), file.length(), file);
    }
}
