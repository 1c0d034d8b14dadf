/*
 * Sends a tapped file to a viewer chosen by its type code. Type 64 always opens the archive detail
 * screen. When open mode is on, other codes go to the app's image, audio, video, player, text or
 * PDF screens. Anything unmatched, and every non-64 file while open mode is off, is handed to
 * ShareHelper for another app, with a toast if that fails. Some screens get their list through
 * static fields (AlbumAndImageFragment.mediaList, AudioBrowserActivity.audioList) instead of
 * extras, so those fields must be set before startActivity.
 */
package com.talsavex.uncompress.util;

import android.content.Context;
import android.content.Intent;

import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.ShareHelper;
import com.talsavex.uncompress.ui.activity.ArchiveDetailActivity;
import com.talsavex.uncompress.ui.activity.AudioBrowserActivity;
import com.talsavex.uncompress.ui.activity.ImageBrowserActivity;
import com.talsavex.uncompress.ui.activity.PdfReaderActivity;
import com.talsavex.uncompress.ui.activity.PlayerActivity;
import com.talsavex.uncompress.ui.activity.VideoBrowserActivity;
import com.talsavex.uncompress.ui.fragment.AlbumAndImageFragment;
import com.maning.mndialoglibrary.MToast;

import java.io.File;
import java.util.ArrayList;

public class FileOpener {


    public static void openFile(final FileItem fileItem, Context mContext) {
        // allFiles holds only the given item, so every list filtered from it has at most one
        // element and each computed position ends at 0.
        final ArrayList<FileItem> allFiles = new ArrayList<>();
        allFiles.add(fileItem);
        if (fileItem.getType() == 64) {
            ArchiveDetailActivity.launch(mContext, fileItem);

        } else if (AppSettings.isOpenMode()) {
            // Type 53 keeps only type-53 items and finds the tapped one by path equality. With a
            // single item, the scan sets the position to 0.
            if (fileItem.getType() == 53) {
                ArrayList<FileItem> fileList1 = new ArrayList<>();
                for (int i = 0; i < allFiles.size(); i++) {
                    if (allFiles.get(i).getType() == 53)
                        fileList1.add(allFiles.get(i));
                }
                int positon = 0;
                for (int i = 0; i < fileList1.size(); i++) {
                    if (fileList1.get(i).getPath().equals(fileItem.getPath())) {
                        positon = i;
                    }
                }
                Intent in = new Intent(mContext, ImageBrowserActivity.class);

                // This branch sends no list extra, so the image browser takes its list only from
                // this static field. It must be assigned before startActivity.
                AlbumAndImageFragment.mediaList = fileList1;
                in.putExtra(mContext.getString(R.string.KEY_IMAGE_POISITON), positon);
                in.putExtra(mContext.getString(R.string.KEY_IMAGE_SORT), AppSettings.getSortType());

                in.putExtra(mContext.getString(R.string.KEY_IMAGE_ORDER), AppSettings.getOrderType());
                // The sort and order flags come from the current settings, and this extra is true
                // in this branch only.
                in.putExtra("key_image_isfromachive", true);
                mContext.startActivity(in);
            } else if (fileItem.getType() == 55) {

                // Type 55 passes the item straight to PlayerActivity.start.
                PlayerActivity.start(mContext, fileItem);
            } else if (fileItem.getType() == 54) {
                ArrayList<FileItem> fileList = new ArrayList<>();
                for (int i = 0; i < allFiles.size(); i++) {
                    if (allFiles.get(i).getType() == 54)
                        fileList.add(allFiles.get(i));
                }
                int positon = 0;
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).getPath().equals(fileItem.getPath())) {
                        positon = i;
                    }
                }
                Intent in = new Intent(mContext, AudioBrowserActivity.class);
                // An ArrayList matches putExtra's Serializable overload, so each FileItem must be
                // serializable when the intent is sent.
                in.putExtra(mContext.getString(R.string.KEY_MEDIA_LIST), fileList);

                in.putExtra(mContext.getString(R.string.KEY_MEDIA_POISiTION), positon);
                mContext.startActivity(in);
            } else if (fileItem.getType() == 49) {
                Intent in = new Intent(mContext, ImageBrowserActivity.class);

                // Type 49 sets the static list and also sends it as an extra, with position 0
                // since the list holds only the tapped file.
                AlbumAndImageFragment.mediaList = allFiles;
                in.putExtra(mContext.getString(R.string.KEY_IMAGE_LIST), allFiles);
                in.putExtra(mContext.getString(R.string.KEY_IMAGE_POISITON), 0);
                in.putExtra(mContext.getString(R.string.KEY_IMAGE_SORT), AppSettings.getSortType());

                in.putExtra(mContext.getString(R.string.KEY_IMAGE_ORDER), AppSettings.getOrderType());
                mContext.startActivity(in);
            }else if (fileItem.getType() == 51) {
                // Type 51 sends its list only as an extra and sets no static field.
                Intent in = new Intent(mContext, VideoBrowserActivity.class);
                in.putExtra(mContext.getString(R.string.KEY_VIDEO_LIST), allFiles);
                in.putExtra(mContext.getString(R.string.KEY_VIDEO_POISITON), 0);
                mContext.startActivity(in);
            } else if (fileItem.getType() == 50) {
                // Type 50 sends no list extra, so both static lists must be set before the audio
                // browser starts.
                AudioBrowserActivity.audioList =allFiles;
                Intent in = new Intent(mContext, AudioBrowserActivity.class);
                AlbumAndImageFragment.mediaList = allFiles;
                in.putExtra(mContext.getString(R.string.KEY_MEDIA_POISiTION), 0);
                mContext.startActivity(in);
            } else if (fileItem.getType() == 65 && fileItem.getPackageName() != null) {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry. The null branch shows the cannot-open message instead.
                // An APK file in a folder has no package name: it goes to another app below.
                Intent apkIntent = mContext.getPackageManager()
                        .getLaunchIntentForPackage(fileItem.getPackageName());
                if (apkIntent == null) {
                    MToast.makeTextShort(mContext.getString(R.string.cannot_open_file));
                } else {
                    mContext.startActivity(apkIntent);
                }
            } else if (fileItem.getType() == 273) {
                // Type 273 opens the file's path in the text reader.
                HwTxtPlayActivity.start(mContext, fileItem.getPath());
            } else if (fileItem.getPath().toLowerCase().endsWith(".pdf")) {
                PdfReaderActivity.start(mContext, fileItem);
            } else {
                // 打开应用自身不支持的文件
                ShareHelper shareHelper = new ShareHelper();
                // A false result shows the cannot-open toast. Otherwise the other app has been
                // launched.
                boolean openFileS = shareHelper.openFile(mContext, new File(fileItem.getPath()));
                if (!openFileS) {
                    MToast.makeTextShort(mContext.getString(R.string.cannot_open_file));
                }
            }

        } else {

            // 打开应用自身不支持的文件
            ShareHelper shareHelper = new ShareHelper();
            // With open mode off, every type except 64, including types the app can show itself,
            // goes to an outside app.
            boolean openFileS = shareHelper.openFile(mContext, new File(fileItem.getPath()));
            if (!openFileS) {
                MToast.makeTextShort(mContext.getString(R.string.cannot_open_file));
            }


        }


    }
}
