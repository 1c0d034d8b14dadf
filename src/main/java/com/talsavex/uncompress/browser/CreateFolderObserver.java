package com.talsavex.uncompress.browser;

import rx.Subscriber;

import java.io.File;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.view.ExtractView;
import com.talsavex.uncompress.util.FileUriUtils;

/**
 * Receives the full path, or null when validation rejected the name, and creates the folder.
 */
class CreateFolderObserver extends Subscriber<String> {


    final CreateFolderClickListener clickListener;

    CreateFolderObserver(CreateFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompleted() {
        ((ExtractView) clickListener.dialogListener.presenter.view).dismissLoading();

        ((ExtractView) clickListener.dialogListener.presenter.view).setInputField(((ExtractView) clickListener.dialogListener.presenter.view)
                .findEditText(clickListener.dialogListener.anchorView));
        ((ExtractView) clickListener.dialogListener.presenter.view).refreshMenu();
    }

    /**
     * Shows the error, then runs the same cleanup as onCompleted so the progress message ends.
     */
    @Override
    public void onError(Throwable e) {
        ((ExtractView) clickListener.dialogListener.presenter.view).showError(e.getMessage());

        onCompleted();
    }

    @Override
    public void onNext(String newPath) {
        // Null means FolderValidationResultCombiner already showed why; there is nothing to
        // create.
        if (newPath == null) {
            return;
        }

        // type 25 creates the folder through a DocumentFile instead of the local file helper
        if(clickListener.dialogListener.presenter.archiveType==25){
            // Called only for its effect; a null return means the folder was not created.
            if (FileUriUtils.getDocumentFile(new File(newPath),true) == null) {
                ((ExtractView) clickListener.dialogListener.presenter.view).showMessage(((ExtractView) clickListener.dialogListener.presenter.view).getString(R.string.not_created_folder));
                return;
            }
            ((ExtractView) clickListener.dialogListener.presenter.view).showMessage(((ExtractView) clickListener.dialogListener.presenter.view).getString(R.string.created_folder));

            ((ExtractView) clickListener.dialogListener.presenter.view).openFile(
                    clickListener.dialogListener.presenter.buildFileItem(new File(newPath)));
            ((ExtractView) clickListener.dialogListener.presenter.view).refreshList();
        }else{
            // A false return shows "not created" and skips notifying, opening and refreshing.
            if (clickListener.dialogListener.presenter.localFileHelper.createFolder(newPath)) {
                clickListener.dialogListener.presenter.notifyFilesChanged(newPath);

                ((ExtractView) clickListener.dialogListener.presenter.view).showMessage(((ExtractView) clickListener.dialogListener.presenter.view).getString(R.string.created_folder));
                ((ExtractView) clickListener.dialogListener.presenter.view).openFile(
                        clickListener.dialogListener.presenter.buildFileItem(new File(newPath)));

                ((ExtractView) clickListener.dialogListener.presenter.view).refreshList();
            } else {
                ((ExtractView) clickListener.dialogListener.presenter.view).showMessage(((ExtractView) clickListener.dialogListener.presenter.view).getString(R.string.not_created_folder));
            }
        }

    }

    @Override
    public void onStart() {
        // Closes the dialog and shows progress; dismissLoading in onCompleted removes it.
        clickListener.dialog.dismiss();

        ((ExtractView) clickListener.dialogListener.presenter.view).showProgressMessage(clickListener.dialogListener.presenter.context.getString(R.string.creating));
    }
}
