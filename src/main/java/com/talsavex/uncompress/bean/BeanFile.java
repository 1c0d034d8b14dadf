/*
 * Instances travel between processes as a Parcel: writeToParcel writes the fields in one fixed
 * order and the Parcel constructor, called through CREATOR, reads them back in that same order.
 * Booleans go across as single bytes.
 */
package com.talsavex.uncompress.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file entry as IFileExplorerService sends it across the Binder (listFiles, newFile).
 */
public class BeanFile implements Parcelable {
    public String name;
    public String path;
    public String parent;
    public String pathPackageName;
    public boolean isDir;
    public boolean isGrantedPath;
    public boolean exists;
    public long length;
    public long lastModified;
    public int type;
    public int childFileCount;

    /**
     * For building an entry by hand; every field starts at its Java default.
     */
    public BeanFile() {
    }

    /**
     * Reads must follow writeToParcel field for field; a field added to one side only, or out of
     * place, misaligns every value read after it.
     */
    protected BeanFile(Parcel in) {
        name = in.readString();
        path = in.readString();
        parent = in.readString();
        pathPackageName = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isDir = in.readByte() != 0;
        isGrantedPath = in.readByte() != 0;
        exists = in.readByte() != 0;
        length = in.readLong();
        lastModified = in.readLong();
        type = in.readInt();
        childFileCount = in.readInt();
    }

    /**
     * Parcelable requires this public static field named CREATOR; the framework uses it to rebuild
     * single entries and arrays.
     */
    public static final Creator<BeanFile> CREATOR = new Creator<BeanFile>() {
        @Override
        public BeanFile createFromParcel(Parcel in) {
            return new BeanFile(in);
        }

        @Override
        public BeanFile[] newArray(int size) {
            return new BeanFile[size];
        }
    };

    /**
     * 0 because the entry holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(parent);
        dest.writeString(pathPackageName);
        dest.writeByte((byte) (isDir ? 1 : 0));
        dest.writeByte((byte) (isGrantedPath ? 1 : 0));
        dest.writeByte((byte) (exists ? 1 : 0));
        dest.writeLong(length);
        dest.writeLong(lastModified);
        dest.writeInt(type);
        dest.writeInt(childFileCount);
    }
}
