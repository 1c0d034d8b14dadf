/*
 * Receives the background rename's result on the main thread. onStart runs as soon as subscribe is
 * called and closes the dialog while showing progress. onNext replaces the list row or reports
 * failure. onCompleted clears loading and the dialog, and onError reuses it after showing the
 * message.
 */
package com.talsavex.uncompress.browser;

import com.talsavex.uncompress.R;

import rx.Subscriber;

import java.io.File;

class RenameResultSubscriber extends Subscriber<Boolean> {
    final RenameClickListener clickListener;
    final String newName;

    RenameResultSubscriber(RenameClickListener renameClickListener, String str) {
        super();
        this.clickListener = renameClickListener;
        this.newName = str;
    }

    @Override
    public void onNext(Boolean done) {
        if (done) {
            String newPath = new File(clickListener.owner.path).getParent() + File.separator + newName;
            // The first stored position is the row to replace, so positions must hold at least one
            // Integer or get(0) throws.
            int pos = (Integer) clickListener.owner.positions.get(0);
            clickListener.owner.presenter.view.updateItem(clickListener.owner.presenter.buildFileItem(new File(newPath)), pos);
            clickListener.owner.presenter.view.refreshList();
            clickListener.owner.presenter.view.showMessage(clickListener.owner.presenter.view.getStringRes(R.string.renamed));
        } else {
            clickListener.owner.presenter.view.showMessage(clickListener.owner.presenter.view.getStringRes(R.string.fm_rename_fail));
        }
    }

    @Override
    public void onStart() {
        clickListener.dialog.dismiss();
        clickListener.owner.presenter.view.showProgressMessage(clickListener.owner.presenter.context.getString(R.string.fm_renaming));
    }

    @Override
    public void onCompleted() {
        clickListener.owner.presenter.view.dismissLoading();
        clickListener.owner.presenter.view.hideDialog();
    }

    @Override
    public void onError(Throwable th) {
        clickListener.owner.presenter.view.showError(th.getMessage());
        onCompleted();
    }
}
