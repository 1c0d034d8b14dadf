package com.talsavex.uncompress.browser;

import com.talsavex.uncompress.util.MediaStoreUtils;

import rx.Observable;
import rx.Subscriber;

import java.io.File;

/**
 * Emits exactly one boolean and then completes. The media store is updated only when
 * rename returns true, and that value is reported as the rename's success.
 */
class RenameOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final ConfirmClickListener confirmListener;

    RenameOnSubscribe(ConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public void call(Subscriber<? super Boolean> subscriber) {
        boolean done = this.confirmListener.renameListener.presenter.fileOperator.rename(
                this.confirmListener.renameListener.path, this.confirmListener.renameListener.nameField.getText().toString());
        String newPath = (new File(this.confirmListener.renameListener.path)).getParent() + File.separator
                + this.confirmListener.renameListener.nameField.getText().toString();
        if (done)
            MediaStoreUtils.deleteAndRescan(this.confirmListener.renameListener.presenter.context,
                    this.confirmListener.renameListener.path, newPath);
        subscriber.onNext(Boolean.valueOf(done));
        subscriber.onCompleted();
    }
}
