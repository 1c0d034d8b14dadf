/*
 * Wires the new-folder dialog's buttons once it is shown: confirm goes to ConfirmClickListener and
 * cancel to CancelClickListener. It also carries the activity, input views and parent path that
 * those listeners and the confirm chain read.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

class FolderDialogListener implements DialogInterface.OnShowListener {
    final FileSelectActivity activity;
    final EditText editText;
    final TextInputLayout inputLayout;
    final String parentPath;

    FolderDialogListener(FileSelectActivity activity, EditText editText, TextInputLayout inputLayout, String parentPath) {
        this.activity = activity;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.parentPath = parentPath;
    }

    /**
     * getButton returns the buttons only after the dialog is shown. Setting a View click listener
     * on them replaces AlertDialog's automatic dismiss, so a rejected name can keep the dialog
     * open.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(new ConfirmClickListener(this, dialogInterface));
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelButton.setOnClickListener(new CancelClickListener(this, dialogInterface));
    }
}
