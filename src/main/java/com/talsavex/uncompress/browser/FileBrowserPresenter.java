package com.talsavex.uncompress.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.library.utils.FileUtil;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.bean.PswItem;
import com.talsavex.uncompress.ui.view.ExtractView;
import com.talsavex.uncompress.ui.activity.QianDaoActivity;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.ArchiveExtractor;
import com.talsavex.uncompress.utils.update.UmengTools;
import com.maning.mndialoglibrary.c_2;

import i.e_2;
import i.k;
import i.l;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles extracting the selected archive into the current directory and the password dialog that
 * goes with it. Every extraction subscription is added to subscriptions.
 */
class FileBrowserPresenter {

    /**
     * Click handler for the open/extract choice. It picks the extraction path from the extension
     * of the first item in files.
     */
    class FileOpenListener implements DialogInterface.OnClickListener {

        final ArrayList files;
        final String subDir;
        final FileBrowserPresenter presenter;

        /**
         * The files list must hold at least one FileItem. subDir may be null or empty, meaning the
         * current directory.
         */
        FileOpenListener(FileBrowserPresenter presenter, ArrayList files, String subDir) {
            this.presenter = presenter;
            this.files = files;
            this.subDir = subDir;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            String path = ((FileItem) this.files.get(0)).getPath();
            l subscription;
            // Only the first selected item is used, and an empty list throws at get(0). The
            // extension is compared with its leading dot and in lower case, so ".ZIP" matches
            // ".zip". Any extension other than ".zip" or ".rar2", including none at all, goes to
            // the default branch.
            switch (FileUtil.getExtension(((FileItem) this.files.get(0)).getName()).toLowerCase()) {
                case ".zip":
                    // An encrypted .zip gets the password dialog here, and extraction starts only
                    // from that dialog's positive button.
                    if (ArchiveExtractor.isEncrypted(path)) {
                        System.out.println(path);
                        View dialogView = ((ExtractView) this.presenter.view).getRecyclerView();
                        this.presenter.passwordEdit = ((ExtractView) this.presenter.view).findInputField(dialogView);
                        Button passwordClearBtn = (Button) dialogView.findViewById(R.id.pswClear);
                        Button cloudDecryptBtn = (Button) dialogView.findViewById(R.id.btn_cloudPsw);
                        ImageView historyIcon = (ImageView) dialogView.findViewById(R.id.img_histroy);
                        this.presenter.passwordToggle = (Button) dialogView.findViewById(R.id.ykl);
                        // Both fields are cleared before computeMd5 starts, so a hash or pending
                        // request left over from an earlier archive is never used for this one.
                        // CloudDecryptClickListener reads an empty fileMd5 as "hash not ready
                        // yet".
                        this.presenter.fileMd5 = "";
                        this.presenter.pendingCloudDecrypt = false;
                        // Mode 3 is given an empty password, because the hash is wanted before any
                        // password has been entered.
                        this.presenter.computeMd5(3, path, "");
                        // The remaining cloud decrypt count appears on the button only while this
                        // flag is on. It reads the same "jiemitimes" counter that
                        // CloudDecryptClickListener checks.
                        if (UmengTools.getBoolean(this.presenter.context, "banner", "banner", false)) {
                            cloudDecryptBtn.setText("云解密(剩余" + BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0) + "次)");
                        }
                        historyIcon.setOnClickListener(new PasswordFieldClickListener(this));
                        passwordClearBtn.setOnClickListener(new FilePathClickListener(this));
                        cloudDecryptBtn.setOnClickListener(new CloudDecryptClickListener(this));
                        this.presenter.passwordToggle.setOnClickListener(new StartDecryptClickListener(this));
                        ((ExtractView) this.presenter.view).bindInputField(((ExtractView) this.presenter.view).findInputField(dialogView));
                        ((ExtractView) this.presenter.view).showPasswordDialog(dialogView, new PasswordDialogShowListener(this, path));
                        // Returning here stops the extraction below from also starting for an
                        // encrypted archive.
                        return;
                    }
                    // Only unencrypted .zip files reach this point.
                    System.out.println(path);
                    subscription = e_2.b(new RarExtractOnSubscribe(this, path)).y(i.t.a.c()).o(i.m.c.a.b()).u(new RarExtractSubscriber(this));
                    this.presenter.subscriptions.a(subscription);
                    return;
                case ".rar2":
                    subscription = e_2.b(new SevenZipExtractOnSubscribe(this, path)).y(i.t.a.c()).o(i.m.c.a.b()).u(new SevenZipExtractSubscriber(this));
                    this.presenter.subscriptions.a(subscription);
                    return;
                default:
                    subscription = e_2.b(new ZipExtractOnSubscribe(this, path)).y(i.t.a.c()).o(i.m.c.a.b()).u(new ZipExtractSubscriber(this, path));
                    this.presenter.subscriptions.a(subscription);
                    return;
            }
        }

        /**
         * Shows the result of a zip extraction. Reports codes 0, 2 and 8 as distinct messages, and
         * on code 2 opens the password view.
         */
        class ZipExtractSubscriber extends k<Integer> {
            final FileOpenListener listener;
            final String path;

            ZipExtractSubscriber(FileOpenListener listener, String path) {
                this.listener = listener;
                this.path = path;
            }

            @Override
            public void onStart() {
                ((ExtractView) this.listener.presenter.view).showProgressMessage(this.listener.presenter.context.getString(R.string.extract_wait));
            }

            @Override
            public void onCompleted() {
                ((ExtractView) this.listener.presenter.view).dismissLoading();
                ((ExtractView) this.listener.presenter.view).resetProgress();
                this.listener.presenter.updateActionState();
            }

            @Override
            public void onError(Throwable e_Var) {
                ((ExtractView) this.listener.presenter.view).showError(e_Var.getMessage());
                // An error goes through onCompleted too, so the loading state is dismissed and the
                // action state updated whether or not extraction succeeded.
                onCompleted();
            }

            @Override
            public void onNext(Integer integer) {
                // Result codes: 0 means success. 2 means a password is needed, and the password
                // view is opened for this path and subDir. 8 means the password was wrong. Any
                // other value is a generic failure.
                if (integer.intValue() == 0) {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_success));
                } else if (integer.intValue() == 2) {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_need_password));
                    this.listener.presenter.initPasswordView(this.path, this.listener.subDir);
                } else if (integer.intValue() == 8) {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_password_error));
                } else {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_failure));
                }
            }
        }

        /**
         * Runs extractZip with no password and emits its integer result code exactly once.
         */
        class ZipExtractOnSubscribe implements e_2.a<Integer> {
            final FileOpenListener listener;
            final String path;

            ZipExtractOnSubscribe(FileOpenListener listener, String str) {
                this.listener = listener;
                path = str;
            }

            public void call(k<? super Integer> k) {
                String targetPath = this.listener.presenter.currentPath;
                // With a null or empty subDir, files are extracted straight into currentPath.
                // Otherwise they go into currentPath/subDir.
                if (!TextUtils.isEmpty(this.listener.subDir)) {
                    targetPath = this.listener.presenter.currentPath + File.separator + this.listener.subDir;
                }
                // The first attempt passes a null password. An encrypted archive comes back as
                // code 2, which leads to the password view.
                k.onNext(Integer.valueOf(this.listener.presenter.archiveReader.extractZip(path, targetPath, null)));
                k.onCompleted();
            }
        }

        /**
         * Attached to the history icon. Offers saved passwords for passwordEdit.
         */
        class PasswordFieldClickListener implements View.OnClickListener {
            final FileOpenListener listener;

            PasswordFieldClickListener(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                this.listener.presenter.showSavedPasswords(this.listener.presenter.passwordEdit);
            }
        }

        /**
         * Attached to the pswClear button.
         */
        class FilePathClickListener implements View.OnClickListener {
            final FileOpenListener listener;

            FilePathClickListener(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                // The target directory is computed here but not used any further.
                String currentPath = this.listener.presenter.currentPath;
                if (!TextUtils.isEmpty(this.listener.subDir)) {
                    String filesDirectory = this.listener.presenter.currentPath + File.separator + this.listener.subDir;
                }
            }
        }

        /**
         * Attached to the cloud decrypt button in the password dialog.
         */
        class CloudDecryptClickListener implements View.OnClickListener {
            final FileOpenListener listener;

            CloudDecryptClickListener(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                // There are three outcomes. With the flag on and no uses left (0 or less, or the
                // "jiemitimes" key missing, which defaults to 0), the user is sent to
                // QianDaoActivity and nothing is fetched. If the hash is not ready yet, only
                // pendingCloudDecrypt is set. Otherwise the fetch starts at once with fileMd5.
                if (UmengTools.getBoolean(this.listener.presenter.context, "banner", "banner", false) && BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0) <= 0) {
                    c_2.f(this.listener.presenter.context, "您的云解密次数不足，去签到领取吧！");
                    this.listener.presenter.context.startActivity(new Intent(this.listener.presenter.context, QianDaoActivity.class));
                } else if (TextUtils.isEmpty(this.listener.presenter.fileMd5)) {
                    ((ExtractView) this.listener.presenter.view).showProgressMessage("正在进行云解密...");
                    // Nothing is fetched here. The request is only recorded, because fileMd5 is
                    // still empty until computeMd5 from the password dialog fills it.
                    this.listener.presenter.pendingCloudDecrypt = true;
                } else {
                    ((ExtractView) this.listener.presenter.view).showProgressMessage("正在进行云解密...");
                    this.listener.presenter.fetchCloudPassword(this.listener.presenter.fileMd5);
                }
            }
        }

        /**
         * Attached to the passwordToggle button. It only changes how the password text is shown.
         */
        class StartDecryptClickListener implements View.OnClickListener {
            final FileOpenListener listener;

            StartDecryptClickListener(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                this.listener.presenter.showPasswordText();
            }
        }

        /**
         * Prepares the password dialog each time it is shown.
         */
        class PasswordDialogShowListener implements DialogInterface.OnShowListener {
            final FileOpenListener listener;
            final String path;

            PasswordDialogShowListener(FileOpenListener listener, String path) {
                this.listener = listener;
                this.path = path;
            }

            /**
             * Handlers are attached to the positive (-1) and negative (-2) buttons only after the
             * dialog is shown, because getButton returns those buttons only at that point. Setting
             * them directly replaces the dialog's own click handling. The positive button then
             * starts an attempt, and the negative button only dismisses.
             */
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The password from an earlier attempt is cleared each time the dialog opens, so
                // it cannot reach the extractor or the saved password list.
                this.listener.presenter.decodedPassword = "";
                ((AlertDialog) dialogInterface).getButton(-1).setOnClickListener(new PasswordConfirmClickListener(this, dialogInterface));
                ((AlertDialog) dialogInterface).getButton(-2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });
            }

            /**
             * Positive button handler. It runs one extraction attempt with the typed password.
             */
            class PasswordConfirmClickListener implements View.OnClickListener {
                final DialogInterface dialog;
                final PasswordDialogShowListener showListener;

                PasswordConfirmClickListener(PasswordDialogShowListener showListener, DialogInterface dialogInterface) {
                    this.showListener = showListener;
                    this.dialog = dialogInterface;
                }

                @Override
                public void onClick(View view) {
                    // The text is copied into decodedPassword at click time, before the chain is
                    // built. PasswordTryOnSubscribe reads only the stored copy, not the field.
                    this.showListener.listener.presenter.decodedPassword = this.showListener.listener.presenter.passwordEdit.getText().toString();
                    l subscription = e_2.b(new PasswordTryOnSubscribe(this)).y(i.t.a.c()).o(i.m.c.a.b()).u(new PasswordCheckSubscriber(this));
                    this.showListener.listener.presenter.subscriptions.a(subscription);
                }

                /**
                 * Reports success or failure of a password attempt as a boolean. There is no
                 * separate message for a wrong password here.
                 */
                class PasswordCheckSubscriber extends k<Boolean> {
                    final PasswordConfirmClickListener confirmListener;

                    PasswordCheckSubscriber(PasswordConfirmClickListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }

                    @Override
                    public void onStart() {
                        // The password dialog closes as soon as the attempt is subscribed, before
                        // any result arrives.
                        this.confirmListener.dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        ((ExtractView) this.confirmListener.showListener.listener.presenter.view).dismissLoading();
                        ((ExtractView) this.confirmListener.showListener.listener.presenter.view).resetProgress();
                        this.confirmListener.showListener.listener.presenter.updateActionState();
                    }

                    @Override
                    public void onError(Throwable e_Var) {
                        ((ExtractView) this.confirmListener.showListener.listener.presenter.view).showError(e_Var.getMessage());
                        // An error also runs onCompleted, so the loading state never stays on
                        // screen.
                        onCompleted();
                    }

                    @Override
                    public void onNext(Boolean bool) {
                        if (bool.booleanValue()) {
                            ((ExtractView) this.confirmListener.showListener.listener.presenter.view).showMessage(((ExtractView) this.confirmListener.showListener.listener.presenter.view).getString(R.string.extract_success));
                        } else {
                            ((ExtractView) this.confirmListener.showListener.listener.presenter.view).showMessage(((ExtractView) this.confirmListener.showListener.listener.presenter.view).getString(R.string.extract_failure));
                        }
                    }
                }

                /**
                 * Runs extractPasswordArchive and emits one boolean, followed by completion.
                 */
                class PasswordTryOnSubscribe implements e_2.a<Boolean> {
                    final PasswordConfirmClickListener confirmListener;

                    PasswordTryOnSubscribe(PasswordConfirmClickListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }

                    public void call(k<? super Boolean> k) {
                        String targetPath = this.confirmListener.showListener.listener.presenter.currentPath;
                        if (!TextUtils.isEmpty(this.confirmListener.showListener.listener.subDir)) {
                            targetPath = this.confirmListener.showListener.listener.presenter.currentPath + File.separator + this.confirmListener.showListener.listener.subDir;
                        }
                        // Files go into targetPath, which includes subDir when it is set. The file
                        // list refresh below is still given currentPath.
                        boolean result = this.confirmListener.showListener.listener.presenter.archiveReader.extractPasswordArchive(this.confirmListener.showListener.path, targetPath, this.confirmListener.showListener.listener.presenter.decodedPassword, new PasswordProgressCallback(this));
                        // Everything in this block happens only after a successful extraction. An
                        // empty password is still added to the saved list, but the hash step (mode
                        // 2) runs only for a non-empty password and only when the setting is on.
                        if (result) {
                            PswItem.addPsw(this.confirmListener.showListener.listener.presenter.decodedPassword);
                            if (!TextUtils.isEmpty(this.confirmListener.showListener.listener.presenter.decodedPassword) && AppSettings.isExtraPasswordEnabled()) {
                                this.confirmListener.showListener.listener.presenter.computeMd5(2, this.confirmListener.showListener.path, this.confirmListener.showListener.listener.presenter.decodedPassword);
                            }
                            this.confirmListener.showListener.listener.presenter.notifyFilesChanged(this.confirmListener.showListener.listener.presenter.currentPath);
                        }
                        // The result is emitted only after the history, hash and refresh side
                        // effects above have been started.
                        k.onNext(Boolean.valueOf(result));
                        k.onCompleted();
                    }

                    /**
                     * Sends the extractor's total size and progress callbacks on to the view.
                     */
                    class PasswordProgressCallback implements ArchiveExtractor.ProgressListener {
                        final PasswordTryOnSubscribe tryOnSubscribe;

                        PasswordProgressCallback(PasswordTryOnSubscribe tryOnSubscribe) {
                            this.tryOnSubscribe = tryOnSubscribe;
                        }

                        @Override
                        public void onProgress() {
                            ((ExtractView) this.tryOnSubscribe.confirmListener.showListener.listener.presenter.view).setTitleRes(1);
                        }

                        @Override
                        public void onStart(int totalSize) {
                            ((ExtractView) this.tryOnSubscribe.confirmListener.showListener.listener.presenter.view).showProgressItem(totalSize, this.tryOnSubscribe.confirmListener.showListener.listener.presenter.context.getString(R.string.extract_wait));
                        }
                    }
                }
            }
        }

        /**
         * The shared success/failure messages come from onNext, and cleanup happens in
         * onCompleted.
         */
        class RarExtractSubscriber extends k<Boolean> {
            final FileOpenListener listener;

            RarExtractSubscriber(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                ((ExtractView) this.listener.presenter.view).dismissLoading();
                ((ExtractView) this.listener.presenter.view).resetProgress();
                this.listener.presenter.updateActionState();
            }

            @Override
            public void onError(Throwable e_Var) {
                ((ExtractView) this.listener.presenter.view).showError(e_Var.getMessage());
                onCompleted();
            }

            @Override
            public void onNext(Boolean bool) {
                if (bool.booleanValue()) {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_success));
                } else {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_failure));
                }
            }
        }

        /**
         * Runs extractRar with a progress callback and emits its boolean result once.
         */
        class RarExtractOnSubscribe implements e_2.a<Boolean> {
            final FileOpenListener listener;
            final String path;

            RarExtractOnSubscribe(FileOpenListener listener, String path) {
                this.listener = listener;
                this.path = path;
            }

            public void call(k<? super Boolean> k) {
                String targetPath = this.listener.presenter.currentPath;
                if (!TextUtils.isEmpty(this.listener.subDir)) {
                    targetPath = this.listener.presenter.currentPath + File.separator + this.listener.subDir;
                }
                k.onNext(Boolean.valueOf(this.listener.presenter.archiveReader.extractRar(this.path, targetPath, new RarProgressCallback(this))));
                k.onCompleted();
            }

            class RarProgressCallback implements ArchiveExtractor.ProgressListener {
                final RarExtractOnSubscribe extractOnSubscribe;

                RarProgressCallback(RarExtractOnSubscribe extractOnSubscribe) {
                    this.extractOnSubscribe = extractOnSubscribe;
                }

                @Override
                public void onProgress() {
                    ((ExtractView) this.extractOnSubscribe.listener.presenter.view).setTitleRes(1);
                }

                @Override
                public void onStart(int totalSize) {
                    ((ExtractView) this.extractOnSubscribe.listener.presenter.view).showProgressItem(totalSize, this.extractOnSubscribe.listener.presenter.context.getString(R.string.extract_wait));
                }
            }
        }

        /**
         * Same handling as RarExtractSubscriber.
         */
        class SevenZipExtractSubscriber extends k<Boolean> {
            final FileOpenListener listener;

            SevenZipExtractSubscriber(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                ((ExtractView) this.listener.presenter.view).dismissLoading();
                ((ExtractView) this.listener.presenter.view).resetProgress();
                this.listener.presenter.updateActionState();
            }

            @Override
            public void onError(Throwable e_Var) {
                ((ExtractView) this.listener.presenter.view).showError(e_Var.getMessage());
                onCompleted();
            }

            @Override
            public void onNext(Boolean bool) {
                if (bool.booleanValue()) {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_success));
                } else {
                    ((ExtractView) this.listener.presenter.view).showMessage(((ExtractView) this.listener.presenter.view).getString(R.string.extract_failure));
                }
            }
        }

        /**
         * Runs extractSevenZip with a progress callback.
         */
        class SevenZipExtractOnSubscribe implements e_2.a<Boolean> {
            final FileOpenListener listener;
            final String path;

            SevenZipExtractOnSubscribe(FileOpenListener listener, String str) {
                this.listener = listener;
                this.path = str;
            }

            public void call(k<? super Boolean> k) {
                String targetPath = this.listener.presenter.currentPath;
                if (!TextUtils.isEmpty(this.listener.subDir)) {
                    targetPath = this.listener.presenter.currentPath + File.separator + this.listener.subDir;
                }
                // The value returned by extractSevenZip is not read, so onNext always gets true. A
                // failure shows up only if extractSevenZip throws, which reaches onError.
                this.listener.presenter.archiveReader.extractSevenZip(this.path, targetPath, new SevenZipProgressCallback(this));
                k.onNext(Boolean.valueOf(true));
                k.onCompleted();
            }

            class SevenZipProgressCallback implements ArchiveExtractor.ProgressListener {
                final SevenZipExtractOnSubscribe extractOnSubscribe;

                SevenZipProgressCallback(SevenZipExtractOnSubscribe sevenZipExtractOnSubscribe) {
                    this.extractOnSubscribe = sevenZipExtractOnSubscribe;
                }

                @Override
                public void onProgress() {
                    ((ExtractView) this.extractOnSubscribe.listener.presenter.view).setTitleRes(1);
                }

                @Override
                public void onStart(int totalSize) {
                    ((ExtractView) this.extractOnSubscribe.listener.presenter.view).showProgressItem(totalSize, this.extractOnSubscribe.listener.presenter.context.getString(R.string.extract_wait));
                }
            }
        }
    }

    /**
     * Holds the archive path and subDir so a password retry extracts to the same place as the
     * first attempt.
     */
    class ResetOnShowListener {
        final String path;
        final FileBrowserPresenter presenter;
        final String subDir;

        ResetOnShowListener(FileBrowserPresenter presenter, String subDir, String path) {
            this.presenter = presenter;
            this.subDir = subDir;
            this.path = path;
        }

        /**
         * Retries extractZip with the text from passwordEdit.
         */
        class RetryExtractClickListener implements View.OnClickListener {
            final DialogInterface dialog;
            final ResetOnShowListener resetListener;

            RetryExtractClickListener(ResetOnShowListener resetListener, DialogInterface dialogInterface) {
                this.resetListener = resetListener;
                this.dialog = dialogInterface;
            }

            @Override
            public void onClick(View view) {
                // The dialog closes before the retry starts.
                this.dialog.dismiss();
                l subscription = e_2.b(new RetryExtractOnSubscribe(this)).y(i.t.a.c()).o(i.m.c.a.b()).u(new RetryExtractSubscriber(this));
                this.resetListener.presenter.subscriptions.a(subscription);
            }

            class RetryExtractSubscriber extends k<Integer> {
                final RetryExtractClickListener clickListener;

                RetryExtractSubscriber(RetryExtractClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onStart() {
                    ((ExtractView) this.clickListener.resetListener.presenter.view).showProgressMessage(this.clickListener.resetListener.presenter.context.getString(R.string.extract_wait));
                }

                @Override
                public void onCompleted() {
                    ((ExtractView) this.clickListener.resetListener.presenter.view).dismissLoading();
                    ((ExtractView) this.clickListener.resetListener.presenter.view).resetProgress();
                    this.clickListener.resetListener.presenter.updateActionState();
                }

                @Override
                public void onError(Throwable e_Var) {
                    ((ExtractView) this.clickListener.resetListener.presenter.view).showError(e_Var.getMessage());
                    onCompleted();
                }

                @Override
                public void onNext(Integer integer) {
                    ((ExtractView) this.clickListener.resetListener.presenter.view).dismissLoading();
                    // Result codes: 0 means success, and only then is the password saved and
                    // possibly hashed. 2 reopens the password view for the same path and subDir. 8
                    // means the password was wrong. Every other value is a generic failure.
                    if (integer.intValue() == 0) {
                        ((ExtractView) this.clickListener.resetListener.presenter.view).showMessage(((ExtractView) this.clickListener.resetListener.presenter.view).getString(R.string.extract_success));
                        PswItem.addPsw(this.clickListener.resetListener.presenter.decodedPassword);
                        if (!TextUtils.isEmpty(this.clickListener.resetListener.presenter.decodedPassword) && AppSettings.isExtraPasswordEnabled()) {
                            this.clickListener.resetListener.presenter.computeMd5(2, this.clickListener.resetListener.path, this.clickListener.resetListener.presenter.decodedPassword);
                        }
                    } else if (integer.intValue() == 2) {
                        this.clickListener.resetListener.presenter.initPasswordView(this.clickListener.resetListener.path, this.clickListener.resetListener.subDir);
                        ((ExtractView) this.clickListener.resetListener.presenter.view).showMessage(((ExtractView) this.clickListener.resetListener.presenter.view).getString(R.string.extract_failure_password));
                    } else if (integer.intValue() == 8) {
                        ((ExtractView) this.clickListener.resetListener.presenter.view).showMessage(((ExtractView) this.clickListener.resetListener.presenter.view).getString(R.string.extract_password_error));
                    } else {
                        ((ExtractView) this.clickListener.resetListener.presenter.view).showMessage(((ExtractView) this.clickListener.resetListener.presenter.view).getString(R.string.extract_failure));
                    }
                }
            }

            /**
             * Emits the integer code from extractZip with the typed password.
             */
            class RetryExtractOnSubscribe implements e_2.a<Integer> {
                final RetryExtractClickListener clickListener;

                RetryExtractOnSubscribe(RetryExtractClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                public void call(k<? super Integer> k) {
                    // Here the password is read when the chain runs, not when the button is
                    // clicked.
                    this.clickListener.resetListener.presenter.decodedPassword = this.clickListener.resetListener.presenter.passwordEdit.getText().toString();
                    String targetPath = this.clickListener.resetListener.presenter.currentPath;
                    if (!TextUtils.isEmpty(ResetOnShowListener.this.subDir)) {
                        targetPath = this.clickListener.resetListener.presenter.currentPath + File.separator + ResetOnShowListener.this.subDir;
                    }
                    int result = this.clickListener.resetListener.presenter.archiveReader.extractZip(this.clickListener.resetListener.path, targetPath, this.clickListener.resetListener.presenter.decodedPassword);
                    k.onNext(Integer.valueOf(result));
                    // The file list is refreshed only for result 0, and only after onNext has
                    // handled that result.
                    if (result == 0) {
                        this.clickListener.resetListener.presenter.notifyFilesChanged(this.clickListener.resetListener.presenter.currentPath);
                    }
                    k.onCompleted();
                }
            }
        }
    }
}
