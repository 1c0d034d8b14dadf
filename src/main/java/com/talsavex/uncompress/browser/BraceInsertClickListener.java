/*
 * Inserts a brace pair into the rename template field when the batch rename dialog's neutral
 * button is pressed.
 */
package com.talsavex.uncompress.browser;

import android.view.View;
import android.widget.EditText;

class BraceInsertClickListener implements View.OnClickListener {
    final PreviewDialogShowListener owner;

    BraceInsertClickListener(PreviewDialogShowListener previewDialogShowListener) {
        this.owner = previewDialogShowListener;
    }

    @Override
    public void onClick(View view) {
        // Insert a placeholder and put the cursor between the braces
        owner.templateEdit.getText().insert(owner.templateEdit.getSelectionStart(), "{}");
        EditText text = owner.templateEdit;
        // Inserting at the cursor leaves it after both characters, so one step back lands inside:
        // a cursor at 3 moves to 5, then to 4.
        text.setSelection(text.getSelectionStart() - 1);
    }
}
