package com.talsavex.uncompress.ui.activity;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FolderDialogListener dialogListener;
    final DialogInterface dialog;

    CancelClickListener(FolderDialogListener dialogListener, DialogInterface dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    /**
     * Cancel makes the same famAdd.close(true) and keyboard-hiding calls as a finished create, then
     * closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dialogListener.activity.famAdd.close(true);
        dialogListener.activity.hideKeyboardDelayed(dialogListener.editText);
        dialog.dismiss();
    }
}
