/*
 * Feeds 7-Zip-JBinding's archive update with item properties, input streams and a password, and
 * reports progress to an Rx subscriber. In add mode, archive indices below the start index are
 * existing entries copied unchanged. Higher indices map to the new items array, which supplies
 * metadata via getItemInformation and data via getStream. In remove mode, indices are shifted past
 * the removed entry. A single ExtractInfo is reused: setTotal, setCompleted and getStream update
 * it, and the subscriber is handed the same object on each onNext.
 */
package com.talsavex.uncompress.utils.archive;

import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;

import rx.Subscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.IOutItem7z;
import net.sf.sevenzipjbinding.IOutItemBZip2;
import net.sf.sevenzipjbinding.IOutItemBase;
import net.sf.sevenzipjbinding.IOutItemGZip;
import net.sf.sevenzipjbinding.IOutItemTar;
import net.sf.sevenzipjbinding.IOutItemZip;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.OutItemFactory;

public class AchiveOutCreateCallback<T extends IOutItemBase> implements IOutCreateCallback<T>, ICryptoGetTextPassword {
    boolean isAdd = true;//标记添加还是删除
    /**
     * New entries only. Archive index i corresponds to items[i - mStartindex].
     */
    Item[] items;
    Subscriber<? super ExtractInfo> mSubscriber;
    ExtractInfo mExtractInfo;
    /**
     * Number of leading archive indices that refer to entries already in the archive.
     */
    int mStartindex = 0;
    /**
     * Entry index dropped in remove mode. New index i reads old index i below it and old index i +
     * 1 from it onward. Example: removing 2 maps new 0, 1, 2, 3 to old 0, 1, 3, 4.
     */
    int mRemoveIndex = 0;
    String mPassword;
    ArchiveFormat mArchiveFormat;
    String mParent;

    /**
     * Remove-mode constructor. items, password and parent stay unset, so only the removal branch
     * of getItemInformation applies.
     */
    public AchiveOutCreateCallback(int index, Subscriber<? super ExtractInfo> subscriber) {
        mRemoveIndex = index;
        mSubscriber = subscriber;
        mExtractInfo = new ExtractInfo();
        isAdd = false;
    }

    public AchiveOutCreateCallback(Item[] uncompressItem, Subscriber<? super ExtractInfo> subscriber, int start, String password, ArchiveFormat archiveFormat, String parent) {
        items = uncompressItem;
        mSubscriber = subscriber;
        mExtractInfo = new ExtractInfo();
        mStartindex = start;
        mPassword = password;
        mArchiveFormat = archiveFormat;
        mParent = parent;
        // A non-empty parent gets a trailing slash so it can be joined directly, e.g. "docs" + "/"
        // + "a.txt" gives "docs/a.txt".
        if (!TextUtils.isEmpty(mParent)) {
            mParent += "/";
        }

    }

    @Override
    public void setOperationResult(boolean operationResultOk) {
    }

    /**
     * Emits immediately so the subscriber learns the total before any progress arrives.
     */
    @Override
    public void setTotal(long total) {
        mExtractInfo.setTotal(total);
        mSubscriber.onNext(mExtractInfo);
    }


    @Override
    public void setCompleted(long complete) {
        mExtractInfo.setCurent(complete);
        if (mExtractInfo.getTotal() > 0) {
            // Integer percent of total. A result of 0 is raised to 1 so the first callback already
            // shows progress. Example: total 2000, complete 15 gives 0, raised to 1. Complete 500
            // gives 25.
            int procent = (int) (mExtractInfo.getCurent() * 100 / mExtractInfo.getTotal());
            if (procent == 0) {
                procent = 1;
            }
            if (procent == 0) {
                procent = 1;
            }
            // Emits only when the whole-percent value changes, which limits onNext calls to about
            // one per percent.
            if (procent != mExtractInfo.getProgress()) {
                mExtractInfo.setProgress(procent);
                mSubscriber.onNext(mExtractInfo);

            }
        } else {
            // With no known total, progress is set to 100 but nothing is emitted.
            mExtractInfo.setProgress(100);
        }
    }


    @Override
    public ISequentialInStream getStream(int index) throws SevenZipException {
        // Indices below the start index are existing entries, so no new data stream is supplied
        // for them.
        if (index < mStartindex) {
            return null;
        }
        int position = index - mStartindex;
        // Records the current path on the shared ExtractInfo. It reaches the subscriber with the
        // next progress emission.
        mExtractInfo.setInfo(items[position].getPath());
        // Above API 29 the file is read through a ParcelFileDescriptor, from the DocumentFile if
        // the item has one, otherwise from its path. A folder has no stream; a file that can't be
        // read fails the archive.
        if (Build.VERSION.SDK_INT > 29) {
            try {
                if (items[position].getDocumentFile() != null) {
                    return new MyIInStream(getParcelFileDescriptor(items[position].getDocumentFile()));
                } else {
                    return new MyIInStream(getParcelFileDescriptor(items[position].getFilepath()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!items[position].isFolder()) {
                    throw new SevenZipException("Cannot read " + items[position].getPath(), ex);
                }
                return null;
            }
        } else {
            try {
                // At API 29 and below, the item is read directly from its file path.
                return new InputStreamSequentialInStream(new File(items[position].getFilepath()));
            } catch (Exception e) {
                e.printStackTrace();
                if (!items[position].isFolder()) {
                    throw new SevenZipException("Cannot read " + items[position].getPath(), e);
                }
                return null;
            }
        }

    }

    /**
     * Reopens the document's Uri read-only through the application's content resolver. Returns
     * null if the file cannot be opened.
     */
    private ParcelFileDescriptor getParcelFileDescriptor(DocumentFile documentFile) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = BootApplication.getInstance().getContentResolver().openFileDescriptor(DocumentFile.fromSingleUri(BootApplication.getInstance(), Uri.parse(documentFile.getUri().toString())).getUri(), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return parcelFileDescriptor;
    }

    private ParcelFileDescriptor getParcelFileDescriptor(String path) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        File readFile = new File(path);
        // Paths that are not scoped are opened directly as a read-only file. Scoped paths are
        // first resolved to a DocumentFile and opened through the content resolver.
        if (!FileUriUtils.isScopedPath(path)) {
            try {
                parcelFileDescriptor = ParcelFileDescriptor.open(readFile, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return parcelFileDescriptor;
        } else {
            return getParcelFileDescriptor(FileTransfer.getDocumentFileForPath(BootApplication.getInstance(), path));
        }
    }

    @Override
    public T getItemInformation(int index, OutItemFactory<T> outItemFactory) throws SevenZipException {
        // Size is set for files only. The stored path is parent plus the item's relative path, and
        // all timestamps are the time of this call.
        if (isAdd && index >= mStartindex) {
            int position = index - mStartindex;
            T item = outItemFactory.createOutItem();
            // The format comes from the item the factory created, not from the format passed to
            // the constructor.
            ArchiveFormat archiveFormat = item.getArchiveFormat();
            if (!items[position].isFolder()) {
                item.setDataSize(items[position].getSize());
            }
            String pathStr = mParent + items[position].getPath();
            // ZIP is the only format here that also gets creation time, access time and
            // attributes. Its branch returns right away.
            if (archiveFormat == ArchiveFormat.ZIP) {
                final IOutItemZip itemZip = (IOutItemZip) item;
                itemZip.setPropertyIsDir(items[position].isFolder());
                itemZip.setPropertyPath(pathStr);
                itemZip.setPropertyCreationTime(new Date());
                itemZip.setPropertyLastModificationTime(new Date());
                itemZip.setPropertyLastAccessTime(new Date());
                itemZip.setPropertyAttributes((items[position].isFolder() ? 1106083856 : -2119925760) | 0x4000);
                return (T) itemZip;
            } else if (archiveFormat == ArchiveFormat.SEVEN_ZIP) {
                final IOutItem7z item7z = (IOutItem7z) item;
                item7z.setPropertyIsDir(items[position].isFolder());
                item7z.setPropertyPath(pathStr);
                item7z.setPropertyLastModificationTime(new Date());
            } else if (archiveFormat == ArchiveFormat.TAR) {
                final IOutItemTar itemTar = (IOutItemTar) item;
                itemTar.setPropertyIsDir(items[position].isFolder());
                itemTar.setPropertyPath(pathStr);
                itemTar.setPropertyLastModificationTime(new Date());
            } else if (archiveFormat == ArchiveFormat.GZIP) {
                // GZIP items get a path and a time but no directory flag.
                final IOutItemGZip itemGZip = (IOutItemGZip) item;
                itemGZip.setPropertyPath(pathStr);
                itemGZip.setPropertyLastModificationTime(new Date());
            } else if (archiveFormat == ArchiveFormat.BZIP2) {
                // BZIP2 items get nothing beyond the data size set above.
                final IOutItemBZip2 itemBZip2 = (IOutItemBZip2) item;
            }
            return item;
        }
        // Remove mode, or add-mode indices below the start index, copy an existing entry unchanged
        // through createOutItem with an old index.
        if (!isAdd) {
            if (index < mRemoveIndex) {
                return outItemFactory.createOutItem(index);
            } else {
                return outItemFactory.createOutItem(index + 1);
            }
        } else {
            return outItemFactory.createOutItem(index);
        }

    }

    /**
     * A null or empty password returns null. For ZIP the password is turned into GBK bytes, and
     * each byte becomes one ISO-8859-1 char in the range 0 to 255. If encoding fails, the password
     * is returned unchanged.
     */
    @Override
    public String cryptoGetTextPassword() {
        Log.d("dev", "cryptoGetTextPassword");
        if (TextUtils.isEmpty(mPassword)) {
            return null;
        }
        String tempPass = mPassword;
        try {
            if (mArchiveFormat == ArchiveFormat.ZIP)
                tempPass = new String(mPassword.getBytes("gbk"), "ISO-8859-1");
        } catch (Exception ex) {
            tempPass = mPassword;
        }
        return tempPass;
    }
}
