/*
 * Lets the user browse local storage and return either one directory path or a list of selected
 * files to the caller, chosen by the key_showfile extra. pathStack and the tab bar move together:
 * entry 0 is the empty string for the storage-roots list, and each deeper level adds one stack
 * entry and one tab, which is how popToTab maps a tab index to a stack size. loadDirectory and
 * loadStorageRoots refill fileItems and the adapter; navigateToPath rebuilds the stack from a full
 * path. Folder creation runs through FolderDialogListener, and external storage on API 22+ needs a
 * document-tree grant checked in handleTreeUri.
 */
package com.talsavex.uncompress.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.base.ActivityConfig;
import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.adapter.FileListAdapter;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.ExtractModel;
import com.talsavex.uncompress.ui.widget.TabView;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.DialogUtils;
import com.talsavex.uncompress.util.FileTypeUtil;
import com.talsavex.uncompress.util.FileUriUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.talsavex.uncompress.util.StorageUtils;
import com.talsavex.uncompress.widget.ItemsDialogFragment;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.mengpeng.mphelper.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

@Route(path = "/app/com/talsavex/uncompress/ui/activity/FileSelectActivity")
public class FileSelectActivity extends ThematicActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fam_add)
    FloatingActionMenu famAdd;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appbar;
    @BindView(R.id.tab_view)
    TabView mTabView;

    /**
     * Bottom entry is always "" after navigateToPath; an empty top means the roots list is
     * showing.
     */
    Stack<String> pathStack;
    ArrayList<FileItem> fileItems = new ArrayList<>();
    FileListAdapter fileAdapter;
    /**
     * Last clicked item; refreshCurrent opens it after a tree grant is handled.
     */
    FileItem selectedItem;

    /**
     * Path last given to loadDirectory; confirmSelection returns it in folder mode, and it is ""
     * on the roots list.
     */
    private String currentPath = "";
    /**
     * True lets files be listed and selected; false lists directories only, because buildFileItem
     * returns null for files.
     */
    private boolean showFile = false;

    @Override
    protected int getLayoutId() {
        return R.layout.folder_layout;
    }

    @Override
    protected ActivityConfig getView() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra gives null here, which initViews replaces with the internal storage
        // path.
        currentPath = getIntent().getStringExtra("key_filepath");
        //判断如果是true，则显示文件
        showFile = getIntent().getBooleanExtra("key_showfile", false);
        setSupportActionBar(toolbar);
        // 启用返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 点击返回箭头时的行为（自定义处理）
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // 模拟系统返回事件
            }
        });
        // Dark themes get the dark app-bar styles; the theme name then chooses the tab bar colour,
        // with any name outside "1" to "13" falling back to the dark colour.
        String theme = getThemeName();
        if (isDarkTheme()) {
            appbar.getContext().setTheme(R.style.AppTheme_AppBarOverlay);
            toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay);
        } else {
            appbar.getContext().setTheme(R.style.AppTheme_AppBarOverlay_bl);
            toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay_bl);
        }

        switch (theme) {
            case "1":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
                break;
            case "2":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor1));
                break;
            case "3":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor2));
                break;
            case "4":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor3));
                break;
            case "5":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor4));
                break;
            case "6":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor5));
                break;
            case "7":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor6));
                break;
            case "8":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor7));
                break;
            case "9":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor8));
                break;
            case "10":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor10));
                break;
            case "11":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor11));
                break;
            case "12":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor12));
                break;
            case "13":
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor9));
                break;
            default:
                mTabView.setBackgroundColor(getResources().getColor(R.color.backgroundcolor_dark));
                break;
        }

        initViews();
        ToastUtil.show(R.string.long_press_confirm_documnet);
    }

    private void initViews() {
        //添加Title显示
        if (showFile) {
            getSupportActionBar().setTitle("选择文件");
        } else {
            getSupportActionBar().setTitle("选择一个目录");
        }

        pathStack = new Stack<String>();
        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileListAdapter(this);
        recyclerView.setAdapter(fileAdapter);
        // Scoped or empty start paths are replaced by internal storage so that navigateToPath gets
        // a real filesystem path.
        if (FileUriUtils.isScopedPath(currentPath) || TextUtils.isEmpty(currentPath)) {
            currentPath = StorageUtils.getStoragePath(BaseApplication.getInstance().getApplicationContext(), false);
        }
        // navigateToPath returns true when the path lies under no storage root, so the roots list
        // is shown instead.
        if (navigateToPath(currentPath)) {
            loadStorageRoots();
        }

        fileAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedItem = fileItems.get(position);
                // On the roots list the external entry needs a document-tree grant first, so it
                // goes to handleTreeUri instead of opening directly.
                if (TextUtils.isEmpty(pathStack.peek())) {
                    if (selectedItem.getName().equals("外置存储")) {
                        handleTreeUri(null);
                    } else {
                        if (selectedItem.isDirectory()) {
                            addPathTab(selectedItem.getName());
                            loadDirectory(selectedItem.getPath());
                        } else {
                            // Files only toggle selection; they are listed only when showFile is
                            // set.
                            fileAdapter.toggleSelection(position);
                        }
                    }
                } else {
                    if (selectedItem.isDirectory()) {
                        addPathTab(selectedItem.getName());
                        loadDirectory(selectedItem.getPath());
                    } else {
                        fileAdapter.toggleSelection(position);
                    }
                }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current directory, or the roots list when the top is "".
                loadDirectory(pathStack.peek());
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fills the list with internal storage and, in file mode only, external storage, each named
     * for display; either is skipped when its path is empty. The add-folder menu is hidden here
     * because no folder can be made at this level.
     */
    private void loadStorageRoots() {
        famAdd.setVisibility(View.GONE);
        fileItems.clear();
        String internal = StorageUtils.getStoragePath(BaseApplication.getInstance().getApplicationContext(), false);
        if (!TextUtils.isEmpty(internal)) {
            FileItem item = buildFileItem(new File(internal));
            item.setName("内置存储");
            fileItems.add(item);
        }
        if (showFile) {
            String external = StorageUtils.getStoragePath(BaseApplication.getInstance().getApplicationContext(), true);
            if (!TextUtils.isEmpty(external)) {
                FileItem item = buildFileItem(new File(external));
                item.setName("外置存储");
                fileItems.add(item);
            }
        }
        fileAdapter.getData().clear();
        fileAdapter.addAll(fileItems);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the keyboard 200 ms later on the window's decor view.
     */
    final void hideKeyboardDelayed(final EditText editText) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(FileSelectActivity.this);
            }
        }, 200);
    }

    /**
     * Pushes the path only when it differs from the top, so reloading the current folder (refresh,
     * folder creation, popToTab) never duplicates a stack entry.
     */
    final void loadDirectory(String path) {
        currentPath = path;
        if (pathStack.size() == 0 || !pathStack.peek().equals(path)) {
            pathStack.push(path);
        }
        // An empty path is the roots level; it is pushed like any other path so popToTab can
        // return to it.
        if (TextUtils.isEmpty(path)) {
            loadStorageRoots();
            return;
        }
        famAdd.setVisibility(View.VISIBLE);
        ArrayList<FileItem> allFiles = new ArrayList<>();
        try {
            fileItems.clear();

            // An unreadable directory, where listFiles gives null, or any other exception leaves
            // the list empty, and the adapter is still refreshed below.
            File[] files = new File(path).listFiles();
            for (int i = 0; i < files.length; i++) {

                FileItem fileFromPath = buildFileItem(files[i]);
                if (fileFromPath != null) {
                    // Hidden entries are added only when the show-hidden setting is on.
                    if (fileFromPath.isShow()) {
                        allFiles.add(fileFromPath);
                    } else if (AppSettings.isShowHidden()) {
                        allFiles.add(fileFromPath);
                    }
                }
            }
        } catch (Exception e) {

        }
        fileItems.addAll(sortFileList(allFiles));
        // Selections are cleared before refilling because their positions would point at the old
        // list.
        fileAdapter.clearSelection();
        fileAdapter.getData().clear();
        fileAdapter.addAll(fileItems);
        fileAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selectfolder, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.add_folder)
    public void onViewClicked() {
        showCreateFolderDialog(pathStack.peek());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_select:
                confirmSelection();
                break;
            case R.id.action_bookmark:
                showBookmarkDialog();
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * File mode returns the selected items, with icons cleared, and refuses an empty selection
     * with a toast. Folder mode returns currentPath and does nothing on the roots list, where the
     * path is "".
     */
    private void confirmSelection() {
        if (showFile) {
            ArrayList<FileItem> selectedFiles = fileAdapter.getSelectedItems();
            if (selectedFiles.size() > 0) {
                for (int i = 0; i < selectedFiles.size(); i++) {
                    if (selectedFiles.get(i).getIcon() != null) {
                        selectedFiles.get(i).setIcon(null);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("key_fileitemlist", selectedFiles);
                setResult(Activity.RESULT_OK, intent);
                FileSelectActivity.this.finish();
            } else {
                ToastUtil.showError("请至少选择一个文件！");
            }
        } else {
            if (!TextUtils.isEmpty(currentPath)) {
                Intent intent = new Intent();
                intent.putExtra("key_filepath", currentPath);
                setResult(Activity.RESULT_OK, intent);
                FileSelectActivity.this.finish();
            }


        }
    }

    /**
     * Reads bookmark slots 0 to num-1 and skips empty ones, so the dialog position indexes the
     * compacted names list, not the slot number. The chosen name is passed to navigateToPath as a
     * path.
     */
    private void showBookmarkDialog() {
        int num = AppSettings.getBookmarkNum();
        final SparseArray items = new SparseArray();
        final List names = new ArrayList();
        for (int i = 0; i < num; i++) {
            String name = AppSettings.getBookmarkName(i);
            if (name != null) {
                items.put(i, name);
                names.add(name);
            }
        }

        new ItemsDialogFragment().showItems("跳转到书签",
                (String[]) names.toArray(new String[names.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateToPath((String) names.get(which));
                    }
                }, getSupportFragmentManager());
    }

    /**
     * Sorts the list in place and returns the same list. Sort codes 80 to 84 pick the ExtractModel
     * sort; any other code keeps listing order, and order code 113 reverses whatever order
     * results.
     */
    private ArrayList<FileItem> sortFileList(ArrayList<FileItem> fileList) {
        int sortType = AppSettings.getSortType();
        int orderType = AppSettings.getOrderType();
        ExtractModel extractModel = new ExtractModel();
        switch (sortType) {
            case 80:
                extractModel.sortByName(fileList);
                break;
            case 81:
                extractModel.sortBySize(fileList);
                break;
            case 82:
                extractModel.sortByType(fileList);
                break;
            case 83:
                extractModel.sortByDate(fileList);
                break;
            case 84:
                extractModel.sortByCompressed(fileList);
                break;
        }
        if (orderType == 113) {
            extractModel.reverse(fileList);
        }
        return fileList;
    }

    /**
     * Opens the picker in folder mode; the result carries the path under key_filepath.
     */
    public static void start(Activity context, String path, int requestCode) {
        Intent starter = new Intent(context, FileSelectActivity.class);
        starter.putExtra("key_filepath", path);
        context.startActivityForResult(starter, requestCode);

    }

    //选择文件
    public static void startShowingFiles(Activity context, String path, int requestCode, boolean showFile) {
        // With showFile true, the result carries the chosen items under key_fileitemlist instead
        // of a path.
        Intent starter = new Intent(context, FileSelectActivity.class);
        starter.putExtra("key_filepath", path);
        starter.putExtra("key_showfile", showFile);
        context.startActivityForResult(starter, requestCode);

    }

    /**
     * Opens selectedItem, which is the external storage entry when called from handleTreeUri,
     * adding its full path as one tab.
     */
    private void refreshCurrent() {
        addPathTab(selectedItem.getPath());
        loadDirectory(selectedItem.getPath());
    }

    /**
     * Rebuilds the stack and tabs for a full path under a storage root and loads it, returning
     * false. It returns true, loading nothing, when no root matches or a lookup throws. The
     * external root is tested second, so it wins when both match. Example: with internal root
     * /storage/emulated/0 and path /storage/emulated/0/Download/a, the remainder /Download/a
     * splits to "", Download, a; the loop starts at 1, pushes .../Download and .../Download/a, and
     * loads the last.
     */
    private boolean navigateToPath(String files) {
        pathStack.clear();
        mTabView.clearTabs();
        // Tab 0 and stack entry "" stand for the roots list.
        addPathTab("根目录");
        pathStack.add("");

        String path = "";
        boolean skip = true;
        try {
            String internal = StorageUtils.getStoragePath(BaseApplication.getInstance().getApplicationContext(), false);
            if (!TextUtils.isEmpty(internal) && files.startsWith(internal)) {
                skip = false;
                path = internal;
            }
            String external = StorageUtils.getStoragePath(BaseApplication.getInstance().getApplicationContext(), true);
            if (!TextUtils.isEmpty(external) && files.startsWith(external)) {
                skip = false;
                path = external;
            }
        } catch (Exception e) {
            return true;
        }
        if (skip) {
            return true;
        }
        // When the path is the root itself, loadDirectory does the push, since the top is still
        // "".
        if (files.equals(path)) {
            addPathTab(path);
            loadDirectory(path);
            return false;
        }
        // The root tab shows the full root path as its title.
        addPathTab(path);
        pathStack.push(path);
        String prefix = path;
        String[] ks = files.replaceFirst(prefix, "").split(File.separator);

        // 逐级添加路径标签，最后一级时加载目录
        for (int i = 1; i < ks.length; i++) {
            path = path + File.separator + ks[i];
            addPathTab(ks[i]);
            pathStack.push(path);
            if (i == ks.length - 1) {
                loadDirectory(path);
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void addPathTab(String title) {
        mTabView.addTab(title, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an Integer tag under R.id.tab_tag is used, taken as the tab's stack
                // index.
                Object tag = v.getTag(R.id.tab_tag);
                if ((tag != null && tag instanceof Integer)) {
                    int index = (Integer) tag;
                    FileSelectActivity.this.popToTab(index);
                }
            }
        });
    }

    /**
     * Pops until the stack holds index + 1 entries, then reloads the new top. Example: stack "",
     * root, root/A, root/A/B with index 1 pops two entries and loads root. Tapping the last tab
     * pops nothing, skips the reload and returns false.
     */
    public boolean popToTab(int index) {
        boolean b = false;

        while (pathStack.size() > (index + 1)) {
            pathStack.pop();
            mTabView.removeLastTab();
            b = true;
        }
        if (b)
            loadDirectory(pathStack.peek());

        return b;
    }

    /**
     * The dialog's buttons are wired only when the dialog is shown, through FolderDialogListener;
     * parentPath is the folder that the new name is joined to.
     */
    public void showCreateFolderDialog(String parentPath) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.create_folder_layout,
                new LinearLayout(this), false);

        final TextInputLayout inputLayout = (TextInputLayout) layout
                .findViewById(R.id.input_layout);

        final EditText editText = (AppCompatEditText) layout
                .findViewById(R.id.folder_name);
        // The keyboard is requested after 200 ms, once the dialog view can take focus.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(editText);
            }
        }, 200);

        DialogUtils.showSimpleDialog(this, "", layout,
                new FolderDialogListener(this, editText, inputLayout, parentPath));
    }

    /**
     * Directories are built here field by field, with size "0" and the date in whole seconds, so
     * 5,000,123 ms becomes "5000". Files are built only in file mode; otherwise null is returned
     * and loadDirectory drops the entry.
     */
    public FileItem buildFileItem(File file) {
        if (file.isDirectory()) {
            FileItem fs = new FileItem();
            fs.setSize("0");
            fs.setName(file.getName());
            fs.setPath(file.getPath());
            fs.setDate(String.valueOf(file.lastModified() / 1000));
            fs.setIsDirectory(file.isDirectory());
            fs.setParent(file.getParent());
            fs.setType(FileTypeUtil.getFileType(FileUtil.getExtension(file.getName())));
            fs.setIsShow(!file.isHidden());
            fs.setRemark(AppSettings.getStringValue(file.getPath()));
            return fs;
        } else if (showFile) {
            return FileItem.BuildFromPath(file);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the document-tree picker started in handleTreeUri.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            handleTreeUri(data);
        }
    }

    /**
     * Decides whether external storage is already granted: with no data it scans persisted write
     * grants, and with a picker result it checks the returned tree, in both cases matching on the
     * root's lastModified time. A match opens the entry, saving a newly picked grant and its URI
     * string under "uri" first; no match asks for the tree again with request code 2. Before API
     * 22, or with no external path, the entry opens directly.
     */
    private void handleTreeUri(@Nullable Intent data) {
        boolean requiresPermission = true;
        String realPath = StorageUtils.getStoragePath(FileSelectActivity.this, true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && realPath != null) {
            File realFile = new File(realPath);

            if (data == null) {
                List<UriPermission> persistedUriPermissions = FileSelectActivity.this.getContentResolver().getPersistedUriPermissions();
                for (UriPermission uriPermission : persistedUriPermissions) {
                    if (uriPermission.isWritePermission()) {
                        DocumentFile tmpDocumentFile = DocumentFile.fromTreeUri(FileSelectActivity.this, uriPermission.getUri());
                        if (tmpDocumentFile != null && tmpDocumentFile.lastModified() == realFile.lastModified()) {
                            requiresPermission = false;
                            break;
                        }
                    }
                }
            } else {
                DocumentFile tmpDocumentFile = DocumentFile.fromTreeUri(FileSelectActivity.this, data.getData());
                if (tmpDocumentFile != null && tmpDocumentFile.lastModified() == realFile.lastModified()) {
                    requiresPermission = false;
                }
            }
            if (requiresPermission) {
                DialogUtils.showConfirmDialog(FileSelectActivity.this, getString(R.string.dialog_title_permission_request), getString(R.string.okay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        startActivityForResult(intent, 2);
                    }
                });
            } else {
                if (data != null) {
                    // 获取权限
                    Uri uri = data.getData();
                    FileSelectActivity.this.getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ((BootApplication) BaseApplication.getInstance()).getPreferences().putString("uri", uri.toString());
                }
                refreshCurrent();
            }

        } else {
            refreshCurrent();
        }
    }

    /**
     * Always answers RESULT_CANCELED with an empty path, whatever the user browsed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("key_filepath", "");
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
