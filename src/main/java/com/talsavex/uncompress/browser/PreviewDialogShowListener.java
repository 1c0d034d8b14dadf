/*
 * Wires the batch rename dialog's buttons once it is shown. The positive button gets a fixed label
 * and runs the preview, the negative one dismisses, and the neutral one is shown as "{ }" for
 * inserting a placeholder. Both click listeners read the presenter, fields and items through this
 * object.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

class PreviewDialogShowListener implements DialogInterface.OnShowListener {
    final FileBrowserPresenter presenter;
    final EditText templateEdit;
    final EditText findEdit;
    final EditText replaceEdit;
    final ArrayList items;

    PreviewDialogShowListener(FileBrowserPresenter presenter, EditText templateEdit, EditText findEdit, EditText replaceEdit, ArrayList items) {
        this.presenter = presenter;
        this.templateEdit = templateEdit;
        this.findEdit = findEdit;
        this.replaceEdit = replaceEdit;
        this.items = items;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // An AlertDialog's buttons can only be fetched after it is shown, which is why this wiring
        // happens in onShow.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setText("预览");
        // A listener set directly on the button replaces the dialog's automatic dismiss, so the
        // dialog stays open after the click and is handed to PreviewClickListener instead.
        positiveButton.setOnClickListener(new PreviewClickListener(this, dialogInterface));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.dismiss();
            }
        });
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setText("{ }");
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setOnClickListener(new BraceInsertClickListener(this));
    }
}
