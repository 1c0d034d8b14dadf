/*
 * Presents a file browser and archive tool to an ExtractView: it lists folders, media categories
 * and content URIs on background schedulers, keeps a navigation history in three parallel stacks,
 * and runs copy, move, delete, hide, remark, rename, compress and extract jobs as RxJava chains
 * that report to the view on the main thread. Every listing goes through loadItems, which picks a
 * source by archiveType and orders the result by sortMode and filterMode. The load methods reset
 * currentPath and the stacks first, and enterFolder, navigateUp and navigateToDepth then move
 * along them. init must run before any of this, because it creates the helpers and the stacks. For
 * encrypted archives, computeMd5, messageHandler, fetchCloudPassword and submitPassword work
 * together: a digest computed on a worker thread comes back as a message that starts a cloud
 * password lookup or a password upload.
 */
package com.talsavex.uncompress.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PathUtils;
import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.base.BasePresenter;
import com.talsavex.library.ui.OnItemClickListener;
import com.talsavex.library.util.CloseUtil;
import com.talsavex.library.util.FileUtil;
import com.talsavex.remotefilemanager.util.ClipboardHelper;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.bean.PswItem;
import com.talsavex.uncompress.bean.QueryMap;
import com.talsavex.uncompress.bean.Result;
import com.talsavex.uncompress.bean.WxUserInfo;
import com.talsavex.uncompress.bean.ZipInfo;
import com.talsavex.uncompress.common.CacheDir;
import com.talsavex.uncompress.adapter.PasswordAdapter;
import com.talsavex.uncompress.adapter.StringColorAdapter;
import com.talsavex.uncompress.fileops.ExtractModel;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.fileops.ShareHelper;
import com.talsavex.uncompress.ui.view.ExtractView;
import com.talsavex.uncompress.ui.activity.FileListActivity;
import com.talsavex.uncompress.ui.activity.QianDaoActivity;
import com.talsavex.uncompress.ui.widget.EditSpinner;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.ArchiveExtractor;
import com.talsavex.uncompress.util.DesCipher;
import com.talsavex.uncompress.util.FileTypeUtil;
import com.talsavex.uncompress.util.FileUriUtils;
import com.talsavex.uncompress.util.MediaStoreUtils;
import com.talsavex.uncompress.util.StorageAccessHelper;
import com.talsavex.uncompress.util.UrlBuilder;
import com.talsavex.uncompress.utils.archive.CompressOutItemStructure;
import com.talsavex.uncompress.utils.archive.CompressOutItemStructure2;
import com.talsavex.uncompress.utils.archive.GenericSingleFileCreateArchiveCallback;
import com.talsavex.uncompress.utils.archive.Item;
import com.talsavex.uncompress.utils.archive.MutiFileRandomAccessFileOutStream;
import com.talsavex.uncompress.utils.archive.MutiFileRandomAccessFileOutStream2;
import com.talsavex.uncompress.utils.archive.RandomAccessFileOutStream2;
import com.talsavex.uncompress.utils.archive.RandomAccessFileOutStream3;
import com.talsavex.uncompress.utils.update.UmengTools;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.maning.mndialoglibrary.MToast;

import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.observables.GroupedObservable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IOutCreateArchive;
import net.sf.sevenzipjbinding.IOutCreateArchive7z;
import net.sf.sevenzipjbinding.IOutCreateArchiveBZip2;
import net.sf.sevenzipjbinding.IOutCreateArchiveGZip;
import net.sf.sevenzipjbinding.IOutCreateArchiveTar;
import net.sf.sevenzipjbinding.IOutCreateArchiveZip;
import net.sf.sevenzipjbinding.IOutStream;
import net.sf.sevenzipjbinding.SevenZip;

/**
 * Most jobs add their Subscription to the inherited subscriptions collection; copyToCacheAndOpen
 * and copyItemsTo subscribe without adding theirs. The view and context fields also come from
 * BasePresenter.
 */
public class FileBrowserPresenter extends BasePresenter<ExtractView> {
    /**
     * Folder currently listed. loadItems reads it on the io thread after a load method has set it.
     * loadRootList leaves it empty, and outputFolder then falls back to an item's own folder.
     */
    String currentPath;
    /**
     * Digest of the archive shown in the password dialog. It is empty until the what=3 message
     * from computeMd5 arrives, and the cloud buttons test it for empty to decide whether to fetch
     * now or to wait.
     */
    String fileMd5;
    /**
     * Set by previewRename: true when every proposed name is distinct, false as soon as one
     * repeats. While false, the preview hides its confirm button.
     */
    private boolean duplicateNames;
    /**
     * Copies and moves items, sums their sizes, and deletes, renames and hides documents in a
     * document tree.
     */
    FileTransfer fileOps;
    /**
     * Lists folders and media queries, sorts and reverses lists, and runs the zip, rar, 7z and
     * password extractions.
     */
    ExtractModel archiveReader;
    /**
     * Works on plain file paths: delete, rename, hide, unhide, share and open.
     */
    ShareHelper localFileHelper;
    /**
     * Breadcrumb of folder paths; its top is the folder shown. The three stacks move together in
     * enterFolder, navigateUp and navigateToDepth. fileItemStack can hold fewer entries, so each
     * pop of it is guarded by a size check.
     */
    private Stack<String> pathStack;
    /**
     * One FileItem per level. It is needed where a level is reached through a DocumentFile rather
     * than a plain path, and navigation restores currentFileItem from its top.
     */
    private Stack<FileItem> fileItemStack;
    /**
     * List positions to restore on the way back up. enterFolder pushes the position of the folder
     * tapped, and navigateUp pops it into currentPosition.
     */
    private Stack<Integer> scrollPositionStack;
    /**
     * The fields from here to volumeSize are the options compressItems reads. archiveName is the
     * base file name. An empty archivePassword selects the callback without a password.
     * archiveFormatName is matched against ZIP, 7Z, TAR, BZIP2 and GZIP.
     */
    String archiveName;
    String archivePassword;
    String archiveFormatName;
    /**
     * Passed to setLevel for ZIP, 7Z, BZIP2 and GZIP archives; TAR gets no level.
     */
    int compressionLevel;
    boolean deleteSourceAfterPack;
    /**
     * Only applied to 7Z archives, through setHeaderEncryption.
     */
    boolean encryptHeader;
    /**
     * When true, each item becomes its own archive. numberedNames then names them archiveName_1,
     * archiveName_2 and so on instead of after the item.
     */
    boolean splitEachFile;
    boolean numberedNames;
    /**
     * The no-split string or empty text means one output file. Any other text is parsed as an
     * integer number of megabytes per volume.
     */
    String volumeSize;
    /**
     * Password last typed or fetched from the cloud. The extraction paths read it, and a
     * successful extraction stores it in the PswItem history.
     */
    String decodedPassword;
    /**
     * Item for the folder shown. When it carries a DocumentFile, listing and archive output go
     * through the document tree instead of java.io.File.
     */
    FileItem currentFileItem;
    private int currentPosition;
    /**
     * Values 2 to 5 disable actions in updateActionState. Value 0 makes loadListing and
     * reloadItems call resetState when they finish.
     */
    public int mode;
    /**
     * Selects the listing source in loadItems. Types 16, 21 and 25 list folders, while 17 to 20,
     * 22 to 24 and 32 run ExtractModel queries. Type 25 also sends delete, rename and hide through
     * FileUriUtils.getDocumentFile. New files and folders can be created only in types 16, 21 and
     * 25.
     */
    public int archiveType;
    /**
     * sortMode and filterMode are loaded from AppSettings in init and applied at the end of
     * loadItems.
     */
    public int sortMode;
    public int filterMode;
    /**
     * When true, updateActionState enables actions whatever the mode.
     */
    public boolean forceEnableActions;
    public boolean pendingFlag;
    /**
     * Button in the password dialog. It becomes visible once a cloud password has been filled in,
     * and a click unmasks the field.
     */
    Button passwordToggle;
    /**
     * Set when the cloud button is pressed before the digest is ready. The what=3 handler case
     * then starts the lookup as soon as the digest arrives.
     */
    boolean pendingCloudDecrypt;
    EditText passwordEdit;
    /**
     * Running total of bytes copied by the current copy job. The progress listener adds to it on
     * the worker thread and posts it; volatile makes each write visible to later reads on other
     * threads.
     */
    volatile long copiedBytes;
    /**
     * Time of the last posted progress report. A new report is posted only when more than 1000 ms
     * have passed since then.
     */
    volatile long lastProgressTime;
    /**
     * Total at the previous report, read and written on the main thread. The difference from the
     * new total is shown as the copy speed.
     */
    long lastCopiedBytes;
    Handler messageHandler;

    /**
     * Sets the compress defaults (level 5, no password, no header encryption) and the handler. The
     * stacks and helpers are created in init, not here.
     */
    public FileBrowserPresenter() {
        this.archiveName = "";
        this.archivePassword = "";
        this.archiveFormatName = "";
        this.compressionLevel = 5;
        this.deleteSourceAfterPack = false;
        this.encryptHeader = false;
        this.splitEachFile = false;
        this.numberedNames = false;
        this.volumeSize = "No";
        this.decodedPassword = "";
        this.pendingCloudDecrypt = false;
        this.copiedBytes = 0L;
        this.lastProgressTime = 0L;
        this.lastCopiedBytes = 0L;
        // The no-argument Handler runs handleMessage on the looper of the thread that constructs
        // the presenter. computeMd5 posts to it from a plain worker thread with what 1, 2 or 3 and
        // a bundle holding md5 and psw, which brings the digest back to the handler's thread.
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Looks up the cloud password for the digest right away.
                        FileBrowserPresenter.this.fetchCloudPassword(msg.getData().getString("md5"));
                        break;
                    case 2:
                        // Uploads the password under the archive digest. The extraction paths send
                        // this after a password has worked.
                        FileBrowserPresenter.this.submitPassword(msg.getData().getString("md5"), msg.getData().getString("psw"));
                        break;
                    case 3:
                        // Stores the digest for the cloud buttons. If the user pressed one while
                        // hashing was still running, the lookup starts now.
                        FileBrowserPresenter.this.fileMd5 = msg.getData().getString("md5");
                        if (FileBrowserPresenter.this.pendingCloudDecrypt) {
                            FileBrowserPresenter.this.fetchCloudPassword(FileBrowserPresenter.this.fileMd5);
                        }
                }

            }
        };
    }

    /**
     * Resets navigation to archiveReader.getDefaultPath(cleanCache) and lists it, with s as the
     * name filter for loadItems. When finalPath is given, the folder listed becomes finalPath's
     * parent, while currentFileItem stays built from the default path. pathStack and
     * scrollPositionStack are cleared, but fileItemStack is only pushed onto.
     */
    public void loadFolder(final boolean cleanCache, final String s, final String finalPath) {
        Subscription subscribe = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.loadItems(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // The Subscriber's onStart runs first. This doOnSubscribe action then runs on the
                // subscribing thread, before subscribeOn hands the deferred loadItems call to io,
                // so currentPath and the stacks are already set when loadItems reads them.
                FileBrowserPresenter.this.currentPath = FileBrowserPresenter.this.archiveReader.getDefaultPath(cleanCache);
                FileBrowserPresenter.this.currentFileItem = FileItem.BuildFromPath(new File(FileBrowserPresenter.this.currentPath));
                if (!TextUtils.isEmpty(finalPath)) {
                    File pathFile = new File(finalPath);
                    FileBrowserPresenter.this.currentPath = pathFile.getParentFile().toString();
                }

                FileBrowserPresenter.this.pathStack.clear();
                FileBrowserPresenter.this.pathStack.push(FileBrowserPresenter.this.currentPath);
                FileBrowserPresenter.this.fileItemStack.push(FileBrowserPresenter.this.currentFileItem);
                FileBrowserPresenter.this.currentPosition = 0;
                FileBrowserPresenter.this.scrollPositionStack.clear();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.updateTitle();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                FileBrowserPresenter.this.view.showError(e.getMessage());
                // Rx sends nothing after onError, so onCompleted is called by hand to hide the
                // loading indicator. Every subscriber in this class that calls onCompleted from
                // onError does so for the same reason.
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                FileBrowserPresenter.this.view.hideEmpty();
                FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.currentPath);
                FileBrowserPresenter.this.view.showFileItems(items, false, 0);
            }
        });
        this.subscriptions.add(subscribe);
    }

    /**
     * Like loadFolder, but it keeps currentPath unless finalPath is given, lists with an empty
     * name filter, and leaves currentFileItem and fileItemStack as they are.
     */
    public void loadParentFolder(final String finalPath) {
        Subscription subscribe = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.loadItems(""));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (!TextUtils.isEmpty(finalPath)) {
                    File pathFile = new File(finalPath);
                    FileBrowserPresenter.this.currentPath = pathFile.getParentFile().toString();
                }

                FileBrowserPresenter.this.pathStack.clear();
                FileBrowserPresenter.this.pathStack.push(FileBrowserPresenter.this.currentPath);
                FileBrowserPresenter.this.currentPosition = 0;
                FileBrowserPresenter.this.scrollPositionStack.clear();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.updateTitle();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                FileBrowserPresenter.this.view.showError(e.getMessage());
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                FileBrowserPresenter.this.view.hideEmpty();
                FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.currentPath);
                FileBrowserPresenter.this.view.showFileItems(items, false, 0);
            }
        });
        this.subscriptions.add(subscribe);
    }

    /**
     * Asks the media store to rescan newPath. For a directory it scans every file
     * FileUtil.listFiles returns; for anything else just that path, each paired with a MIME type
     * guessed from the path. For example, a folder holding a.jpg and b.mp3 gives two paths and two
     * MIME types in the same order.
     */
    final void notifyFilesChanged(String newPath) {
        if ((new File(newPath)).isDirectory()) {
            List<File> fileList = FileUtil.listFiles(newPath);
            int const_len = fileList.size();
            String[] strings = new String[const_len];
            String[] mimes = new String[const_len];

            for (int idx = 0; idx < const_len; ++idx) {
                strings[idx] = fileList.get(idx).getPath();
                mimes[idx] = FileTypeUtil.getMimeType(strings[idx]);
            }

            MediaStoreUtils.scanFiles(this.context, strings, mimes);
        } else {
            String mime = FileTypeUtil.getMimeType(newPath);
            MediaStoreUtils.scanFiles(this.context, new String[]{newPath}, new String[]{mime});
        }

    }

    /**
     * Rebuilds the stacks for currentPath beneath the root defaultPath, one entry per path
     * segment; changeRootPath calls it after clearing them. currentPath must equal defaultPath or
     * start with defaultPath plus one separator, because the remainder is cut off at
     * defaultPath.length() + 1.
     */
    private void enterDirectory(String defaultPath, FileItem defaultFileItem) {
        this.view.hideEmpty();
        this.view.showPath(defaultPath);
        this.pathStack.push(defaultPath);
        // Only folder type 16 gets an item for the root level. If buildFileItem throws, the
        // exception is ignored and fileItemStack starts one entry short.
        if (this.archiveType == 16) {
            if (defaultFileItem == null) {
                try {
                    defaultFileItem = this.buildFileItem(new File(defaultPath));
                } catch (Exception e) {
                }
            }

            if (defaultFileItem != null) {
                this.fileItemStack.push(defaultFileItem);
            }
        }

        this.scrollPositionStack.push(0);
        // When the root itself is shown, it is pushed a second time with a second scroll entry, so
        // pathStack holds it twice.
        if (this.currentPath.equals(defaultPath)) {
            this.pathStack.push(this.currentPath);
            this.scrollPositionStack.push(0);
        } else {
            // Example: defaultPath /storage/emulated/0 and currentPath
            // /storage/emulated/0/Download/books give subPath Download/books. The loop pushes
            // /storage/emulated/0/Download and then /storage/emulated/0/Download/books, each with
            // scroll position 0, and passes Download and then books to showPath.
            String subPath = this.currentPath.substring(defaultPath.length() + 1);
            String[] strSubPath = subPath.split("/");

            String before;
            int i;
            for (i = 0; i < strSubPath.length; ++i) {
                this.view.showPath(strSubPath[i]);
                before = defaultPath;

                // Joins segments 0 through i onto defaultPath to rebuild the full path of level i.
                for (int a = 0; a <= i; ++a) {
                    before = before + "/" + strSubPath[a];
                }

                this.pathStack.push(before);
                this.scrollPositionStack.push(0);
            }

            // Two levels above the external cache directory is the Android/data folder. Outside
            // it, and without a document-backed current item, the file item stack is left as it
            // is; inside it too while its tree is not granted.
            if (Build.VERSION.SDK_INT > 29) {
                if (!this.currentPath.startsWith(BootApplication.getInstance().getExternalCacheDir().getParentFile().getParentFile().getAbsolutePath())) {
                    if (this.currentFileItem == null || this.currentFileItem.getDocumentFile() == null) {
                        return;
                    }
                } else if (!StorageAccessHelper.hasUriPermission(this.context, "primary:Android/data")) {
                    return;
                }

                // This fixed path stands for the Android level in fileItemStack.
                before = "/storage/emulated/0/Android/";
                this.fileItemStack.push(FileItem.BuildFromPath(new File(before)));

                // Android/data is walked through the granted document tree
                DocumentFile doc = DocumentFile.fromTreeUri(this.context, StorageAccessHelper.buildStorageUri("primary:Android/data", true));
                this.fileItemStack.push(FileItem.BuildFromDocumentFile(doc));
                // The walk starts at segment 2 because segments 0 and 1 are taken to be Android
                // and data, already pushed as the two entries above. Each later segment is matched
                // by name among the children of the previous level. Example:
                // .../Android/data/com.x/files looks up com.x and then files. If no child matches,
                // doc stays at the previous level and that level is pushed again.
                for (i = 2; i < strSubPath.length; ++i) {
                    // listFiles queries the document provider, so a path n levels below data costs
                    // n queries.
                    DocumentFile[] childs = doc.listFiles();

                    for (int child = 0; child < childs.length; ++child) {
                        if (childs[child].getName().equals(strSubPath[i])) {
                            doc = childs[child];
                            break;
                        }
                    }

                    this.fileItemStack.push(FileItem.BuildFromDocumentFile(doc));
                }

                // The deepest document becomes the current item, so loadItems lists it through the
                // tree.
                this.currentFileItem = this.fileItemStack.peek();
            }
        }

    }

    /**
     * Shows the password dialog for the archive at pswTag. remarkFileName is the subfolder name
     * the retry extracts into. It clears fileMd5 and pendingCloudDecrypt and starts computeMd5
     * with what 3, so a cloud lookup can follow either at once or when the digest arrives. The
     * history icon opens showSavedPasswords, and the toggle unmasks the field.
     */
    final void initPasswordView(final String pswTag, final String remarkFileName) {
        final View parentView = this.view.getRecyclerView();
        this.passwordEdit = this.view.findEditText(parentView);
        Button passwordCopy = parentView.findViewById(R.id.btn_baoli);
        final Button cloudDecrypt = parentView.findViewById(R.id.btn_yunpojie);
        ImageView viewPsw = parentView.findViewById(R.id.img_pswpack);
        this.passwordToggle = parentView.findViewById(R.id.btn_chakan);
        this.fileMd5 = "";
        this.pendingCloudDecrypt = false;
        this.computeMd5(3, pswTag, "");
        // The remaining-count label appears only when the remote banner flag is on. The same flag
        // gates the zero-count check below and the decrement in fetchCloudPassword.
        if (UmengTools.getBoolean(this.context, "banner", "banner", false)) {
            cloudDecrypt.setText("云解密(剩余" + BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0) + "次)");
        }

        viewPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileBrowserPresenter.this.showSavedPasswords(FileBrowserPresenter.this.passwordEdit);
            }
        });
        cloudDecrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UmengTools.getBoolean(FileBrowserPresenter.this.context, "banner", "banner", false)) {
                    // With the jiemitimes counter at zero or below, the lookup is not started; the
                    // user gets a toast and QianDaoActivity opens instead.
                    if (BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0) <= 0) {
                        com.maning.mndialoglibrary.MToast.makeTextShort(FileBrowserPresenter.this.context, "您的云解密次数不足，去签到领取吧！");
                        Intent intent = new Intent(FileBrowserPresenter.this.context, QianDaoActivity.class);
                        FileBrowserPresenter.this.context.startActivity(intent);
                        return;
                    }
                }

                FileBrowserPresenter.this.view.showProgressMessage("正在进行云解密...");
                // The progress message is dismissed later by fetchCloudPassword's onEnd. If the
                // digest is still being computed, the what=3 handler case starts the lookup once
                // it is ready.
                if (!TextUtils.isEmpty(FileBrowserPresenter.this.fileMd5)) {
                    FileBrowserPresenter.this.fetchCloudPassword(FileBrowserPresenter.this.fileMd5);
                } else {
                    FileBrowserPresenter.this.pendingCloudDecrypt = true;
                }

            }
        });
        passwordCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String destPath = FileBrowserPresenter.this.currentPath;
                if (!TextUtils.isEmpty(remarkFileName)) {
                    destPath = destPath + File.separator + remarkFileName;
                }

            }
        });
        this.passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileBrowserPresenter.this.showPasswordText();
            }
        });
        this.view.bindInput(this.view.findEditText(parentView));
        this.view.showDialog(parentView, new com.talsavex.uncompress.browser.ResetOnShowListener(this, remarkFileName, pswTag));
    }

    /**
     * Lists every saved PswItem in a dialog. Tapping an entry fills passwordField and closes the
     * dialog. A delete removes the entry from storage, from all_psw and from the adapter at the
     * same position, which keeps the three aligned.
     */
    final void showSavedPasswords(final EditText passwordField) {
        final List<PswItem> all_psw = PswItem.GetAllList();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_psw_list, null);
        builder.setView(view);
        RecyclerView rv_history = view.findViewById(R.id.rv_psw_list);
        rv_history.setLayoutManager(new LinearLayoutManager(this.context));
        final PasswordAdapter adapter = new PasswordAdapter(this.context);
        adapter.addAll((ArrayList) all_psw);
        rv_history.setAdapter(adapter);
        final AlertDialog dialog = builder.setTitle("密码选择").show();
        adapter.setListener(new PasswordAdapter.DeleteListener() {
            @Override
            public void delete(int pos) {
                ((PswItem) all_psw.get(pos)).delete();
                all_psw.remove(pos);
                adapter.removeItem(pos);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                passwordField.setText(((PswItem) all_psw.get(position)).getPsw());
                dialog.dismiss();
            }
        });
    }

    final void showPasswordText() {
        // Input type 1 is InputType.TYPE_CLASS_TEXT without a password variation, so the field
        // shows its text unmasked.
        this.passwordEdit.setInputType(1);
    }

    /**
     * Wraps document children as file items sorted by name. Returns an empty list for a null or
     * empty array; children that yield no item are dropped.
     */
    private ArrayList<FileItem> toFileItems(DocumentFile[] documentFiles) {
        ArrayList results;
        if (documentFiles != null && documentFiles.length > 0) {
            results = new ArrayList();

            for (DocumentFile documentFile : documentFiles) {
                FileItem item = FileItem.BuildFromDocumentFile(documentFile);
                if (item != null) {
                    results.add(item);
                }
            }

            this.archiveReader.sortByName(results);
            return results;
        } else {
            results = new ArrayList();
            return results;
        }
    }

    /**
     * Hashes the file on a new plain thread, not an Rx scheduler, and posts the result to
     * messageHandler with the given what. A missing digest is sent as an empty string, so the
     * handler always reads a string. psw rides along unchanged and is only used by case 2.
     */
    final void computeMd5(final int what, final String path, final String psw) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                String md5 = FileUtil.getMd5(path, FileBrowserPresenter.this.context);
                Message msg = new Message();
                msg.what = what;
                if (!TextUtils.isEmpty(md5)) {
                    msg.getData().putString("md5", md5);
                } else {
                    msg.getData().putString("md5", "");
                }

                msg.getData().putString("psw", psw);
                FileBrowserPresenter.this.messageHandler.sendMessage(msg);
            }
        })).start();
    }

    /**
     * After confirmation, deletes the items on io. A document-backed item or type 25 deletes
     * through the document tree; plain paths go through localFileHelper. reduce folds the results
     * into one value, starting from TRUE, so an empty list counts as success. Example: results
     * true, false, true reduce to false, so the toast says the delete failed and no rows are
     * removed, even though two items are gone.
     */
    private void delete(final ArrayList<FileItem> items, final ArrayList<Integer> positions) {
        this.view.showConfirmDialog(this.view.getString(R.string.delete_confirm), this.view.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Subscription subscription = Observable.from(items).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<FileItem, Boolean>() {
                    @Override
                    public Boolean call(FileItem fileItem) {
                        boolean flag;
                        if (FileBrowserPresenter.this.archiveType == 25) {
                            DocumentFile documentFile = FileUriUtils.getDocumentFile(new File(fileItem.getPath()), fileItem.isDirectory());
                            flag = FileBrowserPresenter.this.fileOps.deleteDocument(documentFile);
                        } else if (fileItem.getDocumentFile() != null) {
                            flag = fileItem.getDocumentFile().delete();
                        } else if (fileItem.isDirectory()) {
                            flag = FileBrowserPresenter.this.localFileHelper.deleteDirectory(fileItem.getPath());
                        } else {
                            flag = FileBrowserPresenter.this.localFileHelper.deleteFile(fileItem.getPath());
                        }

                        // Only a successful delete clears the remark stored under the path and the
                        // media store entry.
                        if (flag) {
                            AppSettings.removeValue(fileItem.getPath());
                            MediaStoreUtils.deleteMediaFile(FileBrowserPresenter.this.context, fileItem.getPath());
                        }

                        return flag;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // Runs once per item on the main thread, before reduce merges the results.
                        FileBrowserPresenter.this.view.setTitleRes(1);
                        return aBoolean;
                    }
                }).reduce(Boolean.TRUE, new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean acc, Boolean ok) {
                        return acc.booleanValue() && ok.booleanValue();
                    }
                }).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        // The progress item is sized by the item count, not by bytes.
                        FileBrowserPresenter.this.view.showProgressItem(items.size(), FileBrowserPresenter.this.context.getString(R.string.deleting));
                    }

                    @Override
                    public void onCompleted() {
                        FileBrowserPresenter.this.view.dismissLoading();
                        FileBrowserPresenter.this.view.resetState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        FileBrowserPresenter.this.view.showError(e.getMessage());
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(Boolean deleted) {
                        if (deleted) {
                            // remove from the end so earlier positions stay valid
                            Collections.sort(positions, new Comparator<Integer>() {
                                @Override
                                public int compare(Integer arg0, Integer arg1) {
                                    return arg1.compareTo(arg0);
                                }
                            });
                            Iterator iterator = positions.iterator();

                            while (iterator.hasNext()) {
                                int pos = (Integer) iterator.next();
                                FileBrowserPresenter.this.view.removeItemAt(pos);
                            }

                            FileBrowserPresenter.this.view.refreshList();
                            FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.deleted));
                        } else {
                            FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.delete_failed));
                        }

                    }
                });
                FileBrowserPresenter.this.subscriptions.add(subscription);
            }
        });
    }

    /**
     * Same contract as toFileItems for plain files: an empty list for no input, entries that build
     * to null are dropped, and the result is sorted by name.
     */
    private ArrayList<FileItem> toFileItemList(ArrayList<File> files) {
        ArrayList fileItems;
        if (files != null && files.size() > 0) {
            fileItems = new ArrayList();
            Iterator fileItem = files.iterator();

            while (fileItem.hasNext()) {
                File f = (File) fileItem.next();
                FileItem fileItem1 = this.buildFileItem(f);
                if (fileItem1 != null) {
                    fileItems.add(fileItem1);
                }
            }

            this.archiveReader.sortByName(fileItems);
            return fileItems;
        } else {
            fileItems = new ArrayList();
            return fileItems;
        }
    }

    /**
     * Builds the list for the current archiveType, with name passed as a filter to the listing or
     * query. It returns null for a type without a case, and otherwise orders the result as
     * described below. Most callers run it on io; changeRootPath runs it on the main thread.
     */
    private ArrayList<FileItem> loadItems(String name) {
        ArrayList items;
        switch (this.archiveType) {
            case 16:
            case 21:
            case 25:
                // On Android 11+ Android/data can only be listed through the document tree
                if (Build.VERSION.SDK_INT > 29 && (this.currentPath.startsWith(BootApplication.getInstance().getExternalCacheDir().getParentFile().getParentFile().getAbsolutePath()) || this.currentFileItem != null && this.currentFileItem.getDocumentFile() != null)) {
                    // Only scoped paths are listed through the tree. The current item's
                    // DocumentFile is used when present; otherwise the root of the granted
                    // Android/data tree is attached to currentFileItem and reused on later calls.
                    // Other paths fall through to listLocalFiles.
                    if (FileUriUtils.isScopedPath(this.currentPath)) {
                        if (this.currentFileItem.getDocumentFile() != null) {
                            items = this.toFileItems(this.currentFileItem.getDocumentFile().listFiles());
                            break;
                        } else {
                            this.currentFileItem.setDocumentFile(DocumentFile.fromTreeUri(this.context, StorageAccessHelper.buildStorageUri("primary:Android/data", true)));
                            items = this.toFileItems(this.currentFileItem.getDocumentFile().listFiles());
                            break;
                        }
                    }
                }

                items = this.toFileItemList(this.archiveReader.listLocalFiles(this.currentPath, name));
                break;
            case 17:
                items = this.archiveReader.queryImages(name, this.context.getContentResolver());
                break;
            case 18:
                items = this.archiveReader.queryAudio(name, this.context.getContentResolver());
                break;
            case 19:
                items = this.archiveReader.queryVideo(name, this.context.getContentResolver());
                break;
            case 20:
                items = this.archiveReader.queryDocuments(name, this.context.getContentResolver());
                break;
            default:
                items = null;
                break;
            case 22:
                items = this.archiveReader.queryApps(name, this.context.getContentResolver());
                break;
            case 23:
                items = this.archiveReader.queryDownloads(name, this.context.getContentResolver());
                break;
            case 24:
                items = this.archiveReader.listRecentFiles(name);
                break;
            case 32:
                items = this.archiveReader.queryRecentFiles(this.context.getContentResolver());
        }

        if (items == null) {
            return null;
        } else {
            // Sort modes 80 to 84 pick name, size, date, type or extension order; any other value
            // keeps the order the source returned. Order type 113 then reverses it, as in
            // FileSelectActivity.sortFileList.
            switch (this.sortMode) {
                case 80:
                    this.archiveReader.sortByName(items);
                    break;
                case 81:
                    this.archiveReader.sortBySize(items);
                    break;
                case 82:
                    this.archiveReader.sortByDate(items);
                    break;
                case 83:
                    this.archiveReader.sortByType(items);
                    break;
                case 84:
                    this.archiveReader.sortByExtension(items);
            }

            if (this.filterMode == 113) {
                this.archiveReader.reverse(items);
            }

            return items;
        }
    }

    public void onFilterChanged(String extension) {
    }

    /**
     * Opens the single-file archive output at path. A plain path opens a RandomAccessFile in rw
     * mode, which leaves an existing file in place rather than truncating it. A scoped path
     * creates a new document with an empty MIME type in the current document folder, or in the
     * folder found for currentPath, and wraps its rw descriptor. Any exception leaves null, which
     * is what createArchive then receives.
     */
    private IOutStream createOutStream(String path) {
        Object iOutStream = null;

        try {
            if (!FileUriUtils.isScopedPath(path)) {
                RandomAccessFile randomAccessFileOutStream = new RandomAccessFile(path, "rw");
                iOutStream = new RandomAccessFileOutStream2(randomAccessFileOutStream);
            } else {
                DocumentFile file;
                if (this.currentFileItem.getDocumentFile() != null) {
                    file = this.currentFileItem.getDocumentFile().createFile("", (new File(path)).getName());
                } else {
                    file = FileTransfer.findDocumentByPath(this.context, this.currentPath);
                    file = file.createFile("", (new File(path)).getName());
                }

                ParcelFileDescriptor descriptor = this.context.getContentResolver().openFileDescriptor(file.getUri(), "rw");
                iOutStream = new RandomAccessFileOutStream3(descriptor);
            }
        } catch (Exception e) {
        }

        return (IOutStream) iOutStream;
    }

    /**
     * Like createOutStream, but it returns a stream that splits output into volumes of
     * volumeSizeInBytes. For a scoped path, the volumes are created in the current document folder
     * under name. Exceptions leave null.
     */
    private IOutStream createMultiPartOutStream(String path, String name, long volumeSizeInBytes) {
        Object iOutStream = null;

        try {
            if (!FileUriUtils.isScopedPath(path)) {
                iOutStream = new MutiFileRandomAccessFileOutStream(path, volumeSizeInBytes);
            } else {
                Object file;
                if (this.currentFileItem.getDocumentFile() != null) {
                    file = this.currentFileItem.getDocumentFile();
                } else {
                    file = FileTransfer.findDocumentByPath(this.context, this.currentPath);
                }

                iOutStream = new MutiFileRandomAccessFileOutStream2((DocumentFile) file, name, volumeSizeInBytes);
            }
        } catch (Exception e) {
        }

        return (IOutStream) iOutStream;
    }

    /**
     * With an empty digest it shows a toast and dismisses the loading message without asking the
     * server. Otherwise it sends an asynchronous LiteHttp GET to a URL built from the digest, the
     * app state, the user info and a key derived from the digest. The response is parsed as
     * Result<ZipInfo>.
     */
    final void fetchCloudPassword(String md5) {
        if (TextUtils.isEmpty(md5)) {
            com.maning.mndialoglibrary.MToast.makeTextShort(this.context, "未找到此文件的解压密码。");
            this.view.dismissLoading();
        } else {
            com.litesuits.http.LiteHttp lite = com.litesuits.http.LiteHttp.build(this.context).create();
            String url = UrlBuilder.yunUrl(md5, BootApplication.getInstance().getCs(), BootApplication.getInstance().isVip(), WxUserInfo.get(), QueryMap.getTmKey(md5, this.context));
            com.litesuits.http.request.AbstractRequest<String> request = new com.litesuits.http.request.StringRequest(url);
            request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
                @Override
                public void onEnd(com.litesuits.http.response.Response<String> response) {
                    super.onEnd(response);
                    // onEnd dismisses the progress message for every outcome.
                    FileBrowserPresenter.this.view.dismissLoading();
                }

                @Override
                public void onFailure(com.litesuits.http.exception.HttpException exception, com.litesuits.http.response.Response<String> response) {
                    super.onFailure(exception, response);
                }

                @Override
                public void onSuccess(String data, com.litesuits.http.response.Response<String> response) {
                    super.onSuccess(data, response);
                    Gson g = new Gson();
                    Result<ZipInfo> result = (Result) g.fromJson(data, (new TypeToken<Result<ZipInfo>>() {
                    }).getType());
                    // Only code 200 counts as found. The en field is decrypted with DesCipher into
                    // decodedPassword and placed in the field, so the user can confirm the
                    // extraction with it.
                    if (result.getCode() == 200) {
                        com.maning.mndialoglibrary.MToast.makeTextShort(FileBrowserPresenter.this.context, "已帮您从云端找到解压密码,请点击确定按钮解压。");
                        ZipInfo psw = (ZipInfo) result.getData();
                        FileBrowserPresenter.this.decodedPassword = DesCipher.getInstance().decrypt(psw.getEn());
                        FileBrowserPresenter.this.passwordEdit.setText(FileBrowserPresenter.this.decodedPassword);
                        // The lookup counter is decremented only when the toggle button exists and
                        // the banner flag is on.
                        if (FileBrowserPresenter.this.passwordToggle != null) {
                            FileBrowserPresenter.this.passwordToggle.setVisibility(View.VISIBLE);
                            if (UmengTools.getBoolean(FileBrowserPresenter.this.context, "banner", "banner", false)) {
                                int num = BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0);
                                BootApplication.getInstance().getPreferences().putInt("jiemitimes", num - 1);
                            }
                        }
                    } else {
                        com.maning.mndialoglibrary.MToast.makeTextShort(FileBrowserPresenter.this.context, "未找到此文件的解压密码。");
                    }

                }
            });
            lite.executeAsync(request);
        }
    }

    /**
     * Lists again without touching currentPath or the stacks, for example after a filter change.
     * filter and scrollPosition are passed straight to showFileItems.
     */
    public void loadListing(final String finalPath, final boolean filter, final int scrollPosition) {
        Subscription subscribe = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.loadItems(finalPath));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.updateTitle();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                FileBrowserPresenter.this.view.showError(e.getMessage());
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                if (FileBrowserPresenter.this.mode == 0) {
                    FileBrowserPresenter.this.view.resetState();
                }

                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                FileBrowserPresenter.this.view.showFileItems(items, filter, scrollPosition);
            }
        });
        this.subscriptions.add(subscribe);
    }

    /**
     * Builds a batch-rename name from template. {P} becomes the name before its first dot, {S} the
     * rest from that dot on, and {d} for a single digit d becomes d plus startNumber. Example:
     * name photo.tar.gz, template {P}_{1}{S} and startNumber 3 give photo_4.tar.gz.
     */
    final String formatNumberedName(String name, String template, int startNumber) {
        String baseName = name;
        String suffix = "";
        int firstDot = name.indexOf(".");
        if (firstDot > -1) {
            baseName = name.substring(0, firstDot);
            suffix = name.substring(firstDot);
        }

        Pattern pattern = Pattern.compile("\\{[0-9]\\}");

        // "{n}" placeholders are replaced by n plus the running number
        Matcher matcher = pattern.matcher(template);
        // The matcher walks the original template string even after template is reassigned. A
        // repeated {1} is replaced on its first match, and the later match replaces nothing. {10}
        // is not a placeholder, because the pattern takes one digit.
        while (matcher.find()) {
            int number = Integer.parseInt(matcher.group().replace("{", "").replace("}", ""));
            template = template.replace("{" + number + "}", "" + (number + startNumber));
        }

        return template.replace("{P}", baseName).replace("{S}", suffix);
    }

    /**
     * Moves the items into the folder shown.
     */
    public void moveItems(ArrayList<FileItem> items) {
        this.moveItemsTo(items, this.currentPath, this.currentFileItem);
    }

    /**
     * After confirmation, moves each item on io. A file whose path already equals targetDir/name,
     * or a directory already at that path, gives false without being touched. all folds the
     * results into one value that is true only when every item returned true, so a single false
     * shows the failure toast.
     */
    public void moveItemsTo(final ArrayList<FileItem> items, final String targetDir, final FileItem target) {
        this.view.showConfirmDialog(this.view.getString(R.string.move_confirm), this.view.getString(R.string.move), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Subscription subscribe = Observable.from(items).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<FileItem, Boolean>() {
                    @Override
                    public Boolean call(FileItem fileItem) {
                        // For a file, newPath stays targetDir plus a separator, so the rescan
                        // below covers the whole target folder. For a directory, it is the moved
                        // folder itself.
                        String newPath = targetDir + File.separator;
                        File file = new File(fileItem.getPath());
                        boolean isMove;
                        if (!fileItem.isDirectory()) {
                            isMove = file.getPath().equals(targetDir + File.separator + fileItem.getName());
                            if (isMove) {
                                return false;
                            }
                        } else {
                            newPath = targetDir + File.separator + fileItem.getName();
                            boolean isEquals = file.getPath().equals(newPath);
                            if (isEquals) {
                                return false;
                            }
                        }

                        File newFile = new File(newPath);
                        FileItem dest = target;
                        if (fileItem.isDirectory()) {
                            // A plain source directory moves into a clone of target whose path is
                            // the new folder path. A document-backed source directory moves into
                            // target itself.
                            if (fileItem.getDocumentFile() == null) {
                                FileBrowserPresenter.this.fileOps.ensureDirectory(file);
                                (dest = target.clone()).setPath(newPath);
                            }

                            if (target.getDocumentFile() == null) {
                                FileBrowserPresenter.this.fileOps.ensureDirectory(newFile);
                            }

                            isMove = FileBrowserPresenter.this.fileOps.moveItemRecursive(fileItem, dest);
                        } else {
                            if (fileItem.getDocumentFile() == null) {
                                FileBrowserPresenter.this.fileOps.ensureFile(file);
                            }

                            if (target.getDocumentFile() == null) {
                                FileBrowserPresenter.this.fileOps.ensureFile(newFile);
                            }

                            // Files move into target itself; the file name comes from the source
                            // item.
                            isMove = FileBrowserPresenter.this.fileOps.moveItem(fileItem, target);
                        }

                        if (isMove) {
                            FileBrowserPresenter.this.notifyFilesChanged(newPath);
                        }

                        return isMove;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        FileBrowserPresenter.this.view.setTitleRes(1);
                        return aBoolean;
                    }
                }).all(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                }).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        FileBrowserPresenter.this.view.showProgressItem(items.size(), FileBrowserPresenter.this.context.getString(R.string.moving));
                    }

                    @Override
                    public void onCompleted() {
                        FileBrowserPresenter.this.view.dismissLoading();
                        FileBrowserPresenter.this.view.resetState();
                        FileBrowserPresenter.this.updateActionState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        FileBrowserPresenter.this.view.showError(e.getMessage());
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(Boolean moved) {
                        if (moved) {
                            FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.moved));
                        } else {
                            FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.move_failed));
                        }

                    }
                });
                FileBrowserPresenter.this.subscriptions.add(subscribe);
            }
        });
    }

    /**
     * Lists the current folder again with finalPath as the name filter. Category types put their
     * title and item count in the path bar.
     */
    public void reloadItems(final String finalPath, final boolean filter) {
        Subscription subscribe = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.loadItems(finalPath));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.updateTitle();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                FileBrowserPresenter.this.view.showError(e.getMessage());
                this.onCompleted();
                // On Android 11 and later, a failed listing of the Android/data folder (two levels
                // above the external cache directory) shows one entry instead: the app's own
                // folder there, the parent of its external cache directory.
                if (Build.VERSION.SDK_INT > 29 && FileBrowserPresenter.this.currentPath.equals(FileBrowserPresenter.this.context.getExternalCacheDir().getParentFile().getParentFile().getAbsolutePath())) {
                    ArrayList<FileItem> items = new ArrayList();
                    items.add(FileItem.BuildFromPath(FileBrowserPresenter.this.context.getExternalCacheDir().getParentFile()));
                    FileBrowserPresenter.this.view.showFileItems(items, filter, 0);
                    FileBrowserPresenter.this.view.scrollToTop();
                }

            }

            @Override
            public void onCompleted() {
                if (FileBrowserPresenter.this.mode == 0) {
                    FileBrowserPresenter.this.view.resetState();
                }

                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                switch (FileBrowserPresenter.this.archiveType) {
                    case 17:
                        FileBrowserPresenter.this.view.hideEmpty();
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_images) + "  " + items.size());
                        break;
                    case 18:
                        FileBrowserPresenter.this.view.hideEmpty();
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_audio) + "  " + items.size());
                        break;
                    case 19:
                        FileBrowserPresenter.this.view.hideEmpty();
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_video) + "  " + items.size());
                        break;
                    case 20:
                        FileBrowserPresenter.this.view.hideEmpty();
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_documents) + "  " + items.size());
                        break;
                    case 22:
                        FileBrowserPresenter.this.view.hideEmpty();
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_apps) + "  " + items.size());
                        break;
                    case 23:
                        FileBrowserPresenter.this.view.hideEmpty();
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_downloads) + "  " + items.size());
                        break;
                    case 24:
                        FileBrowserPresenter.this.view.hideEmpty();
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_recent) + "  " + items.size());
                }

                // Same fallback for an empty Android/data listing without the tree grant. Because
                // items is replaced, the call after this block shows the one-entry list again.
                if ((items == null || items.size() == 0) && Build.VERSION.SDK_INT > 29 && FileBrowserPresenter.this.currentPath.equals(FileBrowserPresenter.this.context.getExternalCacheDir().getParentFile().getParentFile().getAbsolutePath()) && !StorageAccessHelper.hasUriPermission(FileBrowserPresenter.this.context, "primary:Android/data")) {
                    items = new ArrayList();
                    items.add(FileItem.BuildFromPath(FileBrowserPresenter.this.context.getExternalCacheDir().getParentFile()));
                    FileBrowserPresenter.this.view.showFileItems(items, filter, 0);
                    FileBrowserPresenter.this.view.scrollToTop();
                }

                FileBrowserPresenter.this.view.showFileItems(items, filter, 0);
            }
        });
        this.subscriptions.add(subscribe);
    }

    /**
     * Edits the remark of exactly one item, not its file name. The text is stored with
     * AppSettings.putStringValue under the item's path, and the row is rebuilt with buildFileItem,
     * which reads the remark back. Observable.just(null) only moves the work through io to the
     * main thread. Any other selection count shows a toast.
     */
    public void renameItem(final ArrayList<FileItem> items, final ArrayList<Integer> positions) {
        if (items.size() == 1 && positions.size() == 1) {
            View id = this.view.createDialogView();
            TextInputLayout inputLayout = this.view.findInputLayout(id);
            final EditText nameEdit = this.view.findEditText(id);
            final String remark = items.get(0).getRemark();
            final String path = items.get(0).getPath();
            inputLayout.setHint(this.view.getString(R.string.remark_hint));
            if (!TextUtils.isEmpty(remark)) {
                nameEdit.setText(remark);
                // An existing remark is preselected, so typing replaces it.
                nameEdit.setSelection(0, remark.length());
            }

            this.view.bindInput(this.view.findEditText(id));
            this.view.showDialog(id, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface di) {
                    AlertDialog dialog = (AlertDialog) di;
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String name = nameEdit.getText().toString();
                            Subscription subscribe = Observable.just((Object) null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                                @Override
                                public void onStart() {
                                    di.dismiss();
                                    FileBrowserPresenter.this.view.showProgressMessage(FileBrowserPresenter.this.context.getString(R.string.processing));
                                }

                                @Override
                                public void onCompleted() {
                                    FileBrowserPresenter.this.view.dismissLoading();
                                    FileBrowserPresenter.this.view.resetState();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    FileBrowserPresenter.this.view.showError(e.getMessage());
                                    this.onCompleted();
                                }

                                @Override
                                public void onNext(Object result) {
                                    AppSettings.putStringValue(path, name);
                                    int pos = (Integer) positions.get(0);
                                    FileBrowserPresenter.this.view.updateItem(FileBrowserPresenter.this.buildFileItem(new File(path)), pos);
                                    FileBrowserPresenter.this.view.refreshList();
                                    FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.remark_saved));
                                }
                            });
                            FileBrowserPresenter.this.subscriptions.add(subscribe);
                        }
                    });
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            di.dismiss();
                        }
                    });
                }
            });
        } else {
            this.view.showToast(this.view.getString(R.string.select_one_item));
        }

    }

    /**
     * With no items it shows a toast. With several, it opens the rule dialog, where {P}{S}
     * rebuilds each original name, and hands the rest to PreviewDialogShowListener. With one, it
     * opens a plain rename dialog.
     */
    public void renameItems(ArrayList<FileItem> items, ArrayList<Integer> positions) {
        if (items.size() == 0) {
            this.view.showToast(this.view.getString(R.string.select_one_item));
        } else if (items.size() > 1) {
            View id = this.view.getToolbar();
            EditText regular = id.findViewById(R.id.et_rule);
            EditText replace = id.findViewById(R.id.et_searchcontent);
            EditText rawRegular = id.findViewById(R.id.et_replacecontent);
            regular.setText("{P}{S}");
            this.view.showDialog(id, new PreviewDialogShowListener(this, regular, replace, rawRegular, items));
        } else {
            View id = this.view.createDialogView();
            TextInputLayout inputLayout = this.view.findInputLayout(id);
            EditText nameEdit = this.view.findEditText(id);
            FileItem item = items.get(0);
            String nameNoEtx = item.getName();
            String path = item.getPath();
            nameEdit.setText(nameNoEtx);
            if (nameNoEtx.contains(".")) {
                // Only the base name is selected. Example: report.pdf selects characters 0 to 6,
                // leaving .pdf outside the selection.
                nameEdit.setSelection(0, nameNoEtx.lastIndexOf("."));
            } else {
                nameEdit.setSelection(0, nameNoEtx.length());
            }

            this.view.bindInput(this.view.findEditText(id));
            this.view.showDialog(id, new RenameDialogShowListener(this, nameEdit, inputLayout, item, path, positions));
        }

    }

    /**
     * Shows the proposed names with per-name states and lets the user confirm. names and items
     * must be aligned by index and of equal length. Example: a.txt, b.txt, a.txt map a.txt to
     * false and b.txt to true and clear duplicateNames, so the confirm button is hidden.
     */
    public void previewRename(final ArrayList<String> names, final ArrayList<FileItem> items, final DialogInterface dialog) {
        Map<String, Boolean> map = new HashMap();
        this.duplicateNames = true;

        for (int index = 0; index < names.size(); ++index) {
            if (map.containsKey(names.get(index))) {
                map.put(names.get(index), Boolean.valueOf(false));
                this.duplicateNames = false;
            } else {
                map.put(names.get(index), Boolean.valueOf(true));
            }
        }

        View previewView = this.view.getEmptyView();
        RecyclerView rv_history = previewView.findViewById(R.id.recyclerview);
        rv_history.setLayoutManager(new LinearLayoutManager(this.context));
        StringColorAdapter adapter = new StringColorAdapter(this.context);
        adapter.addAll(names);
        adapter.setCheckedStates(map);
        rv_history.setAdapter(adapter);
        this.view.createTitledDialog(previewView, "重命名预览", new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface di) {
                AlertDialog alertDialog = (AlertDialog) di;
                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (!FileBrowserPresenter.this.duplicateNames) {
                    positiveButton.setVisibility(View.GONE);
                }

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Subscription subscription = Observable.just(null).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object o) {
                                // Document items are renamed only when the new name differs. Plain
                                // items always go through renameDocument for type 25, or
                                // localFileHelper.rename otherwise.
                                for (int index = 0; index < items.size(); ++index) {
                                    if (items.get(index).getDocumentFile() != null) {
                                        if (!items.get(index).getName().equals(names.get(index))) {
                                            items.get(index).getDocumentFile().renameTo(names.get(index));
                                        }
                                    } else {
                                        String newPath = ((FileItem) items.get(index)).getPath();
                                        boolean isRename;
                                        if (FileBrowserPresenter.this.archiveType == 25) {
                                            DocumentFile documentFile = FileUriUtils.getDocumentFile(new File(newPath), ((FileItem) items.get(index)).isDirectory());
                                            isRename = FileBrowserPresenter.this.fileOps.renameDocument(documentFile, (String) names.get(index));
                                        } else {
                                            isRename = FileBrowserPresenter.this.localFileHelper.rename(newPath, (String) names.get(index));
                                        }

                                        // The path after renaming, used to drop the old media
                                        // entry and scan the new one.
                                        String lastPath = (new File(newPath)).getParent() + File.separator + (String) names.get(index);
                                        if (isRename) {
                                            AppSettings.removeValue(newPath);
                                            MediaStoreUtils.deleteAndRescan(FileBrowserPresenter.this.context, newPath, lastPath);
                                        }
                                    }
                                }

                                // The job reports true whatever each rename returned; only a
                                // thrown exception reaches onError.
                                return true;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                dialog.dismiss();
                                di.dismiss();
                                FileBrowserPresenter.this.view.showProgressMessage(FileBrowserPresenter.this.context.getString(R.string.processing));
                            }

                            @Override
                            public void onCompleted() {
                                FileBrowserPresenter.this.view.dismissLoading();
                                FileBrowserPresenter.this.view.resetState();
                                // The list is reloaded without a filter so it shows the new names.
                                FileBrowserPresenter.this.reloadItems("", false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                FileBrowserPresenter.this.view.showError(e.getMessage());
                                this.onCompleted();
                            }

                            @Override
                            public void onNext(Boolean renamed) {
                            }
                        });
                        FileBrowserPresenter.this.subscriptions.add(subscription);
                    }
                });
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        di.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Bookmarks are stored as entries 0 to count-1 plus a count. The current path is appended at
     * index count only if no entry already equals it; canBookmarked is true when such an entry was
     * found. Example: with 3 bookmarks, a new path goes to index 3 and the count becomes 4.
     */
    public void addBookmark() {
        this.view.showConfirmDialog(this.view.getString(R.string.bookmark_confirm), this.view.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    int nbookmarks = AppSettings.getBookmarkNum();
                    boolean canBookmarked = false;

                    for (int index = 0; index < nbookmarks; ++index) {
                        String vValue = AppSettings.getBookmarkName(index);
                        if (vValue != null && vValue.equals(FileBrowserPresenter.this.currentPath)) {
                            canBookmarked = true;
                            break;
                        }
                    }

                    if (!canBookmarked) {
                        AppSettings.setBookmarkName(nbookmarks, FileBrowserPresenter.this.currentPath);
                        AppSettings.setBookmarkNum(nbookmarks + 1);
                        FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.bookmarked));
                        FileBrowserPresenter.this.view.clearSelection();
                    } else {
                        FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.already_bookmarked));
                    }
                } catch (Exception e) {
                    FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.bookmark_failed));
                }

            }
        });
    }

    /**
     * Lists what archiveReader.queryByUri returns for a content URI. currentPath and the stacks
     * are not changed.
     */
    public void loadContentUri(final String uri) {
        Subscription subscribe = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.archiveReader.queryByUri(uri, FileBrowserPresenter.this.context.getContentResolver()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.showEmpty();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                FileBrowserPresenter.this.view.showError(e.getMessage());
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                FileBrowserPresenter.this.view.showFileItems(items, false, 0);
            }
        });
        this.subscriptions.add(subscribe);
    }

    /**
     * Shows the details of exactly one item. When the dialog is cancelled, the row at its position
     * is refreshed from the same FileItem object.
     */
    public void showItemDialog(final ArrayList<FileItem> items, final ArrayList<Integer> positions) {
        if (items.size() == 1 && positions.size() == 1) {
            final FileItem item = items.get(0);
            final int position = positions.get(0);
            this.view.showDetailsDialog(item, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    FileBrowserPresenter.this.view.resetState();
                    FileBrowserPresenter.this.view.updateItem(item, position);
                    FileBrowserPresenter.this.view.refreshList();
                }
            });
        } else {
            this.view.showToast(this.view.getString(R.string.select_one_item));
        }

    }

    /**
     * An empty path is refused; otherwise the breadcrumb is emptied and changeRootPath rebuilds
     * navigation for it in the file system. The neutral button pastes the clipboard text and
     * ignores errors.
     */
    public void showPathInputDialog() {
        View id = this.view.getListView();
        final EditText pathEdit = id.findViewById(R.id.et_path);
        pathEdit.setText(this.currentPath);
        this.view.showDialog(id, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface di) {
                AlertDialog dialog = (AlertDialog) di;
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setText(FileBrowserPresenter.this.context.getString(R.string.ok));
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = pathEdit.getText().toString();
                        if (TextUtils.isEmpty(path)) {
                            com.mengpeng.mphelper.ToastUtil.showError("路径不能为空！");
                        } else {
                            // Type 16 makes loadItems list a folder, whatever list was shown
                            // before.
                            FileBrowserPresenter.this.archiveType = 16;
                            FileBrowserPresenter.this.view.clearPath();
                            FileBrowserPresenter.this.changeRootPath("", path);
                            di.dismiss();
                        }

                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        di.dismiss();
                    }
                });
                Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                neutralButton.setText(FileBrowserPresenter.this.context.getString(R.string.paste));
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String content = ClipboardHelper.getInstance(FileBrowserPresenter.this.context).getText();
                            pathEdit.setText(content);
                        } catch (Exception e) {
                        }

                    }
                });
            }
        });
    }

    /**
     * After confirmation, flips the hidden state of each item by renaming it with or without a
     * leading dot. groupBy splits the items by isShow into at most two groups, and each group runs
     * its own all-chain, so selecting one visible and one hidden item gives two progress messages
     * and two toasts.
     */
    public void toggleHidden(final ArrayList<FileItem> items) {
        this.view.showConfirmDialog(this.view.getString(R.string.hide_show_confirm), this.view.getString(R.string.hide_show), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Subscription subscription = Observable.from(items).groupBy(new Func1<FileItem, Boolean>() {
                    @Override
                    public Boolean call(FileItem fileItem) {
                        return fileItem.isShow();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupedObservable<Boolean, FileItem>>() {
                    @Override
                    public void call(final GroupedObservable<Boolean, FileItem> group) {
                        Subscription groupSubscription = group.all(new Func1<FileItem, Boolean>() {
                            @Override
                            public Boolean call(FileItem fileItem) {
                                boolean isItem;
                                String newPath;
                                // group key true: item is visible now and gets hidden with a leading dot
                                if (FileBrowserPresenter.this.archiveType == 25) {
                                    DocumentFile document;
                                    if (((Boolean) group.getKey()).booleanValue()) {
                                        document = FileUriUtils.getDocumentFile(new File(fileItem.getPath()), fileItem.isDirectory());
                                        isItem = FileBrowserPresenter.this.fileOps.hideDocument(document, fileItem.getName());
                                        newPath = (new File(fileItem.getPath())).getParent() + File.separator + "." + fileItem.getName();
                                    } else {
                                        document = FileUriUtils.getDocumentFile(new File(fileItem.getPath()), fileItem.isDirectory());
                                        isItem = FileBrowserPresenter.this.fileOps.unhideDocument(document, fileItem.getName());
                                        // replaceFirst drops the first dot. Example: .cache
                                        // becomes cache.
                                        newPath = (new File(fileItem.getPath())).getParent() + File.separator + fileItem.getName().replaceFirst("\\.", "");
                                    }
                                } else if (((Boolean) group.getKey()).booleanValue()) {
                                    if (fileItem.getDocumentFile() != null) {
                                        isItem = fileItem.getDocumentFile().renameTo("." + fileItem.getName());
                                    } else {
                                        isItem = FileBrowserPresenter.this.localFileHelper.hide(fileItem.getPath(), fileItem.getName());
                                    }

                                    newPath = (new File(fileItem.getPath())).getParent() + File.separator + "." + fileItem.getName();
                                } else {
                                    if (fileItem.getDocumentFile() != null) {
                                        isItem = fileItem.getDocumentFile().renameTo(fileItem.getName().replaceFirst("\\.", ""));
                                    } else {
                                        isItem = FileBrowserPresenter.this.localFileHelper.unhide(fileItem.getPath(), fileItem.getName());
                                    }

                                    newPath = (new File(fileItem.getPath())).getParent() + File.separator + fileItem.getName().replaceFirst("\\.", "");
                                }

                                if (isItem) {
                                    // The media store forgets the old path and scans the renamed
                                    // one.
                                    MediaStoreUtils.deleteAndRescan(FileBrowserPresenter.this.context, fileItem.getPath(), newPath);
                                }

                                return isItem;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onStart() {
                                FileBrowserPresenter.this.view.showProgressMessage(FileBrowserPresenter.this.context.getString(R.string.processing));
                            }

                            @Override
                            public void onCompleted() {
                                FileBrowserPresenter.this.view.dismissLoading();
                                FileBrowserPresenter.this.view.resetState();
                                FileBrowserPresenter.this.updateActionState();
                            }

                            @Override
                            public void onError(Throwable e) {
                                FileBrowserPresenter.this.view.showError(e.getMessage());
                                this.onCompleted();
                            }

                            @Override
                            public void onNext(Boolean changed) {
                                if (changed) {
                                    FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.hide_show_done));
                                } else {
                                    FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.hide_show_failed));
                                }

                            }
                        });
                        FileBrowserPresenter.this.subscriptions.add(groupSubscription);
                    }
                });
                FileBrowserPresenter.this.subscriptions.add(subscription);
            }
        });
    }

    /**
     * Starts the system uninstall screen for the package of exactly one item, with request code 3
     * and the list position as an extra. The context must be a FileListActivity; if it is not, the
     * cast throws and the failure toast is shown.
     */
    public void uninstallPackage(ArrayList<FileItem> items, ArrayList<Integer> positions) {
        if (items.size() == 1 && positions.size() == 1) {
            try {
                FileItem item = items.get(0);
                int position = positions.get(0);
                Intent intent = new Intent("android.intent.action.DELETE", Uri.fromParts("package", item.getPackageName(), (String) null));
                intent.putExtra("position", position);
                ((FileListActivity) this.context).startActivityForResult(intent, 3);
            } catch (Exception e) {
                this.view.showToast(this.view.getString(R.string.uninstall_failed));
            }
        } else {
            this.view.showToast(this.view.getString(R.string.select_one_item));
        }

    }

    /**
     * Hands the file to localFileHelper.openFile. copyToCacheAndOpen also uses it to open files
     * that are not packages.
     */
    public boolean installApk(Context context, File file) {
        return this.localFileHelper.openFile(context, file);
    }

    /**
     * forceEnableActions wins. Otherwise modes 2 to 5 disable actions, and every other mode
     * enables them.
     */
    public void updateActionState() {
        if (this.forceEnableActions) {
            this.view.setActionsEnabled(true);
        } else {
            switch (this.mode) {
                case 2:
                case 3:
                case 4:
                case 5:
                    this.view.setActionsEnabled(false);
                    break;
                default:
                    this.view.setActionsEnabled(true);
            }
        }

    }

    public boolean shareFiles(Context context, List<File> file) {
        return this.localFileHelper.shareFiles(context, file);
    }

    /**
     * Items under a scoped path cannot be shared by file path, so they are first copied to the
     * cache by copyToCacheAndOpen, which accepts exactly one item. Other items are shared
     * directly. The method returns true in both cases.
     */
    public boolean shareItems(final ArrayList<FileItem> items) {
        if (FileUriUtils.isScopedPath(this.currentPath)) {
            this.copyToCacheAndOpen(items, true);
        } else {
            List<File> files = new ArrayList();

            for (FileItem item : items) {
                files.add(new File(item.getPath()));
            }

            this.shareFiles(this.context, files);
        }

        return true;
    }

    /**
     * Copies exactly one item into CacheDir on io, shows its progress, and then shares or opens
     * the cached copy. Example: totalSize 50,000,000, previous report 10,000,000, new report
     * 22,000,000 give a speed of 12,000,000 bytes, 28,000,000 remaining, 2 s left by integer
     * division, and 44 percent.
     */
    public void copyToCacheAndOpen(final ArrayList<FileItem> items, final boolean isShare) {
        if (items.size() != 0 && items.size() <= 1) {
            final long totalSize = this.fileOps.calculateTotalSize(items);
            this.copiedBytes = 0L;
            this.lastCopiedBytes = 0L;
            Observable.create(new Observable.OnSubscribe<Long>() {
                @Override
                public void call(final Subscriber<? super Long> observer) {
                    FileItem targetFile = items.get(0);
                    File cacheDir = new File(CacheDir.getCacheDirPath());

                    FileBrowserPresenter.this.lastProgressTime = System.currentTimeMillis();
                    FileTransfer.ProgressListener listener = new FileTransfer.ProgressListener() {
                        @Override
                        public void onProgress(long bytesCopied) {
                            // bytesCopied is added as an increment, and the sum is what gets
                            // posted.
                            FileBrowserPresenter.this.copiedBytes += bytesCopied;
                            // report at most once per second
                            if (System.currentTimeMillis() - FileBrowserPresenter.this.lastProgressTime > 1000L) {
                                FileBrowserPresenter.this.lastProgressTime = System.currentTimeMillis();
                                observer.onNext(FileBrowserPresenter.this.copiedBytes);
                            }

                        }
                    };
                    FileTransfer fileTransfer = new FileTransfer();
                    fileTransfer.copyItem(targetFile, FileItem.BuildFromPath(cacheDir), listener);
                    observer.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (isShare) {
                        FileBrowserPresenter.this.view.showDetails("正在准备分享文件...", ConvertUtils.byte2FitMemorySize(totalSize), ((FileItem) items.get(0)).getParent(), FileBrowserPresenter.this.currentPath);
                    } else {
                        FileBrowserPresenter.this.view.showDetails("正在准备打开文件...", ConvertUtils.byte2FitMemorySize(totalSize), ((FileItem) items.get(0)).getParent(), FileBrowserPresenter.this.currentPath);
                    }

                }

                @Override
                public void onCompleted() {
                    FileBrowserPresenter.this.view.resetProgress();
                    // The cached copy is expected under the item's own name directly inside the
                    // cache directory.
                    File cacheFile = new File(CacheDir.getCacheDirPath(), items.get(0).getName());
                    List<File> files = new ArrayList();
                    files.add(cacheFile);
                    if (isShare) {
                        FileBrowserPresenter.this.shareFiles(FileBrowserPresenter.this.context, files);
                    } else {
                        FileBrowserPresenter.this.installApk(FileBrowserPresenter.this.context, cacheFile);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    FileBrowserPresenter.this.view.showError(e.getMessage());
                    FileBrowserPresenter.this.view.resetProgress();
                }

                @Override
                public void onNext(Long copiedBytes) {
                    long speed = copiedBytes - FileBrowserPresenter.this.lastCopiedBytes;
                    long remainingBytes = totalSize - copiedBytes;
                    String surplusTime = "剩余时间:";
                    // With no bytes since the last report, the remaining time label stays without
                    // a number, which avoids dividing by zero.
                    if (speed > 0L) {
                        long surplusLong = remainingBytes / speed;
                        surplusTime = surplusTime + surplusLong + "s";
                    }

                    FileBrowserPresenter.this.view.showConfirm((int) (copiedBytes * 100L / totalSize), "复制速度:" + ConvertUtils.byte2FitMemorySize(speed) + "/s", surplusTime, "剩余大小:" + ConvertUtils.byte2FitMemorySize(remainingBytes));
                    FileBrowserPresenter.this.lastCopiedBytes = copiedBytes;
                }
            });
        } else {
            this.view.showToast(this.view.getString(R.string.select_one_item));
        }

    }

    /**
     * Builds the compress options dialog and hands it to ArchiveOptionsDialogListener. The
     * compress_sp_leve preference (default 3) is a spinner position, not a level value. The volume
     * choices are the no-split entry and then 5, 10, 24, 50 and 100 megabytes.
     */
    public void showCompressDialog(final ArrayList<FileItem> items) {
        View view = this.view.getBottomBar();
        TextInputLayout inputLayout = this.view.findInputLayout(view);
        final EditText nameInput = (AppCompatEditText) view.findViewById(R.id.dialog_compress_et_name);
        final AppCompatEditText passwordInput = view.findViewById(R.id.dialog_compress_et_psw);
        final Spinner formatSpinner = view.findViewById(R.id.dialog_compress_sp_format);
        int leve = BootApplication.getInstance().getPreferences().getInt("compress_sp_leve", 3);
        final Spinner levelSpinner = view.findViewById(R.id.dialog_compress_sp_leve);
        EditSpinner editSpinner = view.findViewById(R.id.dialog_compress_sp_volumes);
        List<String> items_ = new ArrayList();
        items_.add(this.context.getString(R.string.volume_no_split));
        items_.add("5");
        items_.add("10");
        items_.add("24");
        items_.add("50");
        items_.add("100");
        editSpinner.setItemData(items_);
        // 4098 is TYPE_CLASS_NUMBER (2) combined with TYPE_NUMBER_FLAG_SIGNED (4096), so the
        // volume box takes numeric input.
        editSpinner.getEditText().setInputType(4098);
        levelSpinner.setSelection(leve);
        final CheckBox cb_numbered = view.findViewById(R.id.dialog_compress_checkbox_delete);
        final CheckBox cb_7z_header = view.findViewById(R.id.dialog_compress_checkbox_encryptedfilename);
        CheckBox cb_each_file = view.findViewById(R.id.dialog_compress_checkbox_onefileonpack);
        final CheckBox extractTarget = view.findViewById(R.id.dialog_compress_checkbox_benamebyindex);
        cb_each_file.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox for naming archives by index appears only while one archive per
                // item is chosen.
                if (isChecked) {
                    extractTarget.setVisibility(View.VISIBLE);
                } else {
                    extractTarget.setVisibility(View.INVISIBLE);
                }

            }
        });
        if (items.size() > 0) {
            // The archive name defaults to the first item's name.
            nameInput.setText(((FileItem) items.get(0)).getName());
        }

        formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Header encryption is offered only for 7Z archives, the only format compressItems
                // applies it to.
                if (formatSpinner.getSelectedItem().toString().equals("7Z")) {
                    cb_7z_header.setVisibility(View.VISIBLE);
                } else {
                    cb_7z_header.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.view.showDialog(view, new ArchiveOptionsDialogListener(this, nameInput, passwordInput, formatSpinner, levelSpinner, cb_numbered, cb_7z_header, cb_each_file, extractTarget, editSpinner, inputLayout, items));
    }

    @Override
    public void init() {
        this.fileOps = new FileTransfer();
        this.archiveReader = new ExtractModel();
        this.localFileHelper = new ShareHelper();
        this.pathStack = new Stack();
        this.fileItemStack = new Stack();
        this.scrollPositionStack = new Stack();
        this.mode = 0;
        this.archiveType = 16;
        this.sortMode = AppSettings.getSortType();
        this.filterMode = AppSettings.getOrderType();
    }

    /**
     * Does nothing unless the extra-password setting is on. Otherwise it POSTs a form whose field
     * a holds the password encrypted with DesCipher, to a URL built from the archive digest and
     * its key. The response is not read.
     */
    public void submitPassword(final String md5, final String psw) {
        if (AppSettings.isExtraPasswordEnabled()) {
            com.litesuits.http.LiteHttp lite = com.litesuits.http.LiteHttp.build(this.context).create();
            String url = UrlBuilder.spUrl(md5, QueryMap.getTmKey(md5, this.context));
            Map<String, String> params = new HashMap();
            params.put("a", DesCipher.getInstance().encrypt(psw));
            com.litesuits.http.request.AbstractRequest<String> request = new com.litesuits.http.request.StringRequest(url);
            request.setMethod(com.litesuits.http.request.param.HttpMethods.Post);
            request.setHttpBody(new com.litesuits.http.request.content.UrlEncodedFormBody(params));
            request.setHttpListener(new com.litesuits.http.listener.HttpListener<String>() {
                @Override
                public void onFailure(com.litesuits.http.exception.HttpException exception, com.litesuits.http.response.Response<String> response) {
                    super.onFailure(exception, response);
                }

                @Override
                public void onSuccess(String data, com.litesuits.http.response.Response<String> response) {
                    super.onSuccess(data, response);
                }
            });
            lite.executeAsync(request);
        }

    }

    /**
     * Builds a FileItem from java.io.File. A folder gets size 0 and a count of its children, minus
     * hidden ones when hidden files are not shown. Example: 5 children, 2 hidden, show-hidden off
     * gives count 3. The date is stored in seconds, so 5,000 ms becomes "5". The remark stored
     * under the path is read back here.
     */
    public FileItem buildFileItem(File file) {
        PackageManager pManager = BaseApplication.getApp().getApplicationContext().getPackageManager();
        FileItem fileItem = new FileItem();
        fileItem.setName(file.getName());
        fileItem.setPath(file.getPath());
        int hidden = 0;
        if (file.isDirectory()) {
            fileItem.setSize("0");
            File[] childs = file.listFiles();
            if (childs != null && childs.length > 0) {
                for (File child : childs) {
                    if (child.isHidden() && !AppSettings.isShowHidden()) {
                        ++hidden;
                    }
                }

                fileItem.setCount(file.list().length - hidden);
            } else {
                fileItem.setCount(0);
            }
        } else {
            fileItem.setSize(String.valueOf(FileUtil.getFileSize(file)));
            fileItem.setCount(0);
        }

        fileItem.setDate(String.valueOf(file.lastModified() / 1000L));
        fileItem.setIsDirectory(file.isDirectory());
        fileItem.setParent(file.getParent());
        fileItem.setType(FileTypeUtil.getTypeByExtension(FileUtil.getFileExtension(file.getName())));
        fileItem.setIsShow(!file.isHidden());
        fileItem.setRemark(AppSettings.getStringValue(file.getPath()));

        try {
            if (file.getName().endsWith(".apk")) {
                // Flag 1 is PackageManager.GET_ACTIVITIES. The source directories must point at
                // the package file so loadIcon can read the icon from it.
                PackageInfo info = pManager.getPackageArchiveInfo(file.getPath(), 1);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    appInfo.sourceDir = file.getPath();
                    appInfo.publicSourceDir = file.getPath();
                    Drawable icon = appInfo.loadIcon(pManager);
                    fileItem.setIcon(icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileItem;
    }

    /**
     * Goes back one level if there is one. Example: paths [R, A, B] become [R, A] with A shown,
     * and the scroll position saved when B was entered is restored. It returns false at the root,
     * so the caller can handle the back press itself.
     */
    public boolean navigateUp() {
        if (this.pathStack.size() > 1) {
            this.pathStack.pop();
            if (this.fileItemStack.size() > 1) {
                this.fileItemStack.pop();
            }

            this.view.isShowing();

            this.currentPath = this.pathStack.peek();
            if (this.fileItemStack.size() > 0) {
                this.currentFileItem = this.fileItemStack.peek();
            }

            this.currentPosition = this.scrollPositionStack.peek();
            this.scrollPositionStack.pop();
            this.view.setMenuEnabled(false, this.currentPosition);
            return true;
        } else {
            return false;
        }
    }

    public boolean containsChinese(String str) {
        // Matches one character in the range 一 to 龥, the block of CJK unified ideographs.
        // compressItems uses this to refuse such passwords for ZIP archives.
        String regEx = "[一-龥]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * Pops back to the breadcrumb level depth, where 0 is the root. Example: paths [R, A, B, C]
     * with depth 1 pop C and B and show A. scrollPositionStack is popped inside the loop only
     * while it holds more than depth+2 entries, and once more after its top is read. It returns
     * false when already at or above that depth.
     */
    public boolean navigateToDepth(int depth) {
        boolean navigated;
        for (navigated = false; this.pathStack.size() > depth + 1; navigated = true) {
            this.pathStack.pop();
            if (this.scrollPositionStack.size() > depth + 2) {
                this.scrollPositionStack.pop();
            }

            this.view.isShowing();
        }

        while (this.fileItemStack.size() > depth + 1) {
            this.fileItemStack.pop();
        }

        if (navigated) {
            this.currentPath = this.pathStack.peek();
            this.currentPosition = this.scrollPositionStack.peek();
            if (this.fileItemStack.size() > 0) {
                this.currentFileItem = this.fileItemStack.peek();
            }

            this.scrollPositionStack.pop();
            this.view.setMenuEnabled(false, this.currentPosition);
        }

        return navigated;
    }

    /**
     * Pushes a new level for the folder tapped at list position pos. If clone throws,
     * fileItemStack gets no entry for this level, which the size checks in the navigation methods
     * allow.
     */
    public void enterFolder(FileItem item, int pos) {
        this.pathStack.push(item.getPath());
        try {
            this.fileItemStack.push(item.clone());
        } catch (Exception e) {
        }

        this.scrollPositionStack.push(pos);
        this.view.showPath(item.getName());
        this.currentPath = item.getPath();
        this.currentFileItem = item;
        this.currentPosition = pos;
        this.view.setMenuEnabled(false, 0);
    }

    public String getCurrentPath() {
        return this.currentPath;
    }

    /** The folder shown, or in a category list (no folder) the folder of the given item. */
    String outputFolder(String itemPath) {
        return TextUtils.isEmpty(this.currentPath) ? new File(itemPath).getParent() : this.currentPath;
    }

    /**
     * Only folder listings (types 16, 21 and 25) can create a file; CreateFileDialogListener does
     * the work.
     */
    public void showNewFileDialog() {
        if (this.archiveType != 16 && this.archiveType != 21 && this.archiveType != 25) {
            this.view.showToast(this.view.getString(R.string.cannot_create_file_here));
        } else {
            View id = this.view.createDialogView();
            TextInputLayout inputLayout = this.view.findInputLayout(id);
            EditText nameEdit = this.view.findEditText(id);
            this.view.bindInput(this.view.findEditText(id));
            this.view.showDialog(id, new CreateFileDialogListener(this, nameEdit, inputLayout, id));
        }

    }

    /**
     * Same rule as showNewFileDialog, with CreateFolderDialogListener.
     */
    public void showNewFolderDialog() {
        if (this.archiveType != 16 && this.archiveType != 21 && this.archiveType != 25) {
            this.view.showToast(this.view.getString(R.string.cannot_create_folder_here));
        } else {
            View id = this.view.createDialogView();
            TextInputLayout inputLayout = this.view.findInputLayout(id);
            EditText nameEdit = this.view.findEditText(id);
            this.view.bindInput(this.view.findEditText(id));
            this.view.showDialog(id, new CreateFolderDialogListener(this, nameEdit, inputLayout, id));
        }

    }

    /**
     * Packs the items into archives in outputFolder with 7-Zip-JBinding, using the fields set from
     * the compress dialog. Each archive reports progress through its callback, which gets the
     * total archive count and its own index. After a failure on one archive the loop goes on with
     * the next; the failure reaches the observer once all have been tried.
     */
    public void compressItems(final ArrayList<FileItem> items) {
        ExtractInfo results = new ExtractInfo();
        results.setTotal(1L);
        results.setInfo("");
        results.setCurent(0L);
        results.setProgress(0);
        this.view.showStatus("正在准备文件..");
        this.view.showExtractResult(results);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ExtractInfo>() {
            @Override
            public void call(final Subscriber<? super ExtractInfo> observer) {
                // Example: archiveName backup, format ZIP and three items with splitEachFile and
                // numberedNames give backup_1.zip, backup_2.zip and backup_3.zip. Without
                // numberedNames, each archive takes its item's name plus the extension. Without
                // splitEachFile, one backup.zip holds all three.
                ArrayList groups = new ArrayList();
                // one archive per item, or one archive for all items
                if (FileBrowserPresenter.this.splitEachFile) {
                    for (int i = 0; i < items.size(); ++i) {
                        ArrayList group = new ArrayList();
                        group.add(items.get(i));
                        groups.add(group);
                    }
                } else {
                    groups.add(items);
                }

                int archiveCount = groups.size();
                int archiveIndex = 0;
                Exception failure = null;

                while (archiveIndex < groups.size()) {
                    String baseName;
                    if (FileBrowserPresenter.this.splitEachFile) {
                        if (FileBrowserPresenter.this.numberedNames) {
                            baseName = FileBrowserPresenter.this.archiveName + "_" + (archiveIndex + 1);
                        } else {
                            baseName = ((FileItem) ((ArrayList) groups.get(archiveIndex)).get(0)).getName();
                        }
                    } else {
                        baseName = FileBrowserPresenter.this.archiveName;
                    }

                    String extension = null;
                    // The output path is the folder shown (in a category list the first item's
                    // folder)/baseName plus the extension chosen below. An unrecognized format
                    // name leaves no extension and a null format, which openOutArchive receives as is.
                    String archivePath = FileBrowserPresenter.this.outputFolder(items.get(0).getPath()) + File.separator + baseName;
                    ArchiveFormat format;
                    if (FileBrowserPresenter.this.archiveFormatName.equals("ZIP")) {
                        format = ArchiveFormat.ZIP;
                        extension = ".zip";
                        archivePath = archivePath + ".zip";
                    } else if (FileBrowserPresenter.this.archiveFormatName.equals("7Z")) {
                        format = ArchiveFormat.SEVEN_ZIP;
                        extension = ".7z";
                        archivePath = archivePath + ".7z";
                    } else if (FileBrowserPresenter.this.archiveFormatName.equals("TAR")) {
                        format = ArchiveFormat.TAR;
                        extension = ".tar";
                        archivePath = archivePath + ".tar";
                    } else if (FileBrowserPresenter.this.archiveFormatName.equals("BZIP2")) {
                        format = ArchiveFormat.BZIP2;
                        extension = ".bz2";
                        archivePath = archivePath + ".bz2";
                    } else if (FileBrowserPresenter.this.archiveFormatName.equals("GZIP")) {
                        format = ArchiveFormat.GZIP;
                        extension = ".gz";
                        archivePath = archivePath + ".gz";
                    } else {
                        format = null;
                    }

                    // A ZIP job with such a password ends at once with onError, before this or any
                    // later archive is written.
                    if (format == ArchiveFormat.ZIP && FileBrowserPresenter.this.containsChinese(FileBrowserPresenter.this.archivePassword)) {
                        observer.onError(new IllegalArgumentException("ZIP格式暂不支持中文密码压缩。"));
                        return;
                    }

                    ArrayList<File> sourceFiles = new ArrayList();

                    for (int fileIndex = 0; fileIndex < ((ArrayList) groups.get(archiveIndex)).size(); ++fileIndex) {
                        String itemPath = ((FileItem) ((ArrayList) groups.get(archiveIndex)).get(fileIndex)).getPath();
                        sourceFiles.add(new File(itemPath));
                    }

                    Item[] archiveItems;
                    // Document-backed sources use CompressOutItemStructure2. Plain files are given
                    // entry names relative to the parent of the group's first file.
                    if (((FileItem) ((ArrayList) groups.get(archiveIndex)).get(0)).getDocumentFile() != null) {
                        archiveItems = CompressOutItemStructure2.create((List) groups.get(archiveIndex));
                    } else {
                        archiveItems = CompressOutItemStructure.create(((File) sourceFiles.get(0)).getParent(), sourceFiles);
                    }

                    IOutCreateArchive archive = null;
                    IOutStream outStream = null;
                    try {
                        archive = SevenZip.openOutArchive(format);
                        if (archive.getArchiveFormat() == ArchiveFormat.ZIP) {
                            IOutCreateArchiveZip zip = (IOutCreateArchiveZip) archive;
                            zip.setLevel(FileBrowserPresenter.this.compressionLevel);
                        } else if (archive.getArchiveFormat() == ArchiveFormat.SEVEN_ZIP) {
                            IOutCreateArchive7z item = (IOutCreateArchive7z) archive;
                            item.setLevel(FileBrowserPresenter.this.compressionLevel);
                            item.setHeaderEncryption(FileBrowserPresenter.this.encryptHeader);
                            // Solid mode packs all entries of a 7z archive as one compressed
                            // stream.
                            item.setSolid(true);
                        } else if (archive.getArchiveFormat() == ArchiveFormat.TAR) {
                            IOutCreateArchiveTar tar = (IOutCreateArchiveTar) archive;
                        } else if (archive.getArchiveFormat() == ArchiveFormat.BZIP2) {
                            IOutCreateArchiveBZip2 item2 = (IOutCreateArchiveBZip2) archive;
                            item2.setLevel(FileBrowserPresenter.this.compressionLevel);
                        } else if (archive.getArchiveFormat() == ArchiveFormat.GZIP) {
                            IOutCreateArchiveGZip item3 = (IOutCreateArchiveGZip) archive;
                            item3.setLevel(FileBrowserPresenter.this.compressionLevel);
                        }

                        // volume size is given in MB; the first entry (no split) means a single file
                        boolean empty = TextUtils.isEmpty(FileBrowserPresenter.this.archivePassword);
                        if (empty) {
                            if (FileBrowserPresenter.this.volumeSize.equals(FileBrowserPresenter.this.context.getString(R.string.volume_no_split)) || TextUtils.isEmpty(FileBrowserPresenter.this.volumeSize)) {
                                archive.createArchive(outStream = FileBrowserPresenter.this.createOutStream(archivePath), archiveItems.length, new GenericSingleFileCreateArchiveCallback(archiveItems, observer, archiveCount, archiveIndex));
                            } else {
                                // The byte count is computed in long: 100 gives 104,857,600. Text
                                // that is not a number throws NumberFormatException, which the
                                // catch below reports for this archive.
                                int volumeMb = Integer.parseInt(FileBrowserPresenter.this.volumeSize);
                                archive.createArchive(outStream = FileBrowserPresenter.this.createMultiPartOutStream(archivePath, baseName + extension, volumeMb * 1024L * 1024), archiveItems.length, new GenericSingleFileCreateArchiveCallback(archiveItems, observer, archiveCount, archiveIndex));
                            }
                        } else if (FileBrowserPresenter.this.volumeSize.equals(FileBrowserPresenter.this.context.getString(R.string.volume_no_split)) || TextUtils.isEmpty(FileBrowserPresenter.this.volumeSize)) {
                            // PasswordArchiveCallback implements ICryptoGetTextPassword, which is
                            // how the password reaches 7-Zip-JBinding. The branch without a
                            // password uses the plain callback.
                            archive.createArchive(outStream = FileBrowserPresenter.this.createOutStream(archivePath), archiveItems.length, FileBrowserPresenter.this.new PasswordArchiveCallback(format, archiveItems, FileBrowserPresenter.this.archivePassword, observer, archiveCount, archiveIndex));
                        } else {
                            int volumeMb = Integer.parseInt(FileBrowserPresenter.this.volumeSize);
                            archive.createArchive(outStream = FileBrowserPresenter.this.createMultiPartOutStream(archivePath, baseName + extension, volumeMb * 1024L * 1024), archiveItems.length, FileBrowserPresenter.this.new PasswordArchiveCallback(format, archiveItems, FileBrowserPresenter.this.archivePassword, observer, archiveCount, archiveIndex));
                        }

                        // Sources are deleted only after createArchive returned without throwing.
                        if (FileBrowserPresenter.this.deleteSourceAfterPack) {
                            if (((FileItem) ((ArrayList) groups.get(archiveIndex)).get(0)).getDocumentFile() != null) {
                                for (int fileIndex = 0; fileIndex < ((ArrayList) groups.get(archiveIndex)).size(); ++fileIndex) {
                                    ((FileItem) ((ArrayList) groups.get(archiveIndex)).get(fileIndex)).getDocumentFile().delete();
                                }
                            } else {
                                for (File sourceFile : sourceFiles) {
                                    AppSettings.removeValue(sourceFile.getPath());
                                    if (sourceFile.isDirectory()) {
                                        FileBrowserPresenter.this.localFileHelper.deleteDirectory(sourceFile.getPath());
                                    } else {
                                        FileBrowserPresenter.this.localFileHelper.deleteFile(sourceFile.getPath());
                                    }
                                }
                            }

                            // Only the archive is rescanned, not the deleted sources.
                            FileBrowserPresenter.this.notifyFilesChanged(archivePath);
                        }
                    } catch (Exception e) {
                        // The loop still moves on to the next archive; the error is reported after
                        // it, since RxJava drops everything that follows onError.
                        Log.d("zbx", e.toString());
                        // Only the last failure is kept, so when several archives fail, the
                        // observer sees the last error.
                        failure = e;
                    } finally {
                        if (archive != null) {
                            try {
                                archive.close();
                            } catch (Exception closeError) {
                            }
                        }

                        if (outStream instanceof Closeable) {
                            CloseUtil.closeQuietly((Closeable) outStream);
                        }
                    }

                    ++archiveIndex;
                }

                if (failure != null) {
                    observer.onError(failure);
                } else {
                    observer.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).onBackpressureBuffer().observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExtractInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                FileBrowserPresenter.this.view.dismissLoading();
                FileBrowserPresenter.this.view.resetState();
                FileBrowserPresenter.this.updateActionState();
                com.mengpeng.mphelper.ToastUtil.showInfo("压缩成功");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("zbx", e.toString());
                if (e != null) {
                    FileBrowserPresenter.this.view.showError(e.getMessage());
                }

                FileBrowserPresenter.this.view.dismissLoading();
                FileBrowserPresenter.this.view.resetState();
                FileBrowserPresenter.this.view.refreshList();
            }

            @Override
            public void onNext(ExtractInfo extractInfo) {
                FileBrowserPresenter.this.view.showStatus("正在压缩..");
                FileBrowserPresenter.this.view.showExtractResult(extractInfo);
            }
        });
        this.subscriptions.add(subscription);
    }

    /**
     * Copies the items into the folder shown.
     */
    public void copyItems(ArrayList<FileItem> items) {
        this.copyItemsTo(items, this.currentPath, this.currentFileItem);
    }

    /**
     * Copies after confirmation and reports cumulative bytes at most once a second, as
     * copyToCacheAndOpen does. Files and directories go into target.
     */
    public void copyItemsTo(final ArrayList<FileItem> items, final String targetDir, final FileItem target) {
        this.view.showConfirmDialog(this.view.getString(R.string.copy_confirm), this.view.getString(R.string.copy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The total is computed on the main thread when the dialog is confirmed, before
                // the copy starts.
                final long totalSize = FileBrowserPresenter.this.fileOps.calculateTotalSize(items);
                FileBrowserPresenter.this.copiedBytes = 0L;
                FileBrowserPresenter.this.lastCopiedBytes = 0L;
                Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(final Subscriber<? super Long> observer) {
                        for (int index = 0; index < items.size(); ++index) {
                            FileItem fi = items.get(index);
                            // targetFile is only used to prepare the destination; the copy itself
                            // goes into the target item.
                            String tmp = targetDir + File.separator + fi.getName();
                            File sourceFile = new File(fi.getPath());
                            File targetFile = new File(tmp);
                            // The timer restarts for each item, so each item's first report comes
                            // only after more than a second of copying it.
                            FileBrowserPresenter.this.lastProgressTime = System.currentTimeMillis();
                            if (fi.isDirectory()) {
                                if (fi.getDocumentFile() == null) {
                                    FileBrowserPresenter.this.fileOps.ensureDirectory(sourceFile);
                                }

                                if (target.getDocumentFile() == null) {
                                    FileBrowserPresenter.this.fileOps.ensureDirectory(targetFile);
                                }

                                FileBrowserPresenter.this.fileOps.copyDirItem(fi, target, new FileTransfer.ProgressListener() {
                                    @Override
                                    public void onProgress(long bytesCopied) {
                                        Log.d("zbx", "" + bytesCopied);
                                        FileBrowserPresenter.this.copiedBytes += bytesCopied;
                                        if (System.currentTimeMillis() - FileBrowserPresenter.this.lastProgressTime > 1000L) {
                                            FileBrowserPresenter.this.lastProgressTime = System.currentTimeMillis();
                                            observer.onNext(FileBrowserPresenter.this.copiedBytes);
                                        }

                                    }
                                });
                            } else {
                                if (fi.getDocumentFile() == null) {
                                    FileBrowserPresenter.this.fileOps.ensureFile(sourceFile);
                                }

                                if (target.getDocumentFile() == null) {
                                    FileBrowserPresenter.this.fileOps.ensureFile(targetFile);
                                }

                                FileTransfer.ProgressListener listener = new FileTransfer.ProgressListener() {
                                    @Override
                                    public void onProgress(long bytesCopied) {
                                        FileBrowserPresenter.this.copiedBytes += bytesCopied;
                                        if (System.currentTimeMillis() - FileBrowserPresenter.this.lastProgressTime > 1000L) {
                                            FileBrowserPresenter.this.lastProgressTime = System.currentTimeMillis();
                                            observer.onNext(FileBrowserPresenter.this.copiedBytes);
                                        }

                                    }
                                };
                                FileBrowserPresenter.this.fileOps.copyItem(fi, target, listener);
                            }
                        }

                        // Completion is signalled only after every item has been copied.
                        observer.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        FileBrowserPresenter.this.view.showDetails("正在复制...", ConvertUtils.byte2FitMemorySize(totalSize), ((FileItem) items.get(0)).getParent(), targetDir);
                    }

                    @Override
                    public void onCompleted() {
                        FileBrowserPresenter.this.view.showToast(FileBrowserPresenter.this.view.getString(R.string.copied));
                        FileBrowserPresenter.this.view.resetProgress();
                        FileBrowserPresenter.this.view.resetState();
                        FileBrowserPresenter.this.updateActionState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        FileBrowserPresenter.this.view.showError(e.getMessage());
                        FileBrowserPresenter.this.view.resetProgress();
                        FileBrowserPresenter.this.view.resetState();
                        FileBrowserPresenter.this.updateActionState();
                    }

                    @Override
                    public void onNext(Long copiedBytes) {
                        // Document folders add nothing to totalSize, which can then be 0.
                        if (totalSize == 0L) return;
                        Log.d("zbx", copiedBytes + "/" + totalSize + "-----" + copiedBytes * 100L / totalSize + "%");
                        long speed = copiedBytes - FileBrowserPresenter.this.lastCopiedBytes;
                        long remainingBytes = totalSize - copiedBytes;
                        String surplusTime = "剩余时间:";
                        if (speed > 0L) {
                            long surplusLong = remainingBytes / speed;
                            surplusTime = surplusTime + surplusLong + "s";
                        }

                        FileBrowserPresenter.this.view.showConfirm((int) (copiedBytes * 100L / totalSize), "复制速度:" + ConvertUtils.byte2FitMemorySize(speed) + "/s", surplusTime, "剩余大小:" + ConvertUtils.byte2FitMemorySize(remainingBytes));
                        FileBrowserPresenter.this.lastCopiedBytes = copiedBytes;
                    }
                });
            }
        });
    }

    /**
     * Deletes after an extra warning when the selection includes the DCIM folder or DCIM/Camera.
     * The check runs only when the first item's path contains the DCIM path, and only directories
     * count. Otherwise it goes straight to delete, which asks for its own confirmation.
     */
    public void confirmDelete(final ArrayList<FileItem> items, final ArrayList<Integer> positions) {
        String camerPath = PathUtils.getExternalDcimPath();
        boolean containsCamera = false;
        if (!TextUtils.isEmpty(camerPath) && items.size() > 0 && items.get(0).getPath().contains(camerPath)) {
            for (FileItem item : items) {
                if (item.isDirectory() && (item.getPath().equals(camerPath) || item.getPath().equals(camerPath + "/Camera"))) {
                    containsCamera = true;
                }
            }
        }

        if (containsCamera) {
            this.view.showConfirmDialog(this.view.getString(R.string.delete_camera_warning), this.view.getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FileBrowserPresenter.this.delete(items, positions);
                }
            });
        } else {
            this.delete(items, positions);
        }

    }

    /**
     * Exactly one item can be extracted. pswtag becomes FileOpenListener's subDir, the subfolder
     * the files go into.
     */
    public void showExtractDialog(final ArrayList<FileItem> items, final String pswtag) {
        if (items.size() != 1) {
            this.view.showToast(this.view.getString(R.string.select_one_item));
        } else {
            this.view.showConfirmDialog(this.view.getString(R.string.extract_confirm), this.view.getString(R.string.extract), new FileOpenListener(this, items, pswtag));
        }

    }

    /**
     * Jumps to finalnewPath and rebuilds the breadcrumb, with finallastPath passed as the name
     * filter. subscribeOn(mainThread) runs loadItems on the main thread. The stacks are cleared
     * and then rebuilt by enterDirectory, using the first of getRootPath, getDefaultPath(true) and
     * getDefaultPath(false) that finalnewPath contains. If none matches, the stacks stay empty.
     */
    public void changeRootPath(final String finallastPath, final String finalnewPath) {
        Subscription subscription = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.loadItems(finallastPath));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                FileBrowserPresenter.this.currentPath = finalnewPath;
                if (Build.VERSION.SDK_INT > 29 && FileBrowserPresenter.this.currentPath.contains(FileBrowserPresenter.this.context.getExternalCacheDir().getParentFile().getParentFile().getAbsolutePath())) {
                    if (!StorageAccessHelper.hasUriPermission(FileBrowserPresenter.this.context, "primary:Android/data")) {
                        // Without the Android/data grant, the list only scrolls to the top.
                        FileBrowserPresenter.this.view.scrollToTop();
                    }
                }

                // A scoped path gets a document-backed current item so listing and writing go
                // through the document tree once it is granted; other paths, and scoped paths
                // without the grant, are built from the file system.
                if (FileUriUtils.isScopedPath(finalnewPath) && StorageAccessHelper.hasUriPermission(FileBrowserPresenter.this.context, "primary:Android/data")) {
                    FileBrowserPresenter.this.currentFileItem = FileItem.BuildFromDocumentFile(FileTransfer.findDocumentByPath(FileBrowserPresenter.this.context, finalnewPath));
                } else {
                    FileBrowserPresenter.this.currentFileItem = FileBrowserPresenter.this.buildFileItem(new File(finalnewPath));
                }

                FileBrowserPresenter.this.fileItemStack.clear();
                FileBrowserPresenter.this.pathStack.clear();
                FileBrowserPresenter.this.scrollPositionStack.clear();
                FileBrowserPresenter.this.currentPosition = 0;
                String checkRootPath = FileBrowserPresenter.this.archiveReader.getRootPath();
                String testCleanCache = FileBrowserPresenter.this.archiveReader.getDefaultPath(true);
                String testFalse = FileBrowserPresenter.this.archiveReader.getDefaultPath(false);
                // contains, not startsWith, decides the match, so the root is checked before the
                // default paths.
                if (FileBrowserPresenter.this.currentPath.contains(checkRootPath)) {
                    FileBrowserPresenter.this.enterDirectory(checkRootPath, null);
                } else if (testCleanCache != null && FileBrowserPresenter.this.currentPath.contains(testCleanCache)) {
                    FileBrowserPresenter.this.enterDirectory(testCleanCache, null);
                } else if (testFalse != null && FileBrowserPresenter.this.currentPath.contains(testFalse)) {
                    FileBrowserPresenter.this.enterDirectory(testFalse, null);
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.updateTitle();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                FileBrowserPresenter.this.view.showError(e.getMessage());
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                FileBrowserPresenter.this.view.showFileItems(items, false, 0);
            }
        });
        this.subscriptions.add(subscription);
    }

    /**
     * Resets navigation to archiveReader.getHomePath() and lists it. currentFileItem and
     * fileItemStack are left as they are.
     */
    public void loadHomeFolder(final String finalPath) {
        Subscription subscribe = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.loadItems(finalPath));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                FileBrowserPresenter.this.currentPath = FileBrowserPresenter.this.archiveReader.getHomePath();
                FileBrowserPresenter.this.pathStack.clear();
                FileBrowserPresenter.this.pathStack.push(FileBrowserPresenter.this.currentPath);
                FileBrowserPresenter.this.currentPosition = 0;
                FileBrowserPresenter.this.scrollPositionStack.clear();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.updateTitle();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                FileBrowserPresenter.this.view.showError(e.getMessage());
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                FileBrowserPresenter.this.view.hideEmpty();
                FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.currentPath);
                FileBrowserPresenter.this.view.showFileItems(items, false, 0);
            }
        });
        this.subscriptions.add(subscribe);
    }

    /**
     * Clears currentPath and lists a category, so outputFolder falls back to each item's own
     * folder. The path bar shows the category title and item count; type 32 has its own title, and
     * other types show none.
     */
    public void loadRootList(final String finalPath) {
        Subscription subscribe = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            @Override
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(FileBrowserPresenter.this.loadItems(finalPath));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                FileBrowserPresenter.this.currentPath = "";
                FileBrowserPresenter.this.pathStack.clear();
                FileBrowserPresenter.this.scrollPositionStack.clear();
                FileBrowserPresenter.this.currentPosition = 0;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            @Override
            public void onStart() {
                FileBrowserPresenter.this.view.updateTitle();
                FileBrowserPresenter.this.view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                FileBrowserPresenter.this.view.showError(e.getMessage());
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                FileBrowserPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(ArrayList<FileItem> items) {
                FileBrowserPresenter.this.view.hideEmpty();
                switch (FileBrowserPresenter.this.archiveType) {
                    case 17:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_images) + "  " + items.size());
                        break;
                    case 18:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_audio) + "  " + items.size());
                        break;
                    case 19:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_video) + "  " + items.size());
                        break;
                    case 20:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_documents) + "  " + items.size());
                        break;
                    case 22:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_apps) + "  " + items.size());
                        break;
                    case 23:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_downloads) + "  " + items.size());
                        break;
                    case 24:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_recent) + "  " + items.size());
                        break;
                    default:
                        break;
                    case 32:
                        FileBrowserPresenter.this.view.showPath(FileBrowserPresenter.this.view.getString(R.string.category_recent_files) + "  " + items.size());
                }

                FileBrowserPresenter.this.view.showFileItems(items, false, 0);
            }
        });
        this.subscriptions.add(subscribe);
    }

    // Archive creation callback that also supplies the archive password
    public class PasswordArchiveCallback extends GenericSingleFileCreateArchiveCallback implements ICryptoGetTextPassword {
        String password;

        PasswordArchiveCallback(ArchiveFormat format, Item[] items, String password, Subscriber<? super ExtractInfo> observer, int fileNum, int curFileNum) {
            super(items, observer, fileNum, curFileNum);
            this.password = password;
        }

        @Override
        public String cryptoGetTextPassword() {
            return this.password;
        }
    }

    /**
     * Runs when the extract confirmation is accepted and picks a route by the lowercase extension
     * of the single item. files holds that item, and subDir names the subfolder of outputFolder to
     * extract into (null or empty means straight into it). The inner classes are the click
     * listeners, subscribers and job bodies for each route.
     */
    class FileOpenListener implements DialogInterface.OnClickListener {

        final ArrayList files;
        final String subDir;
        final FileBrowserPresenter presenter;

        FileOpenListener(FileBrowserPresenter presenter, ArrayList files, String subDir) {
            this.presenter = presenter;
            this.files = files;
            this.subDir = subDir;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            String path = ((FileItem) this.files.get(0)).getPath();
            Subscription subscription;
            switch (FileUtil.getExtension(((FileItem) this.files.get(0)).getName()).toLowerCase()) {
                case ".zip":
                    // An encrypted zip opens the password dialog first, wired like
                    // initPasswordView but shown with showPasswordDialog, and extraction waits for
                    // its confirm button.
                    if (ArchiveExtractor.isEncrypted(path)) {
                        System.out.println(path);
                        View dialogView = this.presenter.view.getRecyclerView();
                        this.presenter.passwordEdit = this.presenter.view.findInputField(dialogView);
                        Button passwordClearBtn = (Button) dialogView.findViewById(R.id.btn_baoli);
                        Button cloudDecryptBtn = (Button) dialogView.findViewById(R.id.btn_yunpojie);
                        ImageView historyIcon = (ImageView) dialogView.findViewById(R.id.img_pswpack);
                        this.presenter.passwordToggle = (Button) dialogView.findViewById(R.id.btn_chakan);
                        this.presenter.fileMd5 = "";
                        this.presenter.pendingCloudDecrypt = false;
                        this.presenter.computeMd5(3, path, "");
                        if (UmengTools.getBoolean(this.presenter.context, "banner", "banner", false)) {
                            cloudDecryptBtn.setText("云解密(剩余" + BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0) + "次)");
                        }
                        historyIcon.setOnClickListener(new PasswordFieldClickListener(this));
                        passwordClearBtn.setOnClickListener(new FilePathClickListener(this));
                        cloudDecryptBtn.setOnClickListener(new CloudDecryptClickListener(this));
                        this.presenter.passwordToggle.setOnClickListener(new StartDecryptClickListener(this));
                        this.presenter.view.bindInputField(this.presenter.view.findInputField(dialogView));
                        this.presenter.view.showPasswordDialog(dialogView, new PasswordDialogShowListener(this, path));
                        return;
                    }
                    System.out.println(path);
                    // An unencrypted .zip is extracted by RarExtractOnSubscribe through
                    // archiveReader.extractRar.
                    subscription = Observable.create(new RarExtractOnSubscribe(this, path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RarExtractSubscriber(this));
                    this.presenter.subscriptions.add(subscription);
                    return;
                case ".rar2":
                    // .rar2 goes through SevenZipExtractOnSubscribe. Every other extension goes
                    // through ZipExtractOnSubscribe, which returns a status code.
                    subscription = Observable.create(new SevenZipExtractOnSubscribe(this, path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SevenZipExtractSubscriber(this));
                    this.presenter.subscriptions.add(subscription);
                    return;
                default:
                    subscription = Observable.create(new ZipExtractOnSubscribe(this, path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ZipExtractSubscriber(this, path));
                    this.presenter.subscriptions.add(subscription);
                    return;
            }
        }

        /**
         * Maps the status code from extractZip to a message: 0 success, 2 opens the password
         * dialog for the same archive and subfolder, 8 a wrong password, and anything else
         * failure.
         */
        class ZipExtractSubscriber extends Subscriber<Integer> {
            final FileOpenListener listener;
            final String path;

            ZipExtractSubscriber(FileOpenListener listener, String path) {
                this.listener = listener;
                this.path = path;
            }

            @Override
            public void onStart() {
                this.listener.presenter.view.showProgressMessage(this.listener.presenter.context.getString(R.string.extract_wait));
            }

            @Override
            public void onCompleted() {
                this.listener.presenter.view.dismissLoading();
                this.listener.presenter.view.resetProgress();
                this.listener.presenter.view.refreshList();
                this.listener.presenter.updateActionState();
            }

            @Override
            public void onError(Throwable e_Var) {
                this.listener.presenter.view.showError(e_Var.getMessage());
                onCompleted();
            }

            @Override
            public void onNext(Integer integer) {
                if (integer.intValue() == 0) {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_success));
                } else if (integer.intValue() == 2) {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_need_password));
                    this.listener.presenter.initPasswordView(this.path, this.listener.subDir);
                } else if (integer.intValue() == 8) {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_password_error));
                } else {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_failure));
                }
            }
        }

        class ZipExtractOnSubscribe implements Observable.OnSubscribe<Integer> {
            final FileOpenListener listener;
            final String path;

            ZipExtractOnSubscribe(FileOpenListener listener, String str) {
                this.listener = listener;
                path = str;
            }

            public void call(Subscriber<? super Integer> k) {
                String targetPath = this.listener.presenter.outputFolder(path);
                // With a null or empty subDir, files are extracted straight into that folder.
                // Otherwise they go into its subDir.
                if (!TextUtils.isEmpty(this.listener.subDir)) {
                    targetPath = targetPath + File.separator + this.listener.subDir;
                }
                // null means no password. When one is needed, extractZip reports code 2 and the
                // subscriber asks for it.
                k.onNext(Integer.valueOf(this.listener.presenter.archiveReader.extractZip(path, targetPath, null)));
                k.onCompleted();
            }
        }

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

        class CloudDecryptClickListener implements View.OnClickListener {
            final FileOpenListener listener;

            CloudDecryptClickListener(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                // The banner flag and the counter are checked together. With lookups left, the
                // lookup runs now if the digest is known; otherwise pendingCloudDecrypt makes the
                // what=3 handler case start it.
                if (UmengTools.getBoolean(this.listener.presenter.context, "banner", "banner", false) && BootApplication.getInstance().getPreferences().getInt("jiemitimes", 0) <= 0) {
                    MToast.makeTextShort(this.listener.presenter.context, "您的云解密次数不足，去签到领取吧！");
                    this.listener.presenter.context.startActivity(new Intent(this.listener.presenter.context, QianDaoActivity.class));
                } else if (TextUtils.isEmpty(this.listener.presenter.fileMd5)) {
                    this.listener.presenter.view.showProgressMessage("正在进行云解密...");
                    this.listener.presenter.pendingCloudDecrypt = true;
                } else {
                    this.listener.presenter.view.showProgressMessage("正在进行云解密...");
                    this.listener.presenter.fetchCloudPassword(this.listener.presenter.fileMd5);
                }
            }
        }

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

        class PasswordDialogShowListener implements DialogInterface.OnShowListener {
            final FileOpenListener listener;
            final String path;

            PasswordDialogShowListener(FileOpenListener listener, String path) {
                this.listener = listener;
                this.path = path;
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Clears any password from an earlier archive, so only what the user confirms here
                // is used.
                this.listener.presenter.decodedPassword = "";
                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PasswordConfirmClickListener(this, dialogInterface));
                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });
            }

            class PasswordConfirmClickListener implements View.OnClickListener {
                final DialogInterface dialog;
                final PasswordDialogShowListener showListener;

                PasswordConfirmClickListener(PasswordDialogShowListener showListener, DialogInterface dialogInterface) {
                    this.showListener = showListener;
                    this.dialog = dialogInterface;
                }

                @Override
                public void onClick(View view) {
                    // The field is read on the main thread when the user confirms, before the job
                    // moves to io.
                    this.showListener.listener.presenter.decodedPassword = this.showListener.listener.presenter.passwordEdit.getText().toString();
                    Subscription subscription = Observable.create(new PasswordTryOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PasswordCheckSubscriber(this));
                    this.showListener.listener.presenter.subscriptions.add(subscription);
                }

                /**
                 * Reports success or failure of a password attempt as a boolean; the archive is
                 * encrypted, so a failure is reported as a wrong password.
                 */
                class PasswordCheckSubscriber extends Subscriber<Boolean> {
                    final PasswordConfirmClickListener confirmListener;

                    PasswordCheckSubscriber(PasswordConfirmClickListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }

                    @Override
                    public void onStart() {
                        // The password dialog closes as soon as the attempt starts.
                        this.confirmListener.dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        this.confirmListener.showListener.listener.presenter.view.dismissLoading();
                        this.confirmListener.showListener.listener.presenter.view.resetProgress();
                        this.confirmListener.showListener.listener.presenter.view.refreshList();
                        this.confirmListener.showListener.listener.presenter.updateActionState();
                    }

                    @Override
                    public void onError(Throwable e_Var) {
                        this.confirmListener.showListener.listener.presenter.view.showError(e_Var.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(Boolean bool) {
                        if (bool.booleanValue()) {
                            this.confirmListener.showListener.listener.presenter.view.showMessage(this.confirmListener.showListener.listener.presenter.view.getString(R.string.extract_success));
                        } else {
                            this.confirmListener.showListener.listener.presenter.view.showMessage(this.confirmListener.showListener.listener.presenter.view.getString(R.string.extract_failure_password));
                        }
                    }
                }

                class PasswordTryOnSubscribe implements Observable.OnSubscribe<Boolean> {
                    final PasswordConfirmClickListener confirmListener;

                    PasswordTryOnSubscribe(PasswordConfirmClickListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }

                    public void call(Subscriber<? super Boolean> k) {
                        String targetPath = this.confirmListener.showListener.listener.presenter.outputFolder(this.confirmListener.showListener.path);
                        if (!TextUtils.isEmpty(this.confirmListener.showListener.listener.subDir)) {
                            targetPath = targetPath + File.separator + this.confirmListener.showListener.listener.subDir;
                        }
                        // On success, the password joins the PswItem history. A non-empty password
                        // is also hashed with what 2, which leads to submitPassword when the
                        // extra-password setting is on. The shown folder is then rescanned.
                        boolean result = this.confirmListener.showListener.listener.presenter.archiveReader.extractPasswordArchive(this.confirmListener.showListener.path, targetPath, this.confirmListener.showListener.listener.presenter.decodedPassword, new PasswordProgressCallback(this));
                        if (result) {
                            PswItem.addPsw(this.confirmListener.showListener.listener.presenter.decodedPassword);
                            if (!TextUtils.isEmpty(this.confirmListener.showListener.listener.presenter.decodedPassword) && AppSettings.isExtraPasswordEnabled()) {
                                this.confirmListener.showListener.listener.presenter.computeMd5(2, this.confirmListener.showListener.path, this.confirmListener.showListener.listener.presenter.decodedPassword);
                            }
                            this.confirmListener.showListener.listener.presenter.notifyFilesChanged(this.confirmListener.showListener.listener.presenter.currentPath);
                        }
                        k.onNext(Boolean.valueOf(result));
                        k.onCompleted();
                    }

                    class PasswordProgressCallback implements ArchiveExtractor.ProgressListener {
                        final PasswordTryOnSubscribe tryOnSubscribe;

                        PasswordProgressCallback(PasswordTryOnSubscribe tryOnSubscribe) {
                            this.tryOnSubscribe = tryOnSubscribe;
                        }

                        @Override
                        public void onProgress() {
                            // Called for each extraction step on the extraction thread.
                            this.tryOnSubscribe.confirmListener.showListener.listener.presenter.view.setTitleRes(1);
                        }

                        @Override
                        public void onStart(int totalSize) {
                            // totalSize comes from the extractor and sizes the progress item.
                            this.tryOnSubscribe.confirmListener.showListener.listener.presenter.view.showProgressItem(totalSize, this.tryOnSubscribe.confirmListener.showListener.listener.presenter.context.getString(R.string.extract_wait));
                        }
                    }
                }
            }
        }

        /**
         * Same finish as ZipExtractSubscriber, but it only tells success from failure.
         */
        class RarExtractSubscriber extends Subscriber<Boolean> {
            final FileOpenListener listener;

            RarExtractSubscriber(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                this.listener.presenter.view.dismissLoading();
                this.listener.presenter.view.resetProgress();
                this.listener.presenter.view.refreshList();
                this.listener.presenter.updateActionState();
            }

            @Override
            public void onError(Throwable e_Var) {
                this.listener.presenter.view.showError(e_Var.getMessage());
                onCompleted();
            }

            @Override
            public void onNext(Boolean bool) {
                if (bool.booleanValue()) {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_success));
                } else {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_failure));
                }
            }
        }

        class RarExtractOnSubscribe implements Observable.OnSubscribe<Boolean> {
            final FileOpenListener listener;
            final String path;

            RarExtractOnSubscribe(FileOpenListener listener, String path) {
                this.listener = listener;
                this.path = path;
            }

            public void call(Subscriber<? super Boolean> k) {
                String targetPath = this.listener.presenter.outputFolder(this.path);
                if (!TextUtils.isEmpty(this.listener.subDir)) {
                    targetPath = targetPath + File.separator + this.listener.subDir;
                }
                // The result of extractRar is the success flag shown by RarExtractSubscriber.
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
                    this.extractOnSubscribe.listener.presenter.view.setTitleRes(1);
                }

                @Override
                public void onStart(int totalSize) {
                    this.extractOnSubscribe.listener.presenter.view.showProgressItem(totalSize, this.extractOnSubscribe.listener.presenter.context.getString(R.string.extract_wait));
                }
            }
        }

        class SevenZipExtractSubscriber extends Subscriber<Boolean> {
            final FileOpenListener listener;

            SevenZipExtractSubscriber(FileOpenListener listener) {
                this.listener = listener;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                this.listener.presenter.view.dismissLoading();
                this.listener.presenter.view.resetProgress();
                this.listener.presenter.view.refreshList();
                this.listener.presenter.updateActionState();
            }

            @Override
            public void onError(Throwable e_Var) {
                this.listener.presenter.view.showError(e_Var.getMessage());
                onCompleted();
            }

            @Override
            public void onNext(Boolean bool) {
                if (bool.booleanValue()) {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_success));
                } else {
                    this.listener.presenter.view.showMessage(this.listener.presenter.view.getString(R.string.extract_failure));
                }
            }
        }

        class SevenZipExtractOnSubscribe implements Observable.OnSubscribe<Boolean> {
            final FileOpenListener listener;
            final String path;

            SevenZipExtractOnSubscribe(FileOpenListener listener, String str) {
                this.listener = listener;
                this.path = str;
            }

            public void call(Subscriber<? super Boolean> k) {
                String targetPath = this.listener.presenter.outputFolder(this.path);
                if (!TextUtils.isEmpty(this.listener.subDir)) {
                    targetPath = targetPath + File.separator + this.listener.subDir;
                }
                this.listener.presenter.archiveReader.extractSevenZip(this.path, targetPath, new SevenZipProgressCallback(this));
                // Success is reported whatever extractSevenZip did; only an exception it throws
                // could reach onError.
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
                    this.extractOnSubscribe.listener.presenter.view.setTitleRes(1);
                }

                @Override
                public void onStart(int totalSize) {
                    this.extractOnSubscribe.listener.presenter.view.showProgressItem(totalSize, this.extractOnSubscribe.listener.presenter.context.getString(R.string.extract_wait));
                }
            }
        }
    }

    /**
     * Carries the archive path and subfolder for a retry of the password extraction.
     * RetryExtractClickListener closes the dialog and runs extractZip again with the typed
     * password.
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

        class RetryExtractClickListener implements View.OnClickListener {
            final DialogInterface dialog;
            final ResetOnShowListener resetListener;

            RetryExtractClickListener(ResetOnShowListener resetListener, DialogInterface dialogInterface) {
                this.resetListener = resetListener;
                this.dialog = dialogInterface;
            }

            @Override
            public void onClick(View view) {
                this.dialog.dismiss();
                Subscription subscription = Observable.create(new RetryExtractOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetryExtractSubscriber(this));
                this.resetListener.presenter.subscriptions.add(subscription);
            }

            /**
             * Same status codes as ZipExtractSubscriber. Code 0 also stores the password and, when
             * it is non-empty and the setting is on, hashes the archive with what 2 for
             * submitPassword. Code 2 reopens the password dialog.
             */
            class RetryExtractSubscriber extends Subscriber<Integer> {
                final RetryExtractClickListener clickListener;

                RetryExtractSubscriber(RetryExtractClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onStart() {
                    this.clickListener.resetListener.presenter.view.showProgressMessage(this.clickListener.resetListener.presenter.context.getString(R.string.extract_wait));
                }

                @Override
                public void onCompleted() {
                    this.clickListener.resetListener.presenter.view.dismissLoading();
                    this.clickListener.resetListener.presenter.view.resetProgress();
                    this.clickListener.resetListener.presenter.view.refreshList();
                    this.clickListener.resetListener.presenter.updateActionState();
                }

                @Override
                public void onError(Throwable e_Var) {
                    this.clickListener.resetListener.presenter.view.showError(e_Var.getMessage());
                    onCompleted();
                }

                @Override
                public void onNext(Integer integer) {
                    this.clickListener.resetListener.presenter.view.dismissLoading();
                    if (integer.intValue() == 0) {
                        this.clickListener.resetListener.presenter.view.showMessage(this.clickListener.resetListener.presenter.view.getString(R.string.extract_success));
                        PswItem.addPsw(this.clickListener.resetListener.presenter.decodedPassword);
                        if (!TextUtils.isEmpty(this.clickListener.resetListener.presenter.decodedPassword) && AppSettings.isExtraPasswordEnabled()) {
                            this.clickListener.resetListener.presenter.computeMd5(2, this.clickListener.resetListener.path, this.clickListener.resetListener.presenter.decodedPassword);
                        }
                    } else if (integer.intValue() == 2) {
                        this.clickListener.resetListener.presenter.initPasswordView(this.clickListener.resetListener.path, this.clickListener.resetListener.subDir);
                        this.clickListener.resetListener.presenter.view.showMessage(this.clickListener.resetListener.presenter.view.getString(R.string.extract_failure_password));
                    } else if (integer.intValue() == 8) {
                        this.clickListener.resetListener.presenter.view.showMessage(this.clickListener.resetListener.presenter.view.getString(R.string.extract_password_error));
                    } else {
                        this.clickListener.resetListener.presenter.view.showMessage(this.clickListener.resetListener.presenter.view.getString(R.string.extract_failure));
                    }
                }
            }

            class RetryExtractOnSubscribe implements Observable.OnSubscribe<Integer> {
                final RetryExtractClickListener clickListener;

                RetryExtractOnSubscribe(RetryExtractClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                public void call(Subscriber<? super Integer> k) {
                    // Reads the password field from the io thread where this job body runs.
                    this.clickListener.resetListener.presenter.decodedPassword = this.clickListener.resetListener.presenter.passwordEdit.getText().toString();
                    String targetPath = this.clickListener.resetListener.presenter.outputFolder(this.clickListener.resetListener.path);
                    if (!TextUtils.isEmpty(ResetOnShowListener.this.subDir)) {
                        targetPath = targetPath + File.separator + ResetOnShowListener.this.subDir;
                    }
                    int result = this.clickListener.resetListener.presenter.archiveReader.extractZip(this.clickListener.resetListener.path, targetPath, this.clickListener.resetListener.presenter.decodedPassword);
                    k.onNext(Integer.valueOf(result));
                    // Only a successful extraction rescans the folder shown, after the result has
                    // been emitted.
                    if (result == 0) {
                        this.clickListener.resetListener.presenter.notifyFilesChanged(this.clickListener.resetListener.presenter.currentPath);
                    }
                    k.onCompleted();
                }
            }
        }
    }
}
