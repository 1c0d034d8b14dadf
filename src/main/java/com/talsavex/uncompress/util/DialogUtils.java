/*
 * Builds and shows the app's dialogs, bottom sheets, snackbars and toasts through static helpers,
 * each returning the shown dialog so callers can dismiss it later. The two uncompress sheets
 * create the temporary folders when shown and delete them when cancelled. They report the chosen
 * button by posting "here", "to" or "other" under the "onUnComoress" tag of the given RxManager.
 * The extract sheet also lists archive entries and opens a tapped one from a copy written to the
 * temporary folder. The file info sheet fills its fields at once and loads a slower detail text on
 * a background thread.
 */
package com.talsavex.uncompress.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.library.app.AppConfig;
import com.talsavex.library.rx.RxManager;
import com.talsavex.library.ui.OnItemClickListener;
import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.ShareHelper;
import com.talsavex.uncompress.adapter.FileListAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 辅助工具类
 */
public class DialogUtils {

    public static BottomSheetDialog showOptionsSheet(Context context,String path, RxManager rxManager) {
        BottomSheetDialog mBottomSheetDialog;
        // Night mode picks the dark sheet theme; each sheet helper below repeats the same choice.
        if(AppSettings.isNightMode()) {
            mBottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        }else {
            mBottomSheetDialog = new BottomSheetDialog(context, R.style.LightBottomSheetDialogTheme);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_uncompress_options,
                new LinearLayout(context), false);
        mBottomSheetDialog.setContentView(contentView);
        Button btn_here = contentView.findViewById(R.id.btn_uncompress_here);
        Button btn_to = contentView.findViewById(R.id.btn_uncompress_to);
        Button btn_other = contentView.findViewById(R.id.btn_uncompress_other);
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The folders are made on every show, because cancelling deletes them and the same
                // sheet can be shown again.
                FileUtil.makeDirs(AppConfig.IMAGE_TMP_PATH);
                FileUtil.makeDirs(AppConfig.UNCOMPRESS_TMP_PATH);
            }
        });
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only a cancel, such as the back key or an outside tap, clears the folders. A
                // dismiss() call from code does not run this listener, so the folders stay in
                // place for whatever handles the posted event.
                FileUtil.deleteDir(AppConfig.UNCOMPRESS_TMP_PATH);
                FileUtil.deleteDir(AppConfig.IMAGE_TMP_PATH);
            }
        });
        btn_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting does not close the sheet; whatever receives the tag decides what happens
                // next.
                rxManager.post("onUnComoress","here");
            }
        });
        btn_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxManager.post("onUnComoress","to");
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxManager.post("onUnComoress","other");
            }
        });
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }



    /**
     * Builds the same sheet and buttons as showOptionsSheet plus a file list. extension must be
     * exactly ".zip" or ".rar" in lower case; any other value makes a row tap do nothing.
     */
    public static BottomSheetDialog showExtractSheet(Context context, ArrayList<FileItem> files, final String extension, RxManager rxManager) {
        BottomSheetDialog mBottomSheetDialog;
        if(AppSettings.isNightMode()) {
            mBottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        }else {
            mBottomSheetDialog = new BottomSheetDialog(context, R.style.LightBottomSheetDialogTheme);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_uncompress_options,
                new LinearLayout(context), false);
        mBottomSheetDialog.setContentView(contentView);
        Button btn_here = contentView.findViewById(R.id.btn_uncompress_here);
        Button btn_to = contentView.findViewById(R.id.btn_uncompress_to);
        Button btn_other = contentView.findViewById(R.id.btn_uncompress_other);
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FileUtil.makeDirs(AppConfig.IMAGE_TMP_PATH);
                FileUtil.makeDirs(AppConfig.UNCOMPRESS_TMP_PATH);
            }
        });
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FileUtil.deleteDir(AppConfig.UNCOMPRESS_TMP_PATH);
                FileUtil.deleteDir(AppConfig.IMAGE_TMP_PATH);
            }
        });
        btn_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxManager.post("onUnComoress","here");
            }
        });
        btn_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxManager.post("onUnComoress","to");
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxManager.post("onUnComoress","other");
            }
        });
        RecyclerView mRecyclerView = (RecyclerView)contentView.findViewById(R.id.uncompress_file_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        FileListAdapter adapter = new FileListAdapter(context);
        mRecyclerView.setAdapter(adapter);
        // Rows keep the order of files, and a tapped row's position is used as the index of the
        // archive entry to extract, so files must follow the archive's own header order.
        adapter.addAll(files);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ShareHelper shareHelper = new ShareHelper();
                FileItem item = adapter.getItem(position);
                try {
                    // Each tap reopens the archive at the tapped item's path, so every item's path
                    // must be the archive file, while its name is the entry name used for the
                    // output file.
                    if(extension.equals(".zip")){
                        net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(item.getPath());
                        List<net.lingala.zip4j.model.FileHeader> zipEntryList = zipFile.getFileHeaders();
                        String fileName = item.getName();
                        for (int i = 0; i < zipEntryList.size(); i++) {
                            // 每次获取到ZipEntry对象都表示一个文件
                            net.lingala.zip4j.model.FileHeader entry = zipEntryList.get(i);
                            // Only the header whose index equals the tapped position is extracted,
                            // although the loop still walks the whole list.
                            if (i == position) {
                                net.lingala.zip4j.io.ZipInputStream inputStream = zipFile.getInputStream(entry);
                                // The entry name is cut after its last slash: "docs/a.txt" gives
                                // "a.txt", and a name with no slash gives lastIndexOf -1, which
                                // keeps the whole name.
                                File file = new File(AppConfig.UNCOMPRESS_TMP_PATH, fileName.substring(fileName.lastIndexOf("/") + 1));
                                if (file.exists()) {
                                    // An older copy with the same name is removed before writing,
                                    // so two entries with the same last segment in different
                                    // folders replace each other.
                                    file.delete();
                                }
                                shareHelper.copyStreamToFile(inputStream, file);
                                shareHelper.openFile(context, file);
                            }
                        }

                    }else if(extension.equals(".rar")){
                        // The RAR branch uses the same position-to-header mapping and writes the
                        // entry through a FileOutputStream that is closed before the file is
                        // opened.
                        Archive archive = new Archive(new File(item.getPath()));
                        List<FileHeader> fileHeaders = archive.getFileHeaders();
                        String fileName = item.getName();
                        for (int i = 0; i < fileHeaders.size(); i++) {
                            if (i == position) {
                                File file = new File(AppConfig.UNCOMPRESS_TMP_PATH, fileName.substring(fileName.lastIndexOf("/") + 1));
                                if (file.exists()) {
                                    file.delete();
                                }
                                FileOutputStream fos = new FileOutputStream(file);
                                archive.extractFile(fileHeaders.get(i), fos);
                                fos.close();
                                shareHelper.openFile(context, file);
                            }
                        }
                    }
                }catch (Exception e) {
                    // A read or write failure is only printed, and a position past the last header
                    // matches no index, so in either case the tap opens nothing.
                    e.printStackTrace();
                }
            }
        });
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }


    /**
     * Works like createDialog with an empty dismiss listener, so only the show listener can act on
     * the dialog.
     */
    public static AlertDialog showSimpleDialog(Context context, String title, View v,
                                               DialogInterface.OnShowListener listener) {
        return createDialog(context, title, v, listener,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
    }

    public static AlertDialog createDialog(Context context, String title, View v,
                                           DialogInterface.OnShowListener onShowListener,
                                           DialogInterface.OnDismissListener dismissListener) {
        // Neither button has a click listener, so by AlertDialog's default a tap on either one
        // just dismisses the dialog. The buttons can only be reached through getButton once the
        // dialog is shown, which is when onShowListener runs.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(v)
                .setPositiveButton(context.getString(R.string.confirm), null)
                .setNegativeButton(context.getString(R.string.cancel), null)
                .create();

        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    public static BottomSheetDialog showFileInfoSheet(
            final Context context,
            final FileItem item,
            DialogInterface.OnCancelListener listener) {

        BottomSheetDialog mBottomSheetDialog;
        if(AppSettings.isNightMode()) {
            mBottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        } else {
            mBottomSheetDialog = new BottomSheetDialog(context, R.style.LightBottomSheetDialogTheme);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_file_info,
                new LinearLayout(context), false);
        mBottomSheetDialog.setContentView(contentView);
        // The caller's listener runs only on a cancel, not when the sheet is dismissed from code.
        mBottomSheetDialog.setOnCancelListener(listener);
        TextView name_text = (TextView) contentView.findViewById(R.id.name_text);

        TextView remark_text = (TextView) contentView.findViewById(R.id.remark_text);
        TextView path_text = (TextView) contentView.findViewById(R.id.path_text);
        TextView size_text = (TextView) contentView.findViewById(R.id.size_text);
        TextView date_text = (TextView) contentView.findViewById(R.id.date_text);
        TextView type_text = (TextView) contentView.findViewById(R.id.type_text);
        TextView extra_text = (TextView) contentView.findViewById(R.id.extra_text);
        name_text.setText(item.getName());
        remark_text.setText(item.getRemark());
        String filePath = item.getPath();
        // Shows the parent folder, so "/x/a/b.zip" becomes "/x/a". The path must contain
        // File.separator, because with none lastIndexOf returns -1 and substring throws.
        path_text.setText(filePath.substring(0, filePath.lastIndexOf(File.separator)));
        if(item.isDirectory()){
            // Folders and files are sized through different FileUtil calls, and both run on the
            // calling thread before the sheet is shown.
            size_text.setText(FileUtil.getDirSize(item.getPath()));
        }else{
            size_text.setText(FileUtil.getFileSize(item.getPath()));
        }
        // The stored date is treated as seconds and multiplied by 1000 to get milliseconds, so 5
        // becomes 5000.
        date_text.setText(DateUtils.formatMillis(Long.valueOf(item.getDate()) * 1000));
        type_text.setText(FileTypeUtil.getMimeType(item.getPath()));
        // This interim text shows until the background thread posts the detail. The posted update
        // cannot run before this method returns, so the text is still non-empty at the long-click
        // checks below and the detail field always gets the copy listener.
        extra_text.setText("正在获取...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The detail is fetched off the UI thread and applied through post, because
                    // views may only be changed on the UI thread; a failure leaves the interim
                    // text in place.
                    String extraString = FileUtil.getFileDetail(item.getPath(), context);
                    if(extra_text != null) {
                        extra_text.post(new Runnable() {
                            @Override
                            public void run() {
                                extra_text.setText(extraString);
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        }).start();

        mBottomSheetDialog.show();
        // Long-pressing a field copies its current text, including a detail that arrived later,
        // and shows a toast. Returning false leaves the long-click event unconsumed.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = ((TextView)v).getText().toString();
                com.talsavex.remotefilemanager.util.ClipboardHelper.getInstance(context).setText(text);
                showToast(context, text + context.getString(R.string.copy_success));
                return false;
            }
        };
        // Only fields that are non-empty at this point get the copy listener, and the remark field
        // never gets one.
        if (!TextUtils.isEmpty(name_text.getText().toString()))
            name_text.setOnLongClickListener(longClickListener);
        if (!TextUtils.isEmpty(path_text.getText().toString()))
            path_text.setOnLongClickListener(longClickListener);
        if (!TextUtils.isEmpty(size_text.getText().toString()))
            size_text.setOnLongClickListener(longClickListener);
        if (!TextUtils.isEmpty(date_text.getText().toString()))
            date_text.setOnLongClickListener(longClickListener);
        if (!TextUtils.isEmpty(type_text.getText().toString()))
            type_text.setOnLongClickListener(longClickListener);
        if (!TextUtils.isEmpty(extra_text.getText().toString()))
            extra_text.setOnLongClickListener(longClickListener);
        return mBottomSheetDialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String message, String actionName,
                                                DialogInterface.OnClickListener listener) {

        // The cancel button only dismisses. The action button runs the caller's listener, and
        // AlertDialog then dismisses by default.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(actionName, listener)
                .create();
        dialog.show();
        return dialog;
    }


    public static void showSnackbar(@NonNull View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void showSnackbarAction(@NonNull View view , String message, String action,
                                          View.OnClickListener listener) {
        // The indefinite duration replaces the short one passed to make, so the snackbar stays
        // until its action is tapped or it is dismissed in some other way.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .setAction(action, listener)
                .show();
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

}
