/*
 * Handles the confirm button of the new-folder dialog. An empty name only shows an error that
 * clears itself; otherwise the name runs through an Rx chain: joined to the parent path on an IO
 * thread, checked for clashes on the main thread, then created by CreateFolderSubscriber.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talsavex.uncompress.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ConfirmClickListener implements View.OnClickListener {
    final FolderDialogListener dialogListener;
    final DialogInterface dialog;

    ConfirmClickListener(FolderDialogListener dialogListener, DialogInterface dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A blank name never reaches the chain, and the dialog stays open because this listener
        // replaced the button's default dismiss.
        if (TextUtils.isEmpty(dialogListener.editText.getText().toString())) {
            dialogListener.inputLayout.setEnabled(true);
            dialogListener.inputLayout.setError(dialogListener.activity.getString(R.string.warn_mkdir_no_name));
            // The 2000 ms delay gives the error time to be read before ClearErrorRunnable removes
            // it.
            dialogListener.inputLayout.postDelayed(new ClearErrorRunnable(this), 2000);
        } else {
            // The second observeOn moves back to the main thread so CheckNameFunc's toasts and the
            // subscriber's view and adapter updates run on the UI thread.
            Subscription subscription = Observable.just(dialogListener.editText.getText().toString())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(new PathJoinFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new CheckNameFunc(this))
                    .subscribe(new CreateFolderSubscriber(this));

            // The subscription is handed to the activity's helper rather than kept here.
            dialogListener.activity.helper.add(subscription);
        }

    }
}
