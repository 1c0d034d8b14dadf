/*
 * Receives the checked path from the confirm chain and creates the folder, then reloads the
 * listing shown at the top of pathStack. onStart closes the dialog as soon as the chain is
 * subscribed, and both completion and error end with the same keyboard and menu cleanup.
 */
package com.talsavex.uncompress.ui.activity;

import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;
import com.mengpeng.mphelper.ToastUtil;

import rx.Subscriber;

import java.io.File;

/**
 * One instance per confirm click; it is used for a single subscription.
 */
class CreateFolderSubscriber extends Subscriber<String> {
    final ConfirmClickListener confirmListener;

    CreateFolderSubscriber(ConfirmClickListener confirmListener) {
        super();
        this.confirmListener = confirmListener;
    }

    @Override
    public void onNext(String folderPath) {
        // Null means CheckResultCombiner already showed a clash toast, so nothing is created.
        if (folderPath == null) {
            return;
        }
        // Paths under the external root go through FileTransfer.ensureDirectory, and all others
        // through FileUtil.createFolder; both branches report success and failure the same way.
        if (FileUriUtils.isUnderExternalRoot(new File(folderPath))) {
            FileTransfer fileTransfer = new FileTransfer();
            if (fileTransfer.ensureDirectory(new File(folderPath))) {
                // The reload uses the top of pathStack, which is the parent the dialog was opened
                // on, so the new folder appears in the list.
                confirmListener.dialogListener.activity.loadDirectory(confirmListener.dialogListener.activity.pathStack.peek());
                ToastUtil.showInfo(confirmListener.dialogListener.activity.getString(R.string.msg_mkdir_succeeded));
            } else {
                ToastUtil.showInfo(confirmListener.dialogListener.activity.getString(R.string.msg_mkdir_failed));
            }
        } else {
            if (FileUtil.createFolder(folderPath)) {
                confirmListener.dialogListener.activity.loadDirectory(confirmListener.dialogListener.activity.pathStack.peek());
                ToastUtil.showInfo(confirmListener.dialogListener.activity.getString(R.string.msg_mkdir_succeeded));
            } else {
                ToastUtil.showInfo(confirmListener.dialogListener.activity.getString(R.string.msg_mkdir_failed));
            }
        }
    }

    @Override
    public void onCompleted() {
        confirmListener.dialogListener.activity.hideKeyboardDelayed(confirmListener.dialogListener.editText);
        confirmListener.dialogListener.activity.famAdd.close(true);
    }

    /**
     * An error shows its message and then runs the same cleanup as a normal end, so the keyboard
     * and menu are never left open.
     */
    @Override
    public void onError(Throwable throwable) {
        ToastUtil.showError(throwable.getMessage());
        onCompleted();
    }

    /**
     * RxJava calls onStart before any item arrives, so the dialog closes even when the name is
     * later rejected.
     */
    @Override
    public void onStart() {
        this.confirmListener.dialog.dismiss();
    }
}
