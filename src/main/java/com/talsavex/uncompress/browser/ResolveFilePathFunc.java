/*
 * Joins the presenter's current folder and the typed name with the platform separator; for
 * example, "dir" and "a.txt" give "dir/a.txt". It runs on the io scheduler.
 */
package com.talsavex.uncompress.browser;

import rx.functions.Func1;

import java.io.File;

class ResolveFilePathFunc implements Func1<String, String>
{

    final CreateFileClickListener clickListener;


    ResolveFilePathFunc(CreateFileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public String call(String name) {
        return clickListener.dialogListener.presenter.currentPath + File.separator + name;
    }
}
