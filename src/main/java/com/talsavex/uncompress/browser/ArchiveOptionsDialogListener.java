/*
 * Holds the archive options dialog's widgets, the presenter and the items to compress. Once the
 * dialog is shown, it attaches ArchiveOptionsClickListener to the positive button, and that
 * listener reads these fields when the button is pressed.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.uncompress.ui.widget.EditSpinner;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

class ArchiveOptionsDialogListener implements DialogInterface.OnShowListener{

    final FileBrowserPresenter presenter;
    final EditText nameInput;
    final EditText passwordInput;
    final Spinner formatSpinner;
    final Spinner levelSpinner;
    final CheckBox deleteSourceCheck;
    final CheckBox encryptHeaderCheck;
    final CheckBox splitCheck;
    final CheckBox numberedNamesCheck;
    /**
     * Its text is passed on as the volume size string, unparsed.
     */
    final EditSpinner volumeSizeInput;
    /**
     * Layout around nameInput; it carries the empty-name error.
     */
    final TextInputLayout nameLayout;
    /**
     * Raw list handed unchanged to presenter.compressItems when the options are accepted.
     */
    final ArrayList items;
    ArchiveOptionsDialogListener(FileBrowserPresenter presenter, EditText nameInput, EditText passwordInput,
                                  Spinner formatSpinner, Spinner levelSpinner, CheckBox deleteSourceCheck,
                                  CheckBox encryptHeaderCheck, CheckBox splitCheck, CheckBox numberedNamesCheck,
                                  EditSpinner volumeSizeInput, TextInputLayout nameLayout, ArrayList items) {
        this.presenter = presenter;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.formatSpinner = formatSpinner;
        this.levelSpinner = levelSpinner;
        this.deleteSourceCheck = deleteSourceCheck;
        this.encryptHeaderCheck = encryptHeaderCheck;
        this.splitCheck = splitCheck;
        this.numberedNamesCheck = numberedNamesCheck;
        this.volumeSizeInput = volumeSizeInput;
        this.nameLayout = nameLayout;
        this.items = items;
    }


    /**
     * An AlertDialog's buttons can only be fetched once the dialog is shown, so the wiring happens
     * here. Replacing the positive listener stops the dialog from closing by itself, which lets a
     * missing name be reported in place. The negative button keeps its default handling.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ArchiveOptionsClickListener(this,dialog));
    }
}
