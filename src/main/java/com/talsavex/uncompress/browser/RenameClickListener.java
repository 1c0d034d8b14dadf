/*
 * Handles the rename dialog's confirm button. An empty name shows an error on the input layout and
 * schedules ClearErrorRunnable. When the presenter's current item has a DocumentFile, the item is
 * renamed through it on this thread. Otherwise RenameFunction renames on an IO thread and
 * RenameResultSubscriber handles the result on the main thread.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.AppSettings;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;

class RenameClickListener implements View.OnClickListener {
    final RenameDialogShowListener owner;
    final DialogInterface dialog;

    RenameClickListener(RenameDialogShowListener renameDialogShowListener, DialogInterface dialogInterface) {
        this.owner = renameDialogShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        String name = owner.nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            owner.layout.setEnabled(true);
            owner.layout.setError(owner.presenter.view.getStringRes(R.string.name_cannot_empty));
            owner.layout.postDelayed(new ClearErrorRunnable(this), 2000);
        } else if (owner.presenter.currentFileItem.getDocumentFile() != null) {
            if (!owner.item.getDocumentFile().renameTo(name)) {
                owner.presenter.view.showMessage(owner.presenter.view.getStringRes(R.string.fm_rename_fail));
                owner.presenter.view.dismissLoading();
                return;
            }
            owner.presenter.view.refreshList();
            owner.presenter.view.showMessage(owner.presenter.view.getStringRes(R.string.renamed));
            owner.presenter.view.dismissLoading();
            owner.presenter.view.hideDialog();
            // The removed setting is keyed by currentPath joined with the item's name, e.g.
            // "/sdcard/docs" and "a.txt" give "/sdcard/docs/a.txt".
            AppSettings.removeValue(owner.presenter.currentPath + File.separator + owner.item.getName());
            owner.presenter.reloadItems("", false);
            dialog.dismiss();
        } else {
            // just(null) only starts the chain, since RenameFunction ignores the emitted value.
            // The rename runs on an IO thread, and the result comes back on the main thread, where
            // views may be updated.
            Subscription subscription = Observable.just(null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new RenameFunction(this, name))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RenameResultSubscriber(this, name));
            // Kept with the presenter's other subscriptions.
            owner.presenter.subscriptions.add(subscription);
        }
    }
}
