/*
 * On show, resets the presenter's decoded password and gives the positive button a retry handler.
 * FileBrowserPresenter.ResetOnShowListener is a different class from this one despite its name. An
 * instance of it is created because its inner RetryExtractClickListener needs one as its enclosing
 * object.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class ResetOnShowListener implements DialogInterface.OnShowListener{

    final FileBrowserPresenter presenter;
    final String title;
    final String message;

    ResetOnShowListener(FileBrowserPresenter presenter, String title, String message) {
        this.presenter = presenter;
        this.title = title;
        this.message = message;
    }


    @Override
    public void onShow(DialogInterface dialog) {
        presenter.decodedPassword = "";
        FileBrowserPresenter.ResetOnShowListener target = presenter.new ResetOnShowListener(presenter, title, message);
        ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(target.new RetryExtractClickListener(target,dialog));
    }
}
