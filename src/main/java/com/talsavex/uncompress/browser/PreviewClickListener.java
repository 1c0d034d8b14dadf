/*
 * Builds the batch rename preview. Each item's name is formatted with the template and its index,
 * and any find text in it is replaced. The resulting names go to the presenter together with the
 * open dialog.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talsavex.uncompress.bean.FileItem;

import java.util.ArrayList;

class PreviewClickListener implements View.OnClickListener {
    final PreviewDialogShowListener owner;
    final DialogInterface dialog;

    PreviewClickListener(PreviewDialogShowListener previewDialogShowListener, DialogInterface dialogInterface) {
        this.owner = previewDialogShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        String template = owner.templateEdit.getText().toString();
        String find = owner.findEdit.getText().toString();
        String replace = owner.replaceEdit.getText().toString();
        ArrayList<String> list = new ArrayList<>();
        // Index i starts at 0 and follows the order of owner.items, so list lines up position for
        // position with the items passed to previewRename.
        for (int i = 0; i < owner.items.size(); i++) {
            String name = ((FileItem) owner.items.get(i)).getName();
            String formatted = owner.presenter.formatNumberedName(name, template, i);
            String formatted2 = formatted;
            // An empty find text is skipped because String.replace with an empty target would put
            // the replacement between every character. Otherwise every literal occurrence is
            // replaced, so "a_b_c" with "_" and "-" becomes "a-b-c".
            if (!TextUtils.isEmpty(find)) {
                formatted2 = formatted.replace(find, replace);
            }
            list.add(formatted2);
        }
        owner.presenter.previewRename(list, owner.items, dialog);
    }
}
