/*
 * Handles the archive options dialog's positive button. It copies each widget value from the
 * owning ArchiveOptionsDialogListener into the presenter's archive fields. It then either reports
 * a missing archive name or starts compressing the dialog's items. Because this listener replaces
 * the dialog's own button handling, the dialog stays open until dismiss is called here.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talsavex.uncompress.R;

class ArchiveOptionsClickListener implements View.OnClickListener {
    final ArchiveOptionsDialogListener dialogListener;
    final DialogInterface dialog;
    ArchiveOptionsClickListener(ArchiveOptionsDialogListener dialogListener, DialogInterface dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every option is written to the presenter before the name check, so a rejected attempt
        // still overwrites the presenter's earlier values.
        dialogListener.presenter.archiveName = dialogListener.nameInput.getText().toString();
        dialogListener.presenter.archivePassword = dialogListener.passwordInput.getText().toString();
        dialogListener.presenter.archiveFormatName = dialogListener.formatSpinner.getSelectedItem().toString();
        // Position 4 gives 4 * 2 - 1 = 7; position 0 is special-cased because the formula alone
        // would give -1.
        int selectedLevel = dialogListener.levelSpinner.getSelectedItemPosition();
        // spinner positions 0, 1, 2, 3... map to levels 0, 1, 3, 5...
        dialogListener.presenter.compressionLevel = (selectedLevel == 0) ? 0 : selectedLevel * 2 - 1;
        dialogListener.presenter.deleteSourceAfterPack = dialogListener.deleteSourceCheck.isChecked();
        dialogListener.presenter.encryptHeader = dialogListener.encryptHeaderCheck.isChecked();
        dialogListener.presenter.splitEachFile = dialogListener.splitCheck.isChecked();
        dialogListener.presenter.numberedNames = dialogListener.numberedNamesCheck.isChecked();
        dialogListener.presenter.volumeSize = dialogListener.volumeSizeInput.getText().toString();

        if (TextUtils.isEmpty(dialogListener.presenter.archiveName)) {
            dialogListener.nameLayout.setEnabled(true);
            dialogListener.nameLayout.setError(dialogListener.presenter.view.getString(R.string.enter_name));
            // The error appears at once and ClearOptionsErrorRunnable removes it two seconds
            // later.
            dialogListener.nameLayout.postDelayed(new ClearOptionsErrorRunnable(this),2000);
        } else {
            dialogListener.presenter.compressItems(dialogListener.items);
            dialog.dismiss();
        }

    }
}
