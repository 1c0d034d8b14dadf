/*
 * Joins the typed name to the dialog's parent path, so "/sdcard/Docs" and "new" become
 * "/sdcard/Docs/new", on the IO thread of the confirm chain.
 */
package com.talsavex.uncompress.ui.activity;

import java.io.File;

import rx.functions.Func1;

class PathJoinFunc implements Func1<String, String> {
    final ConfirmClickListener confirmListener;

    PathJoinFunc(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public String call(String fileName) {
        return confirmListener.dialogListener.parentPath + File.separator + fileName;
    }
}
