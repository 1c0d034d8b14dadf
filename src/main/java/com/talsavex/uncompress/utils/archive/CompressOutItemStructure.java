package com.talsavex.uncompress.utils.archive;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat list of archive entries for plain files, the java.io.File twin of CompressOutItemStructure2.
 */
public class CompressOutItemStructure {

    /**
     * Entries are named relative to parentDir and come in the twin's order: a folder, then its
     * children in listing order, each sub-folder expanded where it is met. A missing source throws.
     */
    public static Item[] create(String parentDir, List<File> files) {
        List<Item> items = new ArrayList<>();
        for (File file : files) {
            packet(parentDir, file, items);
        }
        return items.toArray(new Item[0]);
    }

    private static void packet(String parentDir, File file, List<Item> items) {
        if (!file.exists()) {
            throw new RuntimeException("not found file " + file.getName());
        }
        items.add(readFile(parentDir, file));
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isFile()) {
                    items.add(readFile(parentDir, child));
                } else {
                    packet(parentDir, child, items);
                }
            }
        }
    }

    private static Item readFile(String parentDir, File file) {
        String path = file.getPath();
        String relativePath = path.startsWith(parentDir + File.separator) ? path.substring(parentDir.length() + 1) : file.getName();
        return new Item(relativePath, path, file.isDirectory(), file.length());
    }
}
