/*
 * Wires the create-file dialog's buttons once it is shown. The positive button goes to
 * CreateFileClickListener and the negative button to CancelFileClickListener. Both replace the
 * dialog's automatic dismissal, so an empty or taken name keeps the dialog open.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

class CreateFileDialogListener implements DialogInterface.OnShowListener {

    final FileBrowserPresenter presenter;
    final EditText input;
    final TextInputLayout inputLayout;
    /**
     * Passed to findEditText after creation to restore the view's input field.
     */
    final View anchorView;

    CreateFileDialogListener(FileBrowserPresenter presenter, EditText input, TextInputLayout inputLayout, View anchorView) {
        this.presenter = presenter;
        this.input = input;
        this.inputLayout = inputLayout;
        this.anchorView = anchorView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CreateFileClickListener(this,dialog));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new CancelFileClickListener(this,dialog));
    }
}
