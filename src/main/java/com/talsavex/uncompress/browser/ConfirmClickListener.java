package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talsavex.uncompress.R;

import i.e_2;
import i.l;

class ConfirmClickListener implements View.OnClickListener {
    final RenameShowListener renameListener;
    final DialogInterface dialog;

    ConfirmClickListener(RenameShowListener listener, DialogInterface dialog) {
        this.renameListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An empty name keeps the dialog open and shows an error for 2000 ms. Only a non-empty
        // name starts the rename chain.
        if (TextUtils.isEmpty(renameListener.nameField.getText().toString())) {
            renameListener.inputLayout.setEnabled(true);
            renameListener.inputLayout.setError(renameListener.presenter.mvpView.getStringRes(R.string.warning_file_name_empty));
            renameListener.inputLayout.postDelayed(new ClearErrorRunnable(this), 2000L);
            return;
        }
        l l = e_2.b(new RenameOnSubscribe(this)).y(i.t.a.c()).o(i.m.c.a.b()).u(new RenameSubscriber(this));
        renameListener.presenter.subscriptions.a(l);
    }
}
