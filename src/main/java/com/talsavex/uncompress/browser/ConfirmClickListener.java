/*
 * Handles a press of the rename dialog's confirm button. An empty name shows an error that clears
 * itself after two seconds. Otherwise RenameOnSubscribe runs the rename on the IO scheduler and
 * RenameSubscriber handles the result on the main thread. The subscription is kept in the
 * presenter's subscriptions.
 */
package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talsavex.uncompress.R;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

class ConfirmClickListener implements View.OnClickListener {
    final RenameShowListener renameListener;
    final DialogInterface dialog;

    ConfirmClickListener(RenameShowListener listener, DialogInterface dialog) {
        this.renameListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Returning here leaves the dialog open so the user can type a name.
        if (TextUtils.isEmpty(renameListener.nameField.getText().toString())) {
            renameListener.inputLayout.setEnabled(true);
            renameListener.inputLayout.setError(renameListener.presenter.mvpView.getStringRes(R.string.warning_file_name_empty));
            renameListener.inputLayout.postDelayed(new ClearErrorRunnable(this), 2000L);
            return;
        }
        Subscription l = Observable.create(new RenameOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RenameSubscriber(this));
        renameListener.presenter.subscriptions.add(l);
    }
}
