/*
 * Receives the validated path from the create-file chain and performs the creation. onStart runs
 * at subscription, before any value arrives, closing the dialog and showing progress. onNext gets
 * either a full path or null. onCompleted, also reached from onError, hides the progress and
 * restores the view's input field and menu.
 */
package com.talsavex.uncompress.browser;

import androidx.documentfile.provider.DocumentFile;

import rx.Subscriber;

import java.io.File;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.FileUriUtils;

class CreateFileObserver extends Subscriber<String> {

    final CreateFileClickListener clickListener;
    /**
     * Name as typed; only the type-25 branch uses it, as the name given to createDocumentFile.
     */
    final String fileName;

    CreateFileObserver(CreateFileClickListener clickListener, String fileName) {
        this.clickListener = clickListener;
        this.fileName = fileName;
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

        // type 25 creates the file through a DocumentFile instead of the local file helper
        if(clickListener.dialogListener.presenter.archiveType==25){
            // The DocumentFile for the full path is handed to fileOps together with a generic
            // binary MIME type and the typed name.
            DocumentFile documentFile=FileUriUtils.getDocumentFile(new File(newPath),false);
            clickListener.dialogListener.presenter.fileOps.createDocumentFile(documentFile,"application/octet-stream",fileName);
            clickListener.dialogListener.presenter.view.showMessage(clickListener.dialogListener.presenter.view.getString(R.string.created_file));

            clickListener.dialogListener.presenter.view.openFile(
                    clickListener.dialogListener.presenter.buildFileItem(new File(newPath)));
            clickListener.dialogListener.presenter.view.refreshList();
        }else {
            // The boolean from createFile decides between notifying the presenter of the new path
            // and reporting failure.
            if (clickListener.dialogListener.presenter.localFileHelper.createFile(newPath)) {
                clickListener.dialogListener.presenter.notifyFilesChanged(newPath);

                clickListener.dialogListener.presenter.view.showMessage(clickListener.dialogListener.presenter.view.getString(R.string.created_file));
                clickListener.dialogListener.presenter.view.openFile(
                        clickListener.dialogListener.presenter.buildFileItem(new File(newPath)));
                clickListener.dialogListener.presenter.view.refreshList();
            } else {
                clickListener.dialogListener.presenter.view.showMessage(clickListener.dialogListener.presenter.view.getString(R.string.not_created_file));
            }
        }

    }

    @Override
    public void onStart() {
        clickListener.dialog.dismiss();

        clickListener.dialogListener.presenter.view.showProgressMessage(clickListener.dialogListener.presenter.context.getString(R.string.creating));
    }
}
