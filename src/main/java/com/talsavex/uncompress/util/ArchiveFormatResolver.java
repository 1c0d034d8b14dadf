package com.talsavex.uncompress.util;

import net.sf.sevenzipjbinding.ArchiveFormat;

/**
 * Picks the 7-Zip format to open an archive with: first from its file name, then, when that
 * fails, each format in turn by index.
 */
public class ArchiveFormatResolver {

    /**
     * The format a file name points to, volume names included ("a.zip.001", "a.7z.001", "a.z01",
     * "a.part1.rar"); null when the extension is not an archive one.
     */
    public static ArchiveFormat fromFileName(String name) {
        String lower = name.toLowerCase();
        // A split set "x.001" is named after the archive inside it.
        if (lower.matches(".*\\.\\d{3}$")) {
            lower = lower.substring(0, lower.length() - 4);
        }
        if (lower.endsWith(".zip") || lower.matches(".*\\.z\\d{2}$")) {
            return ArchiveFormat.ZIP;
        } else if (lower.endsWith(".7z")) {
            return ArchiveFormat.SEVEN_ZIP;
        } else if (lower.endsWith(".rar")) {
            return ArchiveFormat.RAR;
        } else if (lower.endsWith(".tar")) {
            return ArchiveFormat.TAR;
        } else if (lower.endsWith(".gz") || lower.endsWith(".tgz")) {
            return ArchiveFormat.GZIP;
        } else if (lower.endsWith(".bz2") || lower.endsWith(".tbz2")) {
            return ArchiveFormat.BZIP2;
        } else if (lower.endsWith(".lzma")) {
            return ArchiveFormat.LZMA;
        } else if (lower.endsWith(".iso")) {
            return ArchiveFormat.ISO;
        } else if (lower.endsWith(".cab")) {
            return ArchiveFormat.CAB;
        } else if (lower.endsWith(".arj")) {
            return ArchiveFormat.ARJ;
        } else if (lower.endsWith(".lzh") || lower.endsWith(".lha")) {
            return ArchiveFormat.LZH;
        } else if (lower.endsWith(".z")) {
            return ArchiveFormat.Z;
        } else if (lower.endsWith(".cpio")) {
            return ArchiveFormat.CPIO;
        } else if (lower.endsWith(".rpm")) {
            return ArchiveFormat.RPM;
        } else if (lower.endsWith(".deb") || lower.endsWith(".ar")) {
            return ArchiveFormat.AR;
        } else if (lower.endsWith(".wim")) {
            return ArchiveFormat.WIM;
        } else if (lower.endsWith(".xar")) {
            return ArchiveFormat.XAR;
        } else if (lower.endsWith(".chm")) {
            return ArchiveFormat.CHM;
        }
        return null;
    }

    /**
     * The index-th format 7-Zip-JBinding knows, null past the last one.
     */
    public static ArchiveFormat fromIndex(int index) {
        ArchiveFormat[] formats = ArchiveFormat.values();
        if (index < 0 || index >= formats.length) {
            return null;
        }
        return formats[index];
    }
}
