/*
 * Receives the single boolean from RenameOnSubscribe on the main thread and updates the list and
 * messages to match. The dialog is dismissed as soon as the subscription starts, and hideDialog
 * runs on completion or after an error is shown.
 */
package com.talsavex.uncompress.browser;

import com.talsavex.uncompress.R;

import rx.Subscriber;

import java.io.File;

class RenameSubscriber extends Subscriber<Boolean> {
    final ConfirmClickListener confirmListener;

    RenameSubscriber(ConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public void onNext(Boolean value) {
        if (value.booleanValue()) {
            // Rebuilds the new path from the name field the same way RenameOnSubscribe did; for
            // example, /sdcard/a/old.txt with new.txt in the field gives /sdcard/a/new.txt.
            String newPath = (new File(confirmListener.renameListener.path)).getParent() + File.separator
                    + confirmListener.renameListener.nameField.getText().toString();
            // Only the first position is used, since FilePresenter.rename allows one selected
            // file.
            Integer position = (Integer) confirmListener.renameListener.positions.get(0);
            confirmListener.renameListener.item.setPath(newPath);
            confirmListener.renameListener.item.setName(confirmListener.renameListener.nameField.getText().toString());
            confirmListener.renameListener.presenter.mvpView.updateItem(confirmListener.renameListener.item, position.intValue());
            confirmListener.renameListener.presenter.mvpView.showMessage(confirmListener.renameListener.presenter.mvpView.getStringRes(R.string.rename_suc));
            return;
        }
        confirmListener.renameListener.presenter.mvpView.showMessage(confirmListener.renameListener.presenter.mvpView.getStringRes(R.string.rename_error));
    }

    @Override
    public void onCompleted() {
        confirmListener.renameListener.presenter.mvpView.hideDialog();
    }

    @Override
    public void onError(Throwable e) {
        confirmListener.renameListener.presenter.mvpView.showError(e.getMessage());
        onCompleted();
    }

    @Override
    public void onStart() {
        confirmListener.dialog.dismiss();
    }
}
