package com.talsavex.uncompress.ui.activity;

import java.io.File;

import i.o.e_2;

class PathJoinFunc implements e_2<String, String> {
    final ConfirmClickListener confirmListener;

    PathJoinFunc(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public String call(String fileName) {
        // Example: parent "/sdcard/Download" and name "x" give "/sdcard/Download/x". The name is
        // used exactly as typed.
        return confirmListener.dialogListener.parentPath + File.separator + fileName;
    }
}
