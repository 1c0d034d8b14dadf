/*
 * Feeds 7-Zip-JBinding the entries of an archive being created from an Item array.
 * getItemInformation describes entry i with format-specific properties, getStream opens that
 * entry's content, and setTotal and setCompleted turn the library's byte counts into progress sent
 * to an Rx Subscriber. One ExtractInfo object is reused for every update. Progress is scaled so
 * that totalSize archives created one after another, this one at nowIndex, share a single 0-100
 * range.
 */
package com.talsavex.uncompress.utils.archive;

import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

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

public class GenericSingleFileCreateArchiveCallback implements IOutCreateCallback<IOutItemBase> {

    Item[] items;
    Subscriber<? super ExtractInfo> mSubscriber;
    ExtractInfo mExtractInfo;
    /**
     * These two values map this archive's progress into its share of the batch; see setCompleted.
     */
    int totalSize = 1;
    int nowIndex = 1;

    public GenericSingleFileCreateArchiveCallback(Item[] items, Subscriber<? super ExtractInfo> mSubscriber, int totalSize, int nowIndex) {
        this.items = items;
        this.mSubscriber = mSubscriber;
        mExtractInfo = new ExtractInfo();
        this.totalSize = totalSize;
        this.nowIndex = nowIndex;
    }


    /**
     * Rebuilds a single-URI DocumentFile from the document's URI string and opens it read-only; a
     * missing file prints an error and gives null.
     */
    private ParcelFileDescriptor getParcelFileDescriptor(DocumentFile documentFile) {
        ParcelFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = BootApplication.getInstance().getContentResolver().openFileDescriptor(DocumentFile.fromSingleUri(BootApplication.getInstance(), Uri.parse(documentFile.getUri().toString())).getUri(), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return fileDescriptor;
    }

    /**
     * Plain paths are opened directly; scoped-storage paths go through FileTransfer's DocumentFile
     * lookup.
     */
    private ParcelFileDescriptor getParcelFileDescriptor(String path) {
        File jfile = new File(path);
        ParcelFileDescriptor fileDescriptor = null;
        if (!FileUriUtils.isScopedPath(path)) {
            try {
                fileDescriptor = ParcelFileDescriptor.open(jfile, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return fileDescriptor;
        } else {
            return getParcelFileDescriptor(FileTransfer.getDocumentFileForPath(BootApplication.getInstance(), path));
        }


    }

    @Override
    public void setOperationResult(boolean operationResultOk) {

    }

    @Override
    public void setTotal(long total) {

        // Pushes the total at once so the subscriber learns the size before any progress arrives.
        mExtractInfo.setTotal(total);
        mSubscriber.onNext(mExtractInfo);
    }

    @Override
    public void setCompleted(long complete) {
        mExtractInfo.setCurent(complete);
        if (mExtractInfo.getTotal() > 0) {
            // With 3 archives in the batch, this one at nowIndex 1 and halfway done, the result is
            // 50/3 + 100/3 = 16 + 33 = 49 in integer division.
            int nowpgress = (int) ((mExtractInfo.getCurent() * 100) / mExtractInfo.getTotal());
            // An archive that has started never shows 0%; the same floor is applied again after
            // scaling.
            if (nowpgress == 0) {
                nowpgress = 1;
            }
            nowpgress = nowpgress / totalSize + (nowIndex * 100) / totalSize;
            if (nowpgress == 0) {
                nowpgress = 1;
            }
            // Sends an update only when the whole percent changes, which limits onNext calls.
            if (nowpgress != mExtractInfo.getProgress()) {
                mExtractInfo.setProgress(nowpgress);
                mSubscriber.onNext(mExtractInfo);
            }
        } else {
            // With no known total the progress is set to 100 but not sent.
            mExtractInfo.setProgress(100);
        }

    }

    @Override
    public IOutItemBase getItemInformation(int index, OutItemFactory<IOutItemBase> outItemFactory) {
        // The factory's item already carries the archive format being written, which selects the
        // property branch below.
        IOutItemBase outItem = outItemFactory.createOutItem();
        ArchiveFormat archiveFormat = outItem.getArchiveFormat();
        if (!items[index].isFolder()) {
            outItem.setDataSize(items[index].getSize());//如果是目录的话就不用赋值了
        }
        if (archiveFormat == ArchiveFormat.ZIP) {
            IOutItemZip item = (IOutItemZip) outItem;
            item.setPropertyIsDir(items[index].isFolder());
            item.setPropertyPath(items[index].getPath());
            item.setPropertyCreationTime(new Date());
            item.setPropertyLastModificationTime(new Date());
            item.setPropertyLastAccessTime(new Date());
            // 高16位为Unix文件模式，低16位为DOS属性及扩展标志
            int attributeBase = items[index].isFolder() ? 0x41ED8010 : 0x81A48000;
            // The same extra bit is OR-ed into both the folder base and the file base.
            int res = attributeBase | 0x4000;
            item.setPropertyAttributes(res);
        } else if (archiveFormat == ArchiveFormat.SEVEN_ZIP) {
            IOutItem7z item7z = (IOutItem7z) outItem;
            item7z.setPropertyIsDir(items[index].isFolder());
            item7z.setPropertyPath(items[index].getPath());
            item7z.setPropertyLastModificationTime(new Date());
        } else if (archiveFormat == ArchiveFormat.TAR) {
            IOutItemTar itemTar = (IOutItemTar) outItem;
            itemTar.setPropertyIsDir(items[index].isFolder());
            itemTar.setPropertyPath(items[index].getPath());
            itemTar.setPropertyLastModificationTime(new Date());
        } else if (archiveFormat == ArchiveFormat.GZIP) {
            // GZIP items take no directory flag; only the path and the time are set.
            IOutItemGZip itemGZip = (IOutItemGZip) outItem;
            itemGZip.setPropertyPath(items[index].getPath());
            itemGZip.setPropertyLastModificationTime(new Date());
        } else if (archiveFormat == ArchiveFormat.BZIP2) {
            // BZip2 items get no properties beyond the data size set above.
            IOutItemBZip2 itemBZip2 = (IOutItemBZip2) outItem;
        }
        return outItem;
    }

    @Override
    public ISequentialInStream getStream(int index) throws SevenZipException {
        // Records the entry path so later progress updates carry the current item name.
        mExtractInfo.setInfo(items[index].getPath());

        try {
            // Above API level 29 the content is read through a ParcelFileDescriptor, taken from
            // the item's DocumentFile when it has one and from its file path otherwise; lower
            // levels read the file path with a plain FileInputStream.
            if (Build.VERSION.SDK_INT > 29) {
                if (items[index].getDocumentFile() != null) {
                    return new MyIInStream(getParcelFileDescriptor(items[index].getDocumentFile()));
                }
                return new MyIInStream(getParcelFileDescriptor(items[index].getFilepath()));

            } else {
                return (new InputStreamSequentialInStream((new File(items[index].getFilepath()))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A folder has no stream. A file that can't be read fails the archive.
            if (!items[index].isFolder()) {
                throw new SevenZipException("Cannot read " + items[index].getPath(), e);
            }
            return null;
        }


    }
}
