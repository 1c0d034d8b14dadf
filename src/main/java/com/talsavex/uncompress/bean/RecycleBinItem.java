/*
 * Stores each recycle-bin entry in LitePal, linking a file's original path to where it now lies in
 * the bin and when it was put there. The static helpers find or delete rows by recycle path. The
 * 30-day cleanup first runs a one-time repair that matches files in the bin directory to rows and
 * rewrites each row's recyclePath. Then, on an io thread, it deletes each expired file and removes
 * its row only after the file is gone.
 */
package com.talsavex.uncompress.bean;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.talsavex.uncompress.app.BootApplication;

import java.io.File;
import java.util.List;

import jonathanfinerty.once.Once;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import io.reactivex.schedulers.Schedulers;

import constants.ConstantsPath;

import io.reactivex.Observable;

/**
 * Description: 回收站
 */
public class RecycleBinItem extends LitePalSupport {
    private String originalPath;
    private String recyclePath;
    private long createDate;

    public static List<RecycleBinItem> getAllRecycleBin() {
        return LitePal.findAll(RecycleBinItem.class);
    }

    public static void deleteItemByPath(String path) {
        // Every row with this recycle path is deleted, so duplicates are all removed; no match
        // does nothing.
        List<RecycleBinItem> all = LitePal.where("recyclePath = ?", path).find(RecycleBinItem.class);
        if (all != null && all.size() > 0) {
            for (RecycleBinItem recycleBinItem : all) {
                recycleBinItem.delete();
            }
        }
    }

    /**
     * 清理30天之前的数据
     */
    @SuppressLint("CheckResult")
    public static void deleteItemsOlderThan30Days() {
        // The Once flag makes the repair run only once; it is marked done even when the bin
        // directory is missing, so the repair is not retried later.
        boolean repair = Once.beenDone("repair_recycle_bin");
        if (!repair) {

            // 一次性修复：去掉文件名中的"(...)"后缀找回条目，并更新为实际的回收路径
            String recyclebinPath = ConstantsPath.getRecycleBinPath(BootApplication.getInstance());
            File recyclebinDir = new File(recyclebinPath);
            if (recyclebinDir.exists() && recyclebinDir.isDirectory()) {
                for (File sourceFile : recyclebinDir.listFiles()) {
                    RecycleBinItem recycleBinItem = null;
                    if (sourceFile.isDirectory()) {
                        // For a directory, everything from the last "(" of the full path onward is
                        // dropped, so ".../bin/dir(2)" is looked up as ".../bin/dir"; a directory
                        // path with no "(" is skipped.
                        int index = sourceFile.getPath().lastIndexOf("(");
                        if (index != -1) {
                            recycleBinItem = RecycleBinItem.getRecycleBinItemByRecyclePath(sourceFile.getPath().substring(0, index));
                        }
                    } else {
                        // Removes one parenthesised group with no inner parentheses that sits
                        // right before the final extension, so ".../a(1).txt" is looked up as
                        // ".../a.txt"; a name without such a group is looked up unchanged.
                        recycleBinItem = RecycleBinItem.getRecycleBinItemByRecyclePath(sourceFile.getPath().replaceAll("\\([^()]*\\)(?=\\.[^.]+$)", ""));
                    }
                    if (recycleBinItem != null) {
                        // The row found under the shortened path is pointed at the real file on
                        // disk.
                        recycleBinItem.setRecyclePath(sourceFile.getPath());
                        recycleBinItem.save();
                    }
                }

            }
            Once.markDone("repair_recycle_bin");
        }
        // The L suffix makes the product long: 30 × 24 × 3,600,000 = 2,592,000,000 ms, which is
        // beyond the int maximum of about 2.147 billion.
        long thirtyDaysAgoMillis = 30 * 24 * 3600000L;
        long thirtyDaysAgo = System.currentTimeMillis() - thirtyDaysAgoMillis;
        // This query runs on the calling thread; only the per-item file work below moves to the io
        // scheduler.
        List<RecycleBinItem> allItems = LitePal.where("createDate < ?", String.valueOf(thirtyDaysAgo)).find(RecycleBinItem.class);
        Observable.fromIterable(allItems).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(item -> {
                    File file = new File(item.getRecyclePath());
                    // When the file is already missing, the row is kept, because nothing was
                    // deleted.
                    if (file.exists()) {
                        boolean deleted;
                        if (file.isDirectory()) {
                            deleted = ConstantsPath.deleteDirectory(file);
                        } else {
                            deleted = file.delete();
                        }
                        // A failed delete keeps the row, so the item is tried again on the next
                        // cleanup.
                        if (deleted) {
                            item.delete();
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * 通过回收文件路径，获取条目
     */
    public static RecycleBinItem getRecycleBinItemByRecyclePath(String path) {
        List<RecycleBinItem> all = LitePal.where("recyclePath = ?", path).find(RecycleBinItem.class);
        // Returns the first match when several rows share a path, or null when none match.
        if (all != null && !all.isEmpty()) {
            return all.get(0);
        }
        return null;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getRecyclePath() {
        return recyclePath;
    }


    @Override
    public boolean save() {
        return super.save();
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setRecyclePath(String recyclePath) {
        this.recyclePath = recyclePath;
    }

    @Override
    @NonNull
    public String toString() {
        return originalPath + " 移动至回收路径 >> " + recyclePath + "\n";
    }
}
