/*
 * Wires the rename dialog's buttons once the dialog is shown. It also carries the state the rename
 * needs: the old path, the selected positions, the item to update, the presenter, and the name
 * field with its layout. ConfirmClickListener, RenameOnSubscribe and RenameSubscriber read these
 * fields through it.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.uncompress.bean.FileItem;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

class RenameShowListener implements DialogInterface.OnShowListener {
    final String path;
    final ArrayList positions;
    final FileItem item;
    final FilePresenter presenter;
    final EditText nameField;
    final TextInputLayout inputLayout;

    RenameShowListener(FilePresenter presenter, EditText nameField, TextInputLayout inputLayout, String path, ArrayList positions, FileItem item) {
        this.presenter = presenter;
        this.nameField = nameField;
        this.inputLayout = inputLayout;
        this.path = path;
        this.positions = positions;
        this.item = item;
    }

    public void onShow(final DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The listener is set on the button itself, which replaces the dialog's automatic dismiss,
        // so an empty name can keep the dialog open. The buttons only exist once the dialog is
        // shown.
        button.setOnClickListener(new ConfirmClickListener(this, dialogInterface));

        button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogInterface.dismiss();
            }
        });
    }
}
