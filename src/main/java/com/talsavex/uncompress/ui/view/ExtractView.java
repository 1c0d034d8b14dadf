/*
 * Declares what a screen listing file items and reporting extraction must offer its presenter and
 * the browser dialog helpers. That covers list display and item updates, selection and menu state,
 * loading and progress, messages, the breadcrumb path, and dialogs built around a view with a show
 * listener. Several members share a shape, such as showToast and showToastRes or the various
 * EditText find and bind methods, yet each is a separate method an implementation must provide.
 */
package com.talsavex.uncompress.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.library.base.ActivityConfig;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public interface ExtractView extends ActivityConfig {
    void dismissLoading();

    void showDetails(String name, String path, String size, String type);

    View getBottomBar();

    boolean isShowing();

    void refreshList();

    void clearSelection();

    void openFile(FileItem item);

    /**
     * The rename helpers pair this with dismissLoading. Progress is shown in onStart and dismissed
     * on completion, on error or when a DocumentFile rename fails.
     */
    void showProgressMessage(String message);

    void hideEmpty();

    void showExtractResult(ExtractInfo info);

    void showFileItems(ArrayList<FileItem> list, boolean selected, int position);

    void setMenuEnabled(boolean enabled, int position);

    void showConfirm(int code, String title, String message, String extra);

    void showHint(String message);

    View getEmptyView();

    void refreshMenu();

    void resetProgress();

    View getListView();

    void scrollToTop();

    void updateTitle();

    void setLoading(boolean loading);

    View getContentView();

    void showError(String message);

    /**
     * RenameResultSubscriber passes an item rebuilt from the renamed path and the first stored
     * list position.
     */
    void updateItem(FileItem fileItem, int position);

    void finishView();

    void showTitle(String title);

    TextInputLayout findInputLayout(View view);

    /**
     * The helpers resolve R.string ids through this before passing the text to showMessage.
     */
    String getStringRes(int resId);

    void showToastRes(int resId);

    void showMessage(String message);

    void showCancelableDialog(FileItem item, DialogInterface.OnCancelListener onCancelListener);

    void hideDialog();

    AlertDialog createAlertDialog(String title, String message, DialogInterface.OnClickListener confirmListener);

    EditText findEditText(View view);

    void bindEditText(EditText editText);

    /**
     * Dialog factories that take an OnShowListener let the caller wire buttons in onShow, as
     * PreviewDialogShowListener and RenameDialogShowListener do.
     */
    AlertDialog createShowingDialog(View view, DialogInterface.OnShowListener onShowListener);

    void dismissProgress();

    void setTitleRes(int resId);

    AlertDialog showTitledDialog(View view, String title, DialogInterface.OnShowListener onShowListener);

    View getRecyclerView();

    View getToolbar();

    void showEmpty();

    void showProgressItem(int position, String text);

    void setInputField(EditText editText);

    // Called by FileBrowserPresenter and the browser dialog helpers.

    /**
     * The host activity already has this from Context.
     */
    String getString(int resId);

    void showToast(String message);

    /**
     * Leaves selection/action mode after an operation.
     */
    void resetState();

    void showLoading();

    void hideLoading();

    void showPath(String path);

    /** Empties the breadcrumb, before a path typed in is listed. */
    void clearPath();

    /**
     * Shows view in a dialog with positive and negative buttons; the listener rewires them (and
     * may show the neutral one) once the dialog is shown.
     */
    AlertDialog showDialog(View view, DialogInterface.OnShowListener onShowListener);

    AlertDialog showConfirmDialog(String message, String okText, DialogInterface.OnClickListener confirmListener);

    void bindInput(EditText editText);

    View createDialogView();

    void setActionsEnabled(boolean enabled);

    void showStatus(String status);

    void removeItemAt(int position);

    AlertDialog createTitledDialog(View view, String title, DialogInterface.OnShowListener onShowListener);

    void showDetailsDialog(FileItem item, DialogInterface.OnCancelListener onCancelListener);

    EditText findInputField(View view);

    void bindInputField(EditText editText);

    AlertDialog showPasswordDialog(View view, DialogInterface.OnShowListener onShowListener);
}
