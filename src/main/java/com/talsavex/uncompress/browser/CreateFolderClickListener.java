/*
 * Creates a new folder from the name typed in the create-folder dialog. An empty name shows a
 * temporary error and keeps the dialog open. When the current folder has a DocumentFile, the
 * folder is made there at once and the view is refreshed. Otherwise an RxJava chain builds the
 * full path on the io scheduler and validates it back on the main thread. CreateFolderObserver
 * then closes the dialog and creates the folder.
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

class CreateFolderClickListener implements View.OnClickListener {

    final CreateFolderDialogListener dialogListener;
    final DialogInterface dialog;

    CreateFolderClickListener(CreateFolderDialogListener dialogListener, DialogInterface dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The input text is read again at each use below rather than kept in a local.
        if (TextUtils.isEmpty(dialogListener.input.getText().toString())) {
            dialogListener.inputLayout.setEnabled(true);
            dialogListener.inputLayout.setError(dialogListener.presenter.view.getString(R.string.enter_name));
            dialogListener.inputLayout.postDelayed(new ClearFolderErrorRunnable(this),2000);
        } else {
            // With a DocumentFile, the folder is created there directly, skipping path resolution
            // and the name-validity check below.
            if(dialogListener.presenter.currentFileItem.getDocumentFile()!=null){
                // A non-null findFile result means an entry with this name already exists; the
                // dialog stays open so the name can be edited.
                if (dialogListener.presenter.currentFileItem.getDocumentFile().findFile(dialogListener.input.getText().toString()) != null) {
                    dialogListener.presenter.view.showMessage(dialogListener.presenter.view.getString(R.string.already_exists));
                    return;
                }
                // A null result from createDirectory means nothing was created, and the dialog is
                // left open.
                if (dialogListener.presenter.currentFileItem.getDocumentFile().createDirectory(dialogListener.input.getText().toString()) == null) {
                    dialogListener.presenter.view.showMessage(dialogListener.presenter.view.getString(R.string.not_created_folder));
                    dialogListener.presenter.view.dismissLoading();
                    return;
                }
                dialogListener.presenter.view.showMessage(dialogListener.presenter.view.getString(R.string.created_folder));
                dialogListener.presenter.view.refreshList();
                dialogListener.presenter.view.dismissLoading();
                dialogListener.presenter.view.setInputField(dialogListener.presenter.view
                        .findEditText(dialogListener.anchorView));
                dialogListener.presenter.view.refreshMenu();
                // The presenter's items are reloaded before the dialog is dismissed, so the new
                // folder appears in the list.
                dialogListener.presenter.reloadItems("",false);
                dialog.dismiss();
                return;
            }
            // Path building runs on Schedulers.io, and the chain switches back to the main thread
            // before validation because the combiner shows messages on the view.
            Subscription subs= Observable.just(dialogListener.input.getText().toString())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(new ResolveFolderPathFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new ValidateFolderNameFunc(this))
                    .subscribe(new CreateFolderObserver(this));

            dialogListener.presenter.subscriptions.add(subs);
        }
    }
}
