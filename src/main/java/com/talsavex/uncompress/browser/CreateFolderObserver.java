/*
 * Receives the validated path from the create-folder chain and performs the creation. onStart runs
 * at subscription, before any value arrives, closing the dialog and showing progress. onNext gets
 * either a full path or null. onCompleted, also reached from onError, hides the progress and
 * restores the view's input field and menu.
 */
package com.talsavex.uncompress.browser;

import rx.Subscriber;

import java.io.File;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.FileUriUtils;

class CreateFolderObserver extends Subscriber<String> {


    final CreateFolderClickListener clickListener;

    CreateFolderObserver(CreateFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompleted() {
        clickListener.dialogListener.presenter.view.dismissLoading();

        clickListener.dialogListener.presenter.view.setInputField(clickListener.dialogListener.presenter.view
                .findEditText(clickListener.dialogListener.anchorView));
        clickListener.dialogListener.presenter.view.refreshMenu();
    }

    @Override
    public void onError(Throwable e) {
        clickListener.dialogListener.presenter.view.showError(e.getMessage());

        // An error ends the stream without onCompleted, so it is called by hand to undo the
        // loading state.
        onCompleted();
    }

    @Override
    public void onNext(String newPath) {
        // Null comes from the validation combiner after it has already shown an "already exists"
        // or "invalid name" message, so nothing more is reported.
        if (newPath == null) {
            return;
        }

        // type 25 creates the folder through a DocumentFile instead of the local file helper
        if(clickListener.dialogListener.presenter.archiveType==25){
            // Called only for its effect; a null return means the folder was not created.
            if (FileUriUtils.getDocumentFile(new File(newPath),true) == null) {
                clickListener.dialogListener.presenter.view.showMessage(clickListener.dialogListener.presenter.view.getString(R.string.not_created_folder));
                return;
            }
            clickListener.dialogListener.presenter.view.showMessage(clickListener.dialogListener.presenter.view.getString(R.string.created_folder));

            // After success, the new folder is opened through a file item built from the same
            // path, and then the list is refreshed.
            clickListener.dialogListener.presenter.view.openFile(
                    clickListener.dialogListener.presenter.buildFileItem(new File(newPath)));
            clickListener.dialogListener.presenter.view.refreshList();
        }else{
            // The boolean from createFolder decides between notifying the presenter of the new
            // path and reporting failure.
            if (clickListener.dialogListener.presenter.localFileHelper.createFolder(newPath)) {
                clickListener.dialogListener.presenter.notifyFilesChanged(newPath);

                clickListener.dialogListener.presenter.view.showMessage(clickListener.dialogListener.presenter.view.getString(R.string.created_folder));
                clickListener.dialogListener.presenter.view.openFile(
                        clickListener.dialogListener.presenter.buildFileItem(new File(newPath)));

                clickListener.dialogListener.presenter.view.refreshList();
            } else {
                clickListener.dialogListener.presenter.view.showMessage(clickListener.dialogListener.presenter.view.getString(R.string.not_created_folder));
            }
        }

    }

    @Override
    public void onStart() {
        clickListener.dialog.dismiss();

        clickListener.dialogListener.presenter.view.showProgressMessage(clickListener.dialogListener.presenter.context.getString(R.string.creating));
    }
}
