/*
 * Static helpers for the extraction service. They copy a path into a target directory through
 * FileTransfer, guess the filename charset of ZIP archives with the Mozilla charset detector,
 * build a temp path under the app's external cache, and split slash-separated paths. The methods
 * share no state.
 */
package com.talsavex.uncompress.newservice;

import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.fileops.FileTransfer;

import org.mozilla.intl.chardet.nsDetector;

import java.io.File;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.PropID;

public class ArchiveUtils {

    /**
     * 复制文件或者文件夹到目标目录
     */
    public static void copyPath(String path, String targetDir){
        FileTransfer f = new FileTransfer();
        // targetDir is joined directly, so it needs a trailing separator: "/dst/" with
        // "/src/a.txt" gives "/dst/a.txt".
        String target = targetDir + new File(path).getName();
        File src = new File(path);
        File tgt = new File(target);
       if(src.isDirectory()){
           f.ensureDirectory(src);
           f.ensureDirectory(tgt);
           f.copyDirectory(src, tgt);
       }else{
           f.ensureFile(src);
           f.ensureFile(tgt);
           f.copyFile(src, tgt);
       }
    }


    /**
     * 检测文件压缩包的字符集
     */
    public static String detectCharset(IInArchive inArchive, ArchiveFormat archiveFormat){
        boolean matched = true;
        String key = "";
        try {
            if( archiveFormat == ArchiveFormat.ZIP) {
                nsDetector detector = new nsDetector();
                int count = inArchive.getNumberOfItems();
                for(int i=0; i< count; i++){
                    // ISO-8859-1 turns each char up to U+00FF into one byte, which recovers the
                    // raw name bytes when the name was decoded one byte per char.
                    String filename = inArchive.getProperty(i, PropID.PATH).toString();
                    byte[] bytes = filename.getBytes("ISO-8859-1");
                    // ASCII names are passed over; the result is "ASCII" only when every name is.
                    if( detector.isAscii(bytes, bytes.length) ) continue;
                    matched = false;
                    // Only non-ASCII names are fed to the detector, so ASCII names do not dilute
                    // its guess.
                    detector.DoIt(bytes, bytes.length, false);
                }
                detector.DataEnd();
                if( matched ){
                    key = "ASCII";
                }else{
                    // A single candidate is used directly. With several, the second is taken when
                    // the first is UTF-16LE. With none, null is returned, unlike non-ZIP formats
                    // and exceptions, which give "ASCII".
                    String[]charsets = detector.getProbableCharsets();
                    if(charsets.length == 1){
                        key = charsets[0];
                    }else if( charsets.length > 1 ){
                        if (charsets[0].equals("UTF-16LE")){
                            key = charsets[1];
                        }else{
                            key = charsets[0];
                        }
                    }else{
                        key = null;
                    }
                }
            }else{
                key = "ASCII";
            }
        }catch (Exception ex){
            key = "ASCII";
        }

        return key;
    }

    /**
     * For path "abc" the result is the cache directory followed by "/temp/abc/", always ending in
     * a separator.
     */
    public static String getTempDir(String path){
        return BootApplication.getInstance().getExternalCacheDir().getPath()
                + File.separator
                + "temp"
                + File.separator
                + path
                + File.separator;
    }

    //linux目录结构
    public static String getFileName(String filePath){
        // start must be above 0, so "/a.txt" with only a leading slash is returned whole, while
        // "dir/a.txt" gives "a.txt".
        int start = filePath.lastIndexOf("/");
        String fileName = filePath;
        if (start > 0){
            fileName = filePath.substring(start +1);
        }
        return fileName;
    }

    public static String getParentPath(String filePath){
        // "dir/a.txt" gives "dir"; "/a.txt" or a name with no slash gives an empty string.
        int start = filePath.lastIndexOf("/");
        String parent = "";
        if(start > 0){
            parent = filePath.substring(0, start);
        }
        return parent;
    }
}
