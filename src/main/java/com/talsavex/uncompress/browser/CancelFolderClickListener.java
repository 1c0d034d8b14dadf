/*
 * Negative-button handler of the create-folder dialog: it refreshes the host's menu, then closes
 * the dialog itself, since its listener replaces the dialog's default dismissal.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.view.View;


class CancelFolderClickListener implements View.OnClickListener {
    final CreateFolderDialogListener dialogListener;
    final DialogInterface dialog;

    CancelFolderClickListener(CreateFolderDialogListener dialogListener, DialogInterface dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialogListener.presenter.view.refreshMenu();
        dialog.dismiss();

    }
}
