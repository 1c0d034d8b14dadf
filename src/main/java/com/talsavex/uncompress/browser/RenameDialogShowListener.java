/*
 * Holds the state of a single-item rename dialog: presenter, name field and its input layout, the
 * item, its path and its list positions. Once the dialog is shown, it replaces the listeners of
 * the positive and negative buttons. RenameClickListener and the objects it creates read these
 * fields through this owner.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.uncompress.bean.FileItem;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

class RenameDialogShowListener implements DialogInterface.OnShowListener {
    final FileBrowserPresenter presenter;
    final EditText nameEdit;
    final TextInputLayout layout;
    final FileItem item;
    final String path;
    final ArrayList positions;

    RenameDialogShowListener(FileBrowserPresenter fileBrowserPresenter, EditText editText, TextInputLayout textInputLayout, FileItem fileItem, String path, ArrayList positions) {
        this.presenter = fileBrowserPresenter;
        this.nameEdit = editText;
        this.layout = textInputLayout;
        this.item = fileItem;
        this.path = path;
        this.positions = positions;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // The buttons exist only after show. Because a listener is set directly on the button, the
        // dialog no longer closes by itself, so an empty name can be reported while it stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new RenameClickListener(this, dialogInterface));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.dismiss();
            }
        });
    }
}
