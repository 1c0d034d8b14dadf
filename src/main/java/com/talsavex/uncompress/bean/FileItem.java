/*
 * Holds one entry of a file listing, with size, date and child count kept as display strings. It
 * can also carry a document, URI or USB handle alongside the path. The two static builders fill it
 * in. BuildFromDocumentFile maps a DocumentFile and rewrites its tree path into a storage path.
 * BuildFromPath reads a java.io.File, leaves hidden children out of the count according to
 * AppSettings, looks up a saved remark and loads the icon for .apk files. The transient handles
 * are skipped by Java serialization, and clone returns a shallow copy.
 */
package com.talsavex.uncompress.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.FileTypeUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileItem implements Serializable, Cloneable {
    private String name;
    private String id;
    private String size;
    private String date;
    /**
     * Category code that both builders derive from the name's extension through
     * FileTypeUtil.getFileType.
     */
    private int type;
    /**
     * Number of direct children for a directory, and 0 for a plain file.
     */
    private int count;
    private String path;
    private String parent;
    private boolean isDirectory;
    private String remark;
    private String packageName;
    private transient DocumentFile documentFile;
    private transient Uri documentUri;
    private byte[] bytes;
    private boolean isShow;
    private Drawable icon;
    /**
     * Preview images, filled one at a time through addPhoto.
     */
    private ArrayList<FileItem> images = new ArrayList<>();//预览图
    private int itemindex = 0;
    private List<FileItem> sufilelist = new ArrayList<>(); // 所有子文件
    private boolean isEncrypted = false;
    private transient com.github.mjdev.libaums.fs.UsbFile usbFile; // set for files on a USB device

    public static FileItem BuildFromDocumentFile(DocumentFile fileitem) {

        PackageManager packageManager = BaseApplication.getInstance().getApplicationContext().getPackageManager();
        FileItem simpleFile = new FileItem();
        simpleFile.setName(fileitem.getName());
        // Stays empty if reading the URI path throws, and is then stored as the path as is.
        String ss = "";

        // 将 SAF 文档路径转换为外部存储的普通路径
        try {
            // Replaces the document-tree prefix with the external storage root, so
            // "/tree/primary:Android/data/document/primary:Download/a.zip" becomes
            // "/storage/emulated/0/Download/a.zip". A path without a matching prefix is kept
            // unchanged.
            ss = fileitem.getUri().getPath()
                    .replace("content://com.android.externalstorage.documents/tree/primary:Android/data/document/primary:", "/storage/emulated/0/")
                    .replace("/tree/primary:Android/data/document/primary:", "/storage/emulated/0/");
        } catch (Exception e) {
            e.printStackTrace();
        }

        simpleFile.setPath(ss);
        if (fileitem.isDirectory()) {
            simpleFile.setSize("0");
            DocumentFile[] fileList = fileitem.listFiles();
            if (fileList != null && fileList.length > 0)
                simpleFile.setCount(fileList.length - 0);
            else {
                simpleFile.setCount(0);
            }
        } else {
            simpleFile.setSize(String.valueOf(fileitem.length()));
            simpleFile.setCount(0);
        }
        // Only a leading dot marks a document as hidden here.
        simpleFile.setIsShow(!fileitem.getName().startsWith("."));
        // The parent comes from the rewritten path rather than from the document itself, so an
        // empty path gives a null parent.
        simpleFile.setParent(new File(simpleFile.getPath()).getParent());
        simpleFile.setDocumentFile(fileitem);
        // Stored as whole seconds, so a lastModified of 12345 ms becomes "12".
        simpleFile.setDate(String.valueOf((fileitem.lastModified() / 1000)));
        simpleFile.setIsDirectory(fileitem.isDirectory());
        simpleFile.setType(FileTypeUtil.getFileType(FileUtil.getExtension(fileitem.getName())));


        return simpleFile;
    }

    public static FileItem BuildFromPath(File fileitem) {
        PackageManager packageManager = BaseApplication.getInstance().getApplicationContext().getPackageManager();
        FileItem simpleFile = new FileItem();
        simpleFile.setName(fileitem.getName());
        simpleFile.setPath(fileitem.getPath());
        if (fileitem.isDirectory()) {
            simpleFile.setSize("0");
            // Counts only hidden children, and only while the setting says hidden files are not
            // shown; otherwise it stays 0.
            int hideccount = 0;
            File[] fileList = fileitem.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File f : fileList) {
                    if (f.isHidden() && !AppSettings.isShowHidden()) hideccount++;
                }
                // For example, 5 entries of which 2 are hidden give a count of 3 when hidden files
                // are off, and 5 when they are on.
                simpleFile.setCount(fileitem.list().length - hideccount);
            } else {
                simpleFile.setCount(0);
            }
        } else {
            // Directories keep "0" as their size, and files store FileUtil's size as a string.
            simpleFile.setSize(String.valueOf(FileUtil.getFileSize(fileitem)));
            simpleFile.setCount(0);
        }
        simpleFile.setDate(String.valueOf((fileitem.lastModified() / 1000)));
        simpleFile.setIsDirectory(fileitem.isDirectory());
        simpleFile.setParent(fileitem.getParent());
        simpleFile.setType(FileTypeUtil.getFileType(FileUtil.getExtension(fileitem.getName())));
        simpleFile.setIsShow(!fileitem.isHidden());
        // Remarks are kept in AppSettings keyed by the full path, so renaming or moving a file
        // loses its remark.
        simpleFile.setRemark(AppSettings.getStringValue(fileitem.getPath()));
        try {
            if (fileitem.getName().endsWith(".apk")) {
                PackageInfo info = packageManager.getPackageArchiveInfo(fileitem.getPath(),
                        PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Pointing both source directories at the archive lets loadIcon read the icon
                    // from the file itself rather than from an installed package.
                    appInfo.sourceDir = fileitem.getPath();
                    appInfo.publicSourceDir = fileitem.getPath();
                    Drawable icon = appInfo.loadIcon(packageManager); //获得图标;
                    simpleFile.setIcon(icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return simpleFile;
    }

    public void addPhoto(FileItem image) {
        images.add(image);
    }

    @NonNull
    @Override
    public FileItem clone() {

        FileItem clone = null;
        try {
            // Object.clone copies fields one by one, so the clone shares the same images and
            // sufilelist lists and the same bytes array with the original.
            clone = (FileItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public Uri getDocumentUri() {
        return documentUri;
    }


    public Drawable getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public ArrayList<FileItem> getImages() {
        return images;
    }

    public int getItemindex() {
        return itemindex;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public String getRemark() {
        return remark;
    }

    public String getSingleName() {
        // A dot at index 0 is not treated as an extension separator, so ".nomedia" stays whole,
        // while "a.tar.gz" gives "a.tar".
        int i = name.lastIndexOf(".");
        if (i > 0) {
            return name.substring(0, i);
        }
        return name;
    }

    public String getSize() {
        return size;
    }

    public List<FileItem> getSufilelist() {
        return sufilelist;
    }

    public int getType() {
        return type;
    }

    public com.github.mjdev.libaums.fs.UsbFile getUsbFile() {
        return usbFile;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public void setDocumentUri(Uri documentUri) {
        this.documentUri = documentUri;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setIsDirectory(boolean directory) {
        isDirectory = directory;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public void setItemindex(int itemindex) {
        this.itemindex = itemindex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSufilelist(List<FileItem> sufilelist) {
        this.sufilelist = sufilelist;
    }

    public void setType(int type) {
        this.type = type;
    }
}
