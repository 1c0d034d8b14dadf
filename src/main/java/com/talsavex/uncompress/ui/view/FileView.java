/*
 * Declares the screen contract for a file list view. Besides the ActivityConfig members, it takes
 * a list with a position and the items of a rename batch with a success flag. It shares seventeen
 * loading, message, dialog and input members with ExtractView under identical signatures.
 */
package com.talsavex.uncompress.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.library.base.ActivityConfig;
import com.talsavex.uncompress.bean.FileItem;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public interface FileView extends ActivityConfig {
    void showFileList(ArrayList<FileItem> items, int position);

    /**
     * One flag covers the whole batch rather than each item.
     */
    void showRenameResults(ArrayList<FileItem> items, boolean success);

    void setLoading(boolean loading);

    View getContentView();

    void showError(String message);

    void updateItem(FileItem fileItem, int position);

    void finishView();

    void showTitle(String title);

    TextInputLayout findInputLayout(View view);

    String getStringRes(int resId);

    void showToastRes(int resId);

    void showMessage(String message);

    void showCancelableDialog(FileItem fileItem, DialogInterface.OnCancelListener onCancelListener);

    void hideDialog();

    AlertDialog createAlertDialog(String title, String message, DialogInterface.OnClickListener confirmListener);

    EditText findEditText(View view);

    void bindEditText(EditText editText);

    AlertDialog createShowingDialog(View view, DialogInterface.OnShowListener onShowListener);

    void dismissProgress();
}
