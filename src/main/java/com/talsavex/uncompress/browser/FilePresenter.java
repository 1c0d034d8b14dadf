/*
 * Presenter behind the file browser screen. It lists folders or filtered searches on the IO
 * scheduler and hands the results to the view on the main thread, and it runs delete, hide/unhide,
 * rename and remark actions behind confirmation dialogs. init must run first, because it creates
 * the model and file helper and sets the default sort, filter and navigation state that listing
 * reads. Each Rx chain is stored in the inherited subscriptions collection. sortType, filterType,
 * currentFolder and scrollPosition are set from outside or by the load methods, and they are read
 * when the next list is built.
 */
package com.talsavex.uncompress.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.library.base.BasePresenter;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.ExtractModel;
import com.talsavex.uncompress.fileops.ShareHelper;
import com.talsavex.uncompress.ui.view.FileView;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.MediaStoreUtils;
import com.google.android.material.textfield.TextInputLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.observables.GroupedObservable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilePresenter extends BasePresenter<FileView> {

    /**
     * File operations helper, package-private because RenameOnSubscribe calls its rename through
     * the presenter.
     */
    ShareHelper fileOperator;
    private ExtractModel fileModel;
    /**
     * Read only by updateActionState: values 2 through 5 turn loading off, and any other value
     * turns it on.
     */
    public int navState;
    /**
     * Selects the sort in listFiles: 80 to 84 pick name, time, size, type and extension, and any
     * other value keeps the search order.
     */
    public int sortType;
    /**
     * Only 113 makes listFiles apply the model's filter; the init default 112 leaves the list
     * unfiltered.
     */
    public int filterType;
    /**
     * Passed as the parent folder to the model's search in the filtered loads.
     */
    public FileItem currentFolder;
    /**
     * List position handed to showFileList; the At load variants overwrite it, and the others
     * reuse the last stored value.
     */
    private int scrollPosition;
    /**
     * True after a folder listing is shown, false after a filtered listing.
     */
    public boolean isDirectoryMode;
    public boolean checkable;

    public FilePresenter() {
    }

    /**
     * Searches under path through the model, then sorts and optionally filters that same list
     * before returning it. A null search result is returned as null, with no sort or filter.
     */
    private ArrayList<FileItem> listFiles(String path, FileItem parentFolder) {
        ArrayList<FileItem> fileList = fileModel.searchFiles(path, parentFolder, context.getContentResolver());
        if (fileList == null)
            return null;

        // apply the selected sort order
        switch (sortType) {
            case 80:
                fileModel.sortByName(fileList);
                break;
            case 81:
                fileModel.sortByTime(fileList);
                break;
            case 82:
                fileModel.sortBySize(fileList);
                break;
            case 83:
                fileModel.sortByType(fileList);
                break;
            case 84:
                fileModel.sortByExtension(fileList);
                break;
            default:
                break;
        }

        // Example: with init's defaults, sortType 80 sorts by name and filterType 112 skips
        // applyFilter, so the sorted list comes back whole.
        if (filterType == 113) {
            fileModel.applyFilter(fileList);
            return fileList;
        } else {
            return fileList;
        }
    }

    /**
     * Asks for confirmation, then deletes the items off the main thread.
     */
    public void deleteFiles(final ArrayList<FileItem> items, final ArrayList<Integer> positions) {
        mvpView.createAlertDialog(mvpView.getStringRes(R.string.dialog_delete_title), mvpView.getStringRes(R.string.dialog_delete_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // directories and plain files are deleted in separate groups
                Subscription subscription = Observable.from(items).groupBy(new Func1<FileItem, Boolean>() {

                    // Keys each item by isDirectory, so groupBy makes at most two groups, and only
                    // for keys that occur. An empty items list makes no group, so no result or
                    // hideDialog follows.
                    public Boolean call(FileItem item) {
                        return Boolean.valueOf(item.isDirectory());
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new Action1<GroupedObservable<Boolean, FileItem>>() {

                    public void call(final GroupedObservable<Boolean, FileItem> group) {
                        // Maps each item to its own success, calling deleteDirectory or deleteFile
                        // by the group's key, and removes only deleted paths from the media store.
                        Subscription s = group.map(new Func1<FileItem, Boolean>() {
                            public Boolean call(FileItem item) {
                                boolean done;
                                if ((Boolean) group.getKey().booleanValue()) {
                                    done = FilePresenter.this.fileOperator.deleteDirectory(item.getPath());
                                } else {
                                    done = FilePresenter.this.fileOperator.deleteFile(item.getPath());
                                }
                                if (done)
                                    MediaStoreUtils.deleteMediaFile(FilePresenter.this.context, item.getPath());
                                return done;
                            }
                        }).reduce(Boolean.TRUE, new Func2<Boolean, Boolean, Boolean>() {
                            // reduce starts at true and ANDs each item's result, so each group
                            // emits one value: for three files where the second fails, true &&
                            // true && false && true gives false.
                            public Boolean call(Boolean acc, Boolean ok) {
                                return acc.booleanValue() && ok.booleanValue();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

                            // Runs once per group, so a mix of files and folders calls hideDialog
                            // twice.
                            public void onCompleted() {
                                FilePresenter.this.mvpView.hideDialog();
                            }

                            // onError reuses onCompleted so the dialog is hidden on failure too.
                            public void onError(Throwable e) {
                                FilePresenter.this.mvpView.showError(e.getMessage());
                                onCompleted();
                            }

                            // On success, each entry of positions is passed to showToastRes before
                            // the summary message; a false result shows only the second message.
                            public void onNext(Boolean success) {
                                if (success.booleanValue()) {
                                    Iterator<Integer> iterator = positions.iterator();
                                    while (true) {
                                        if (iterator.hasNext()) {
                                            Integer message = iterator.next();
                                            FilePresenter.this.mvpView.showToastRes(message);
                                            continue;
                                        }
                                        FilePresenter.this.mvpView.showMessage(FilePresenter.this.mvpView.getStringRes(R.string.remove_source_tip));
                                        return;
                                    }
                                }
                                FilePresenter.this.mvpView.showMessage(FilePresenter.this.mvpView.getStringRes(R.string.remove_source_tip2));
                            }
                        });
                        // The inner group subscription is tracked apart from the outer one.
                        FilePresenter.this.subscriptions.add(s);
                    }
                });
                FilePresenter.this.subscriptions.add(subscription);
            }
        });
    }

    /**
     * Confirms, then deletes each item's images from the media store by matching bucket_id to the
     * item's id. The delete runs in onNext, which is on the main thread because of observeOn.
     */
    public void deleteFromMediaStore(final ArrayList<FileItem> items, final ArrayList<Integer> positions) {
        mvpView.createAlertDialog(mvpView.getStringRes(R.string.dialog_delete_title), mvpView.getStringRes(R.string.dialog_delete_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Subscription subscription = Observable.from(items).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FileItem>() {

                    public void onCompleted() {
                        FilePresenter.this.mvpView.hideDialog();
                    }

                    public void onError(Throwable e) {
                        FilePresenter.this.mvpView.showError(e.getMessage());
                        onCompleted();
                    }

                    public void onNext(FileItem item) {
                        FilePresenter.this.context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "bucket_id = " + item.getId(), null);
                        // The positions are shown again for every item, followed by the same
                        // message each time.
                        Iterator<Integer> iterator = positions.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                Integer message = iterator.next();
                                FilePresenter.this.mvpView.showToastRes(message);
                                continue;
                            }
                            FilePresenter.this.mvpView.showMessage(FilePresenter.this.mvpView.getStringRes(R.string.remove_source_tip));
                            return;
                        }
                    }
                });
                FilePresenter.this.subscriptions.add(subscription);
            }
        });
    }

    /**
     * Edits a free-text remark for exactly one selected file; any other count only shows a
     * warning. The remark is stored under the file's path through AppSettings and copied into the
     * item shown at positions.get(0).
     */
    public void editRemark(final ArrayList<FileItem> files, final ArrayList<Integer> positions) {
        if (files.size() != 1) {
            mvpView.showMessage(mvpView.getStringRes(R.string.warning_select_few));
            return;
        }
        final View view = mvpView.getContentView();
        final TextInputLayout textInputLayout = mvpView.findInputLayout(view);
        final EditText input = mvpView.findEditText(view);
        String oldRemark = files.get(0).getRemark();
        final String path = files.get(0).getPath();
        textInputLayout.setHint(mvpView.getStringRes(R.string.menu_remark));
        // An existing remark is prefilled and fully selected, so typing replaces it.
        if (!TextUtils.isEmpty(oldRemark)) {
            input.setText(oldRemark);
            input.setSelection(0, oldRemark.length());
        }
        mvpView.bindEditText(mvpView.findEditText(view));
        mvpView.createShowingDialog(view, new DialogInterface.OnShowListener() {
            // The buttons get their listeners after show, so the positive one replaces the
            // dialog's automatic dismiss; that listener dismisses the dialog itself in onStart.
            public void onShow(final DialogInterface dialogInterface) {

                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final String remark = input.getText().toString();
                        // Observable.just(null) carries no data; it only makes the save run in
                        // onNext on the main thread after the subscription starts.
                        Subscription subscription = Observable.just(null).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

                            public void onCompleted() {
                                FilePresenter.this.mvpView.finishView();
                                FilePresenter.this.mvpView.hideDialog();
                            }

                            public void onError(Throwable e) {
                                FilePresenter.this.mvpView.showError(e.getMessage());
                                onCompleted();
                            }

                            public void onNext(Object result) {
                                AppSettings.putStringValue(path, remark);
                                Integer position = positions.get(0);
                                FileItem fileItem = files.get(0);
                                fileItem.setRemark(remark);
                                FilePresenter.this.mvpView.updateItem(fileItem, position);
                                FilePresenter.this.mvpView.showMessage(FilePresenter.this.mvpView.getStringRes(R.string.remark_suc));
                            }

                            // onStart runs during subscribe on the clicking thread, so the dialog
                            // and progress are dismissed before the save.
                            public void onStart() {
                                dialogInterface.dismiss();
                                FilePresenter.this.mvpView.dismissProgress();
                            }
                        });
                        FilePresenter.this.subscriptions.add(subscription);
                    }
                });
                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Cancel only dismisses; nothing is saved.
                        dialogInterface.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns whatever the helper's openFile reports for the file.
     */
    public boolean canAccess(Context paramContext, File paramFile) {
        return fileOperator.openFile(paramContext, paramFile);
    }

    /**
     * Must run before any load or action. It creates the model and helper that the other methods
     * use, and it resets sort to 80 (name), filter to 112 (none), navState to 0 and scrollPosition
     * to 0.
     */
    @Override
    public void init() {
        fileModel = new ExtractModel();
        fileOperator = new ShareHelper();
        navState = 0;
        sortType = 80;
        filterType = 112;
        scrollPosition = 0;
        isDirectoryMode = true;
    }

    /**
     * Returns the helper's shareFiles result for the list.
     */
    public boolean canAccessAll(Context paramContext, List<File> paramList) {
        return fileOperator.shareFiles(paramContext, paramList);
    }

    /**
     * Example: after init, navState is 0, which is outside 2 to 5, so the view is set to loading.
     */
    public void updateActionState() {
        int state = navState;
        if (state != 2 && state != 3 && state != 4 && state != 5) {
            mvpView.setLoading(true);
            return;
        }
        mvpView.setLoading(false);
    }

    /**
     * defer holds back the listing until subscription, so it runs on the IO scheduler. The view
     * then gets the title with the item count and the list at the stored scrollPosition.
     */
    public void loadFolder(final String path) {
        Subscription subscription = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(fileModel.listFolder(path, context.getContentResolver()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {

            // Empty: this variant keeps the last scrollPosition.
            public void call() {
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {

            public void onCompleted() {
                mvpView.finishView();
            }

            // The error is shown and then routed to onCompleted, so finishView runs on both paths.
            public void onError(Throwable e) {
                mvpView.showError(e.getMessage());
                onCompleted();
            }

            public void onNext(ArrayList<FileItem> items) {
                // Example: with 7 listed items, the title is the browser string, two spaces, then
                // 7.
                mvpView.showTitle(mvpView.getStringRes(R.string.tip_navi_file_browser) + "  " + items.size());
                mvpView.showFileList(items, scrollPosition);
                isDirectoryMode = true;
            }

            // Called by subscribe on the caller's thread, before the listing starts.
            public void onStart() {
                mvpView.dismissProgress();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Same as loadFolder, except doOnSubscribe stores position first, so the list opens there and
     * later loads keep it. Example: loadFolderAt(path, 12) shows the list at 12, and a later
     * loadFolder reuses 12.
     */
    public void loadFolderAt(final String path, final int position) {
        Subscription subscription = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(fileModel.listFolder(path, context.getContentResolver()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                scrollPosition = position;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            public void onCompleted() {
                mvpView.finishView();
            }

            public void onError(Throwable e) {
                mvpView.showError(e.getMessage());
                onCompleted();
            }

            public void onNext(ArrayList<FileItem> items) {
                mvpView.showTitle(mvpView.getStringRes(R.string.tip_navi_file_browser) + "  " + items.size());
                mvpView.showFileList(items, scrollPosition);
                isDirectoryMode = true;
            }

            public void onStart() {
                mvpView.dismissProgress();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Lists through listFiles with currentFolder as parent, so the sort and filter settings apply.
     * The results go to showRenameResults with includeHidden, and isDirectoryMode is switched off.
     */
    public void loadFiltered(final String path, final boolean includeHidden) {
        Subscription subscription = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(listFiles(path, currentFolder));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            public void onCompleted() {
                mvpView.finishView();
            }

            public void onError(Throwable e) {
                mvpView.showError(e.getMessage());
                onCompleted();
            }

            public void onNext(ArrayList<FileItem> items) {
                mvpView.showTitle(mvpView.getStringRes(R.string.recursive) + "  " + items.size());
                mvpView.showRenameResults(items, includeHidden);
                isDirectoryMode = false;
            }

            public void onStart() {
                mvpView.dismissProgress();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Filtered counterpart of loadFolderAt: it stores position at subscribe time, before the
     * listing.
     */
    public void loadFilteredAt(final String path, final boolean includeHidden, final int position) {
        Subscription subscription = Observable.defer(new Func0<Observable<ArrayList<FileItem>>>() {
            public Observable<ArrayList<FileItem>> call() {
                return Observable.just(listFiles(path, currentFolder));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                scrollPosition = position;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<FileItem>>() {
            public void onCompleted() {
                mvpView.finishView();
            }

            public void onError(Throwable e) {
                mvpView.showError(e.getMessage());
                onCompleted();
            }

            public void onNext(ArrayList<FileItem> items) {
                mvpView.showTitle(mvpView.getStringRes(R.string.recursive) + "  " + items.size());
                mvpView.showRenameResults(items, includeHidden);
                isDirectoryMode = false;
            }

            public void onStart() {
                mvpView.dismissProgress();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Renames exactly one selected file through a dialog whose state lives in RenameShowListener;
     * the rename itself starts from that dialog's confirm button.
     */
    public void rename(final ArrayList<FileItem> files, final ArrayList<Integer> positions) {
        if (files.size() != 1) {
            mvpView.showMessage(mvpView.getStringRes(R.string.warning_select_few));
            return;
        }
        final View view = mvpView.getContentView();
        final TextInputLayout textInputLayout = mvpView.findInputLayout(view);
        final EditText editText = mvpView.findEditText(view);
        FileItem fileItem = files.get(0);
        final String name = fileItem.getName();
        final String path = fileItem.getPath();
        editText.setText(name);
        // Preselects the name without its extension: "report.pdf" selects 0 to 6, which is
        // "report". A name whose only dot comes first, such as ".nomedia", gets an empty selection
        // at 0.
        if (name.contains(".")) {
            editText.setSelection(0, name.lastIndexOf("."));
        } else {
            editText.setSelection(0, name.length());
        }
        mvpView.bindEditText(mvpView.findEditText(view));
        mvpView.createShowingDialog(view, new RenameShowListener(this, editText, textInputLayout, path, positions, fileItem));
    }

    /**
     * Shows the one selected item in a cancelable dialog; cancelling hides it and refreshes the
     * loading state from navState.
     */
    public void showDetails(ArrayList<FileItem> files) {
        if (files.size() != 1) {
            mvpView.showMessage(mvpView.getStringRes(R.string.warning_select_few));
            return;
        }
        mvpView.showCancelableDialog(files.get(0), new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                mvpView.hideDialog();
                updateActionState();
            }
        });
    }

    /**
     * Confirms, then toggles each file's visibility off the main thread. Items with isShow true
     * are hidden and the others unhidden, and each changed path is rescanned under its new name.
     */
    public void toggleHidden(final ArrayList<FileItem> files) {
        mvpView.createAlertDialog(mvpView.getStringRes(R.string.toggle_hidden_file), mvpView.getStringRes(R.string.toggles_hidden_file_message), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // visible files get hidden, hidden files get shown
                Subscription subscription = Observable.from(files).groupBy(new Func1<FileItem, Boolean>() {
                    public Boolean call(FileItem fileItem) {
                        return fileItem.isShow();
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new Action1<GroupedObservable<Boolean, FileItem>>() {
                    public void call(final GroupedObservable<Boolean, FileItem> group) {
                        // all emits one value per group and stops at the first item whose toggle
                        // fails, so later items in that group are not attempted and the group
                        // reports false.
                        Subscription s = group.all(new Func1<FileItem, Boolean>() {
                            public Boolean call(FileItem fileItem) {
                                boolean done;
                                String str;
                                if ((Boolean) group.getKey().booleanValue()) {
                                    done = FilePresenter.this.fileOperator.hide(fileItem.getPath(), fileItem.getName());
                                    // Example: hiding /sdcard/a/notes.txt targets
                                    // /sdcard/a/.notes.txt; unhiding .notes.txt removes the first
                                    // dot and gives notes.txt.
                                    str = (new File(fileItem.getPath())).getParent() + File.separator + "." + fileItem.getName();
                                } else {
                                    done = FilePresenter.this.fileOperator.unhide(fileItem.getPath(), fileItem.getName());
                                    str = (new File(fileItem.getPath())).getParent() + File.separator + fileItem.getName().replaceFirst("\\.", "");
                                }
                                // Only a successful toggle touches the media store.
                                if (done)
                                    MediaStoreUtils.deleteAndRescan(FilePresenter.this.context, fileItem.getPath(), str);
                                return done;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

                            // As in deleteFiles, this runs once per group, and it also refreshes
                            // the loading state.
                            public void onCompleted() {
                                FilePresenter.this.mvpView.hideDialog();
                                updateActionState();
                            }

                            public void onError(Throwable e) {
                                FilePresenter.this.mvpView.showError(e.getMessage());
                                onCompleted();
                            }

                            public void onNext(Boolean success) {
                                if (success.booleanValue()) {
                                    FilePresenter.this.mvpView.showMessage(FilePresenter.this.mvpView.getStringRes(R.string.hidden_msg));
                                    return;
                                }
                                FilePresenter.this.mvpView.showMessage(FilePresenter.this.mvpView.getStringRes(R.string.no_hidden_msg));
                            }
                        });
                        FilePresenter.this.subscriptions.add(s);
                    }
                });
                FilePresenter.this.subscriptions.add(subscription);
            }
        });
    }

}
