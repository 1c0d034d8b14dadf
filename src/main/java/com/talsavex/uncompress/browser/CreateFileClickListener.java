/*
 * Creates a new file from the name typed in the create-file dialog. An empty name shows a
 * temporary error and keeps the dialog open. When the current folder has a DocumentFile, the file
 * is made there at once and the view is refreshed. Otherwise an RxJava chain builds the full path
 * on the io scheduler and validates it back on the main thread. CreateFileObserver then closes the
 * dialog and creates the file.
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

class CreateFileClickListener implements View.OnClickListener {

    final CreateFileDialogListener dialogListener;
    final DialogInterface dialog;

    CreateFileClickListener(CreateFileDialogListener dialogListener, DialogInterface dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String newName = dialogListener.input.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            dialogListener.inputLayout.setEnabled(true);
            dialogListener.inputLayout.setError(dialogListener.presenter.view.getString(R.string.enter_name));
            dialogListener.inputLayout.postDelayed(new ClearFileErrorRunnable(this),2000);
        } else {
            // With a DocumentFile, the file is created there directly, skipping path resolution
            // and the name-validity check below.
            if(dialogListener.presenter.currentFileItem.getDocumentFile()!=null){
                // A non-null findFile result means an entry with this name already exists; the
                // dialog stays open so the name can be edited.
                if (dialogListener.presenter.currentFileItem.getDocumentFile().findFile(newName) != null) {
                    dialogListener.presenter.view.showMessage(dialogListener.presenter.view.getString(R.string.already_exists));
                    return;
                }
                // A null result from createFile means nothing was created, and the dialog is left
                // open.
                if (dialogListener.presenter.currentFileItem.getDocumentFile().createFile("", newName) == null) {
                    dialogListener.presenter.view.showMessage(dialogListener.presenter.view.getString(R.string.not_created_file));
                    dialogListener.presenter.view.dismissLoading();
                    return;
                }
                dialogListener.presenter.view.showMessage(dialogListener.presenter.view.getString(R.string.created_file));
                dialogListener.presenter.view.refreshList();
                dialogListener.presenter.view.dismissLoading();
                dialogListener.presenter.view.setInputField(dialogListener.presenter.view
                        .findEditText(dialogListener.anchorView));
                dialogListener.presenter.view.refreshMenu();

                // The presenter's items are reloaded before the dialog is dismissed, so the new
                // file appears in the list.
                dialogListener.presenter.reloadItems("",false);
                dialog.dismiss();
                return;
            }
            // Path building runs on Schedulers.io, and the chain switches back to the main thread
            // before validation because the combiner shows messages on the view.
            Subscription subs= Observable.just(dialogListener.input.getText().toString())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(new ResolveFilePathFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new ValidateFileNameFunc(this))
                    .subscribe(new CreateFileObserver(this, newName));

            dialogListener.presenter.subscriptions.add(subs);
        }
    }
}
