/*
 * The main browsing screen: a RecyclerView of FileItems under a breadcrumb TabView.
 * FileBrowserPresenter does all loading, file operations and dialog logic, and calls back through
 * the ExtractView methods implemented here. Selection lives in FileListAdapter, and every
 * selection change rebuilds the options menu, so the menu holds either the selection actions or
 * the listing actions. The navigation drawer is rebuilt on each resume; its identifier ranges (16
 * and the categories, 999, from 1000, from 2000) decide what a tap does. onActivityResult handles
 * uninstall (3), copy/move destinations (4, 5), the Android/data tree grant (6) and QR scans.
 */
package com.talsavex.uncompress.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Bundle;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.adapter.FileListAdapter;
import com.talsavex.uncompress.adapter.FilePrintAdapter;
import com.talsavex.uncompress.bean.DividerDrawerItem;
import com.talsavex.uncompress.bean.DrawerItem;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.browser.FileBrowserPresenter;
import com.talsavex.uncompress.dialog.ProgressDialog2;
import com.talsavex.uncompress.ui.adapter.DrawerMultipleItemQuickAdapter;
import com.talsavex.uncompress.ui.view.ExtractView;
import com.talsavex.uncompress.ui.widget.TabView;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.DialogUtils;
import com.talsavex.uncompress.util.FileUriUtils;
import com.talsavex.uncompress.util.FileOpener;
import com.talsavex.uncompress.util.StorageAccessHelper;
import com.talsavex.uncompress.utils.update.UpdateUtil;
import com.talsavex.uncompress.widget.DrawerActionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import drawer.DrawerGridItem;
import menu.DrawerMenuItem;
import util.DrawerSettings;

/**
 * The main screen: a folder listing with a breadcrumb, driven by FileBrowserPresenter, and a
 * navigation drawer with the storage root and the media categories.
 */
public class FileListActivity extends ThematicActivity<FileBrowserPresenter> implements ExtractView {
    /**
     * Drawer identifiers are the presenter's listing types: 16 is the file system, the rest are
     * category queries.
     */
    private static final int[][] CATEGORIES = {
            {17, R.string.category_images, R.drawable.ic_images},
            {18, R.string.category_audio, R.drawable.ic_audio},
            {19, R.string.category_video, R.drawable.ic_video},
            {20, R.string.category_documents, R.drawable.ic_documents},
            {22, R.string.category_apps, R.drawable.ic_apps},
            {23, R.string.category_downloads, R.drawable.ic_downloads},
            {24, R.string.category_recent, R.drawable.ic_recent}};

    /** Drawer identifiers of the bookmarks start here, after the listing types. */
    private static final int BOOKMARKS = 1000;

    /** Key of the folder last shown, opened at start while isRememberFileHistory is on. */
    private static final String LAST_FOLDER = "last_folder";

    /** Drawer identifier of the Wi-Fi file manager row. */
    private static final int REMOTE = 999;

    /** Drawer rows of the screens served by the app's backend; their identifiers start at SCREENS. */
    private static final int SCREENS = 2000;
    /**
     * Indexed by drawer identifier minus SCREENS, in the same order as SCREEN_ROWS. For example,
     * identifier 2002 gives index 2, UserShareListActivity. fillDrawer loops over this array's
     * length and reads SCREEN_ROWS[i], so both arrays must keep the same length.
     */
    private static final Class<?>[] SCREEN_CLASSES = {QianDaoActivity.class, JuanZengActivity.class,
            UserShareListActivity.class, QuickTouchActivity.class, FeedBackActivity.class};
    /**
     * Each row is {title string, icon}, and row i is the drawer entry for SCREEN_CLASSES[i].
     */
    private static final int[][] SCREEN_ROWS = {{R.string.mine_four, android.R.drawable.ic_menu_my_calendar},
            {R.string.juanzeng_title, android.R.drawable.ic_menu_agenda}, {R.string.text_my_share, android.R.drawable.ic_menu_share},
            {R.string.quick_touch, android.R.drawable.ic_menu_directions}, {R.string.feedback_title, android.R.drawable.ic_menu_edit}};

    /**
     * The same object as presenter, cast once in initData so its fields (archiveType, mode,
     * sortMode, filterMode) can be read and set directly.
     */
    FileBrowserPresenter browser;
    FileListAdapter adapter;
    RecyclerView recyclerView;
    TabView tabView;
    TextView emptyView;
    ProgressBar progressBar;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ProgressDialog loadingDialog;
    ProgressDialog2 progressDialog;
    /**
     * The last dialog shown by buttonDialog, createAlertDialog or showConfirmDialog. The bookmark
     * action and hideDialog act on it.
     */
    AlertDialog currentDialog;
    /** Items waiting for Paste: mode 2 copies them into the folder shown, mode 3 moves them. */
    ArrayList<FileItem> clipboard;
    /**
     * Set through setActionsEnabled. While it is false, a long press does not start a selection.
     */
    boolean actionsEnabled = true;
    /** Row of the app whose uninstall was asked for (request code 3). */
    int uninstallPosition = -1;
    /**
     * Package checked after the uninstall screen returns. Together with uninstallPosition, it
     * decides whether a row is removed.
     */
    String uninstallPackage;
    DrawerMultipleItemQuickAdapter drawerAdapter;
    /**
     * Category cells of the drawer grid. The grid click listener maps a tapped position back to
     * its identifier through this list, so it must match what the adapter shows. fillDrawer
     * refills it in place.
     */
    final List<DrawerGridItem> grid = new ArrayList<>();
    /** Folder under Android/data waiting for the grant of its tree (request code 6). */
    String dataPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    @Override
    protected ExtractView getView() {
        return this;
    }

    @Override
    protected Object createPresenter() {
        return new FileBrowserPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept as the typed presenter so menu handlers can switch archiveType, mode and the sort
        // fields without casting each time.
        browser = (FileBrowserPresenter) presenter;
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, (AppBarLayout) findViewById(R.id.appbar));
        getSupportActionBar().setTitle(R.string.app_name);
        drawerLayout = findViewById(R.id.drawer_layout);
        tabView = findViewById(R.id.tab_view);
        emptyView = findViewById(R.id.empty_view);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileListAdapter(this);
        recyclerView.setAdapter(adapter);
        // While anything is selected, a tap adds or removes that row from the selection instead of
        // opening it.
        adapter.setOnItemClickListener(new com.talsavex.library.ui.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FileItem item = adapter.getItem(position);
                if (adapter.getSelectedCount() > 0) {
                    toggleSelection(position);
                } else if (item != null) {
                    openFile(item);
                }
            }
        });
        // A long press starts or changes the selection only while the presenter has not disabled
        // actions.
        adapter.setOnItemLongClickListener(new com.talsavex.library.ui.BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (actionsEnabled) {
                    toggleSelection(position);
                }
            }
        });
        // Each FAB first closes the menu without animation, so it is not left open behind the
        // presenter's name dialog.
        final FloatingActionMenu famAdd = findViewById(R.id.fam_add);
        findViewById(R.id.fab_new_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                famAdd.close(false);
                browser.showNewFileDialog();
            }
        });
        findViewById(R.id.fab_new_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                famAdd.close(false);
                browser.showNewFolderDialog();
            }
        });
        // Only the drawer's adapter and click handling are set up here. Its rows are filled by
        // fillDrawer in onResume.
        initDrawer();
        UpdateUtil.getInstance(this).UpdataConfig();
        // A folder chosen on the quick-access screen is listed here.
        helper.subscribe("toPath", new rx.functions.Action1<String>() {
            @Override
            public void call(String path) {
                openBookmark(path);
            }
        });

        // Started with a path extra: that path is loaded and an extract dialog opens for it as the
        // only item, with "" as the target folder name. Otherwise the remembered folder is opened
        // if the setting is on and it still is a directory. Failing both, the storage root is
        // loaded (null path).
        String path = getIntent().getStringExtra("AbsolutePath");
        if (!TextUtils.isEmpty(path)) {
            browser.loadFolder(false, "", path);
            ArrayList<FileItem> items = new ArrayList<>();
            items.add(FileItem.BuildFromPath(new java.io.File(path)));
            browser.showExtractDialog(items, "");
        } else if (AppSettings.isRememberFileHistory() && !TextUtils.isEmpty(AppSettings.getStringValue(LAST_FOLDER))
                && new File(AppSettings.getStringValue(LAST_FOLDER)).isDirectory()) {
            openBookmark(AppSettings.getStringValue(LAST_FOLDER));
        } else {
            browser.loadFolder(false, "", null);
        }
    }

    /** The settings read on each return to the screen: keep the screen on, search, the drawer's rows. */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a change made in settings applies on return.
        if (AppSettings.isKeepLight()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Rebuilt on each resume, so bookmarks and the apps-mode setting changed elsewhere show
        // up.
        fillDrawer();
        // Invalidates the menu so the search item's visibility is read from the settings again.
        refreshMenu();
    }

    /** The folder shown is kept for the next start (isRememberFileHistory). */
    @Override
    protected void onPause() {
        super.onPause();
        // Only file-system listings (type 16) are saved. Leaving a category keeps the last real
        // folder as the remembered value.
        if (browser.archiveType == 16) {
            AppSettings.putStringValue(LAST_FOLDER, browser.getCurrentPath());
        }
    }

    private void initDrawer() {
        RecyclerView drawerList = findViewById(R.id.recycler_view);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // Theme name "12" selects drawer setting "1"; every other theme selects "0".
        DrawerSettings settings = new DrawerSettings("12".equals(getThemeName()) ? "1" : "0");
        drawerAdapter = new DrawerMultipleItemQuickAdapter(this, settings);
        drawerAdapter.setGridItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The grid position is turned into the listing type through the grid list built in
                // fillDrawer.
                openCategory((int) grid.get(position).getIdentifier());
            }
        });
        drawerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Checks run in this order: a bookmark row (identifier minus 1000 is its bookmark
                // slot), then row 0, then REMOTE, then any other grid item as a backend screen
                // (identifier minus 2000 indexes SCREEN_CLASSES). Row 0 holds identifier 16, so
                // its check must stay ahead of the screen branch, where 16 - 2000 would be a
                // negative index. The grid row and the divider match no branch, so tapping them
                // does nothing.
                Object entry = drawerAdapter.getItem(position).getObj();
                if (entry instanceof DrawerActionItem) {
                    openBookmark(AppSettings.getBookmarkName((int) ((DrawerActionItem) entry).getIdentifier() - BOOKMARKS));
                } else if (position == 0) {
                    openCategory(16);
                } else if (entry instanceof DrawerGridItem && ((DrawerGridItem) entry).getIdentifier() == REMOTE) {
                    RemoteFileManagerActivity2.launch(FileListActivity.this);
                } else if (entry instanceof DrawerGridItem) {
                    startActivity(new Intent(FileListActivity.this, SCREEN_CLASSES[(int) ((DrawerGridItem) entry).getIdentifier() - SCREENS]));
                }
            }
        });
        drawerList.setAdapter(drawerAdapter);
    }

    /**
     * Builds the drawer's rows from the settings: the apps entry only while isShowAppsMode is on,
     * and the bookmarks saved so far.
     */
    void fillDrawer() {
        // The grid list is cleared and refilled instead of replaced. The same list object is
        // passed to the grid row below on every rebuild.
        grid.clear();
        for (int[] category : CATEGORIES) {
            // The apps category (22) is added only while apps mode is on. Every other category is
            // always added.
            if (category[0] != 22 || AppSettings.isShowAppsMode()) {
                grid.add(new DrawerGridItem(category[0], category[2], new DrawerMenuItem(category[1])));
            }
        }
        // The row order is fixed: storage root at 0 (the click listener relies on that position),
        // the grid at 1, the divider at 2, then bookmarks, backend screens and the remote manager.
        drawerAdapter.getItems().clear();
        drawerAdapter.getItems().add(new DrawerItem(new DrawerGridItem(16, R.drawable.ic_storage,
                new DrawerMenuItem(R.string.internal_storage))));
        drawerAdapter.getItems().add(new DrawerItem(grid));
        drawerAdapter.getItems().add(new DividerDrawerItem());
        // Empty bookmark slots are skipped, but each row keeps BOOKMARKS + i. The tap handler
        // therefore maps back to the right slot even with gaps: slots 0 and 2 filled give
        // identifiers 1000 and 1002.
        for (int i = 0; i < AppSettings.getBookmarkNum(); i++) {
            final String bookmark = AppSettings.getBookmarkName(i);
            if (bookmark == null) {
                continue;
            }
            // The slot is captured per row so its close action removes that bookmark. The drawer
            // is then rebuilt.
            final int index = i;
            drawerAdapter.getItems().add(new DrawerItem(new DrawerActionItem(BOOKMARKS + i, R.drawable.ic_folder,
                    new DrawerMenuItem(new File(bookmark).getName()), android.R.drawable.ic_menu_close_clear_cancel,
                    new DrawerActionItem.Action() {
                        @Override
                        public void execute() {
                            AppSettings.removeBookmark(index);
                            fillDrawer();
                        }
                    })));
        }
        for (int i = 0; i < SCREEN_CLASSES.length; i++) {
            drawerAdapter.getItems().add(new DrawerItem(new DrawerGridItem(SCREENS + i, SCREEN_ROWS[i][1],
                    new DrawerMenuItem(SCREEN_ROWS[i][0]))));
        }
        drawerAdapter.getItems().add(new DrawerItem(new DrawerGridItem(REMOTE, R.drawable.ic_remote,
                new DrawerMenuItem(R.string.remote_manager))));
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Lists a bookmarked folder with the breadcrumb rebuilt from the storage root.
     */
    void openBookmark(String path) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Tabs are cleared because changeRootPath rebuilds the breadcrumb from the root.
        tabView.clearTabs();
        browser.archiveType = 16;
        // When the folder picker was just opened, Android/data itself is listed for now. The
        // external cache dir is Android/data/<package>/cache, and its parent's parent is
        // Android/data. Once the grant arrives, request code 6 calls this again with dataPath.
        browser.changeRootPath("", askDataAccess(path) ? getExternalCacheDir().getParentFile().getParent() : path);
    }

    /**
     * A folder under Android/data is read through the tree the user grants in the system's folder
     * picker; without the grant the picker is asked (request code 6) and true is returned.
     */
    boolean askDataAccess(String path) {
        // Returns false for paths outside the scoped area and when the Android/data tree grant
        // already exists. Only then does the caller list the path directly.
        if (!FileUriUtils.isScopedPath(path) || StorageAccessHelper.hasUriPermission(this, "primary:Android/data")) {
            return false;
        }
        // Remembered so onActivityResult can list this folder once the tree is granted.
        dataPath = path;
        StorageAccessHelper.openDocumentTree(this, 6, "primary:Android/data");
        return true;
    }

    /**
     * Lists a drawer entry: type 16 goes back to the storage root, any other type is a category.
     */
    void openCategory(int type) {
        drawerLayout.closeDrawer(GravityCompat.START);
        tabView.clearTabs();
        browser.archiveType = type;
        // Type 16 reloads the storage root (null path). Every other type is loaded as a category
        // list.
        if (type == 16) {
            browser.loadFolder(false, "", null);
        } else {
            browser.loadRootList("");
        }
    }

    /**
     * Passed to the presenter so a reload or a step back can return to the same scroll place. It
     * relies on the LinearLayoutManager set in initData.
     */
    private int firstVisiblePosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    void toggleSelection(int position) {
        adapter.toggleSelection(position);
        // The menu is rebuilt because the first selected row switches it to the selection menu,
        // and the title shows the count.
        refreshMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One of two menus is inflated per rebuild, so every item looked up below must exist in
        // the menu chosen.
        boolean selecting = adapter.getSelectedCount() > 0;
        getMenuInflater().inflate(selecting ? R.menu.menu_file_selection : R.menu.menu_file_list, menu);
        if (selecting) {
            // The title becomes the selection count, e.g. "3" with three rows selected. The app
            // name returns when selection ends.
            getSupportActionBar().setTitle(String.valueOf(adapter.getSelectedCount()));
            // Uninstall applies only in the apps category (type 22).
            menu.findItem(R.id.action_uninstall).setVisible(browser.archiveType == 22);
        } else {
            getSupportActionBar().setTitle(R.string.app_name);
            // A category list is no folder to write into (the presenter's new file and folder checks).
            int type = browser.archiveType;
            // Paste needs a clipboard and a listing of type 16, 21 or 25. Cancel paste only needs
            // the clipboard.
            menu.findItem(R.id.action_paste).setVisible(clipboard != null && (type == 16 || type == 21 || type == 25));
            menu.findItem(R.id.action_cancel_paste).setVisible(clipboard != null);
            menu.findItem(R.id.action_show_hidden).setChecked(AppSettings.isShowHidden());
            // Ascending is checked for every order type except 113.
            menu.findItem(R.id.action_order_by_ascending).setChecked(AppSettings.getOrderType() != 113);
            menu.findItem(R.id.action_search).setVisible(AppSettings.isSearchMode());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Read before dispatch so each action gets the selection as it was when the item was
        // tapped. positions runs parallel to items.
        ArrayList<FileItem> items = adapter.getSelectedItems();
        ArrayList<Integer> positions = adapter.getSelectedPositions();
        int id = menuItem.getItemId();
        if (id == R.id.action_paste) {
            // Mode 2 means the clipboard was filled by Copy; any other mode moves it.
            if (browser.mode == 2) browser.copyItems(clipboard); else browser.moveItems(clipboard);
        } else if (id == R.id.action_cancel_paste) {
            resetState();
        } else if (id == R.id.action_search) {
            showSearchDialog();
        } else if (id == R.id.action_go_to_path) {
            browser.showPathInputDialog();
        } else if (id == R.id.action_bookmark) {
            browser.addBookmark();
            // currentDialog must be non-null here; the drawer is rebuilt when that dialog closes
            // so the new bookmark appears.
            currentDialog.setOnDismissListener(dialog -> fillDrawer());
        } else if (id == R.id.action_show_hidden) {
            // The preference is flipped from the item's current checked state, then the listing
            // reloads to apply it.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_show_hidden", !menuItem.isChecked()).apply();
            refreshList();
        } else if (id == R.id.action_sort_name || id == R.id.action_sort_size || id == R.id.action_sort_date
                || id == R.id.action_sort_type || id == R.id.action_sort_extension) {
            // Name, size, date, type and extension map to 80, 81, 82, 83 and 84. The value is
            // saved so later listings keep it.
            browser.sortMode = id == R.id.action_sort_name ? 80 : id == R.id.action_sort_size ? 81
                    : id == R.id.action_sort_date ? 82 : id == R.id.action_sort_type ? 83 : 84;
            AppSettings.setSortType(browser.sortMode);
            refreshList();
        } else if (id == R.id.action_order_by_ascending) {
            // Toggles between 113 and 112. The menu is rebuilt so the check mark follows.
            browser.filterMode = browser.filterMode == 113 ? 112 : 113;
            AppSettings.setOrderType(browser.filterMode);
            refreshList();
            refreshMenu();
        } else if (id == R.id.action_scan) {
            ScanQrcodeActivity.start(this);
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_select_all) {
            adapter.selectAll();
            refreshMenu();
        } else if (id == R.id.action_inverse_all) {
            adapter.invertSelection();
            refreshMenu();
        } else if (id == R.id.action_copy || id == R.id.action_move) {
            // The selected items are held for a later Paste, and the mode records copy (2) or move
            // (3). The selection is cleared, and the presenter updates its action state.
            clipboard = items;
            browser.mode = id == R.id.action_copy ? 2 : 3;
            adapter.clearSelection();
            browser.updateActionState();
        } else if (id == R.id.action_copyto || id == R.id.action_moveto) {
            // The selection is left in place; onActivityResult with code 4 or 5 applies the copy
            // or move to it.
            FileSelectActivity.start(this, browser.getCurrentPath(), id == R.id.action_copyto ? 4 : 5);
        } else if (id == R.id.action_compress) {
            browser.showCompressDialog(items);
        } else if (id == R.id.uninthis || id == R.id.uninfilename) {
            // Here, or into a folder named after the archive.
            String name = items.get(0).getName();
            // Needs at least one selected item. "" extracts here; otherwise the target folder is
            // the first item's name with the length of its extension cut from the end.
            browser.showExtractDialog(items, id == R.id.uninthis ? "" : name.substring(0, name.length() - FileUtil.getExtension(name).length()));
        } else if (id == R.id.action_delete) {
            browser.confirmDelete(items, positions);
        } else if (id == R.id.action_rename) {
            browser.renameItems(items, positions);
        } else if (id == R.id.action_remark) {
            browser.renameItem(items, positions);
        } else if (id == R.id.action_hide) {
            browser.toggleHidden(items);
        } else if (id == R.id.action_details) {
            browser.showItemDialog(items, positions);
        } else if (id == R.id.action_share) {
            browser.shareItems(items);
        } else if (id == R.id.action_print) {
            // Printing runs only when exactly one item is selected.
            if (items.size() == 1) {
                ((PrintManager) getSystemService(PRINT_SERVICE)).print(items.get(0).getName(), new FilePrintAdapter(items.get(0).getPath()), null);
            }
        } else if (id == R.id.action_open_with) {
            // In a scoped folder the items are copied to the cache and opened from there.
            // Elsewhere a single item is passed to installApk.
            if (FileUriUtils.isScopedPath(browser.getCurrentPath())) {
                browser.copyToCacheAndOpen(items, false);
            } else if (items.size() == 1) {
                browser.installApk(this, new File(items.get(0).getPath()));
            }
        } else if (id == R.id.action_uninstall) {
            // Position and package are remembered only for a single item. onActivityResult uses
            // them to drop the row if the package is gone.
            if (items.size() == 1) {
                uninstallPosition = positions.get(0);
                uninstallPackage = items.get(0).getPackageName();
            }
            browser.uninstallPackage(items, positions);
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Filters the folder shown by a name typed in.
     */
    private void showSearchDialog() {
        View view = createDialogView();
        final EditText input = findEditText(view);
        new AlertDialog.Builder(this).setTitle(R.string.search).setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        browser.reloadItems(input.getText().toString(), true);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is removed only when the uninstall screen returns and the package is no longer
        // installed. A cancelled uninstall keeps it.
        if (requestCode == 3 && uninstallPosition >= 0 && !AppUtils.isAppInstalled(uninstallPackage)) {
            removeItemAt(uninstallPosition);
        }
        // Reset after every result, so a stale position cannot remove a row on a later result.
        uninstallPosition = -1;
        // The folder picked for copy to (4) or move to (5); the selection is still there.
        if ((requestCode == 4 || requestCode == 5) && resultCode == RESULT_OK) {
            String dir = data.getStringExtra("key_filepath");
            FileItem target = browser.buildFileItem(new File(dir));
            // The destination comes from the picker's key_filepath extra. The items are the
            // selection that stayed in place since the menu action.
            if (requestCode == 4) browser.copyItemsTo(adapter.getSelectedItems(), dir, target); else browser.moveItemsTo(adapter.getSelectedItems(), dir, target);
        }
        // Only the Android/data tree itself is the grant the list reads through.
        if (requestCode == 6 && resultCode == RESULT_OK && data != null
                && StorageAccessHelper.buildStorageUri("primary:Android/data", true).equals(data.getData())) {
            // The grant is persisted before openBookmark, so askDataAccess, run again inside it,
            // finds it and lists dataPath itself.
            StorageAccessHelper.persistUriPermission(this, data.getData());
            openBookmark(dataPath);
        } else if (requestCode == 6) {
            // Refused, cancelled or another folder picked: Android/data is listed as before, the app's own folder alone.
            browser.reloadItems("", false);
        }
        if (requestCode == ScanQrcodeActivity.requestCode && resultCode == RESULT_OK) {
            // The scanned text is only shown in a dialog.
            new AlertDialog.Builder(this).setTitle(R.string.scanqrcodetitle).setMessage(data.getStringExtra("key_scanresult"))
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then clears a selection, then goes up a folder. The screen
        // closes only when navigateUp reports there is no level left.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (adapter.getSelectedCount() > 0) {
            clearSelection();
        } else if (!browser.navigateUp()) {
            super.onBackPressed();
        }
    }

    // ---- ExtractView: the listing ----

    @Override
    public void showFileItems(ArrayList<FileItem> list, boolean selected, int position) {
        // The list is replaced, not appended to. Null or empty shows the empty view, and the
        // scroll goes to the position the presenter kept.
        adapter.clearData(true);
        adapter.addAll(list);
        if (list == null || list.isEmpty()) {
            showEmpty();
        } else {
            hideEmpty();
        }
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void setMenuEnabled(boolean enabled, int position) {
        // The flag is ignored. This reloads the listing and scrolls to position.
        browser.loadListing("", false, position);
    }

    @Override
    public void showPath(String path) {
        // The tab count before adding is captured, so tapping this crumb returns to that depth.
        // With two crumbs shown, the new one calls navigateToDepth(2). It assumes TabView's first
        // child holds the tabs.
        final int depth = tabView.getChildCount() > 0 ? ((android.view.ViewGroup) tabView.getChildAt(0)).getChildCount() : 0;
        tabView.addTab(path, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browser.navigateToDepth(depth);
            }
        });
    }

    @Override
    public void clearPath() {
        tabView.clearTabs();
    }

    @Override
    public boolean isShowing() {
        // Removes the last breadcrumb tab and passes on the TabView's result.
        return tabView.removeLastTab();
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) showLoading(); else hideLoading();
    }

    @Override
    public void updateTitle() {
        refreshMenu();
    }

    @Override
    public void showTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void refreshList() {
        // Reloads the current listing and keeps the first visible row in view.
        browser.loadListing("", false, firstVisiblePosition());
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void updateItem(FileItem fileItem, int position) {
        adapter.updateItem(fileItem, position);
    }

    @Override
    public void removeItemAt(int position) {
        adapter.removeItem(position);
    }

    @Override
    public void clearSelection() {
        adapter.clearSelection();
        refreshMenu();
    }

    /**
     * Leaves selection and, after a paste, the paste mode; leaving either reloads the listing to
     * show the result. A listing clears the selection, so its own call here reloads nothing.
     */
    @Override
    public void resetState() {
        boolean selected = adapter.getSelectedCount() > 0;
        adapter.clearSelection();
        if (browser.mode != 0) {
            browser.mode = 0;
            clipboard = null;
            browser.updateActionState();
            // Reloads so pasted files and cleared marks show.
            refreshList();
        } else if (selected) {
            refreshList();
        }
        refreshMenu();
    }

    @Override
    public void refreshMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        actionsEnabled = enabled;
        refreshMenu();
    }

    @Override
    public void openFile(FileItem item) {
        if (item.isDirectory()) {
            // The presenter enters the folder first; then the Android/data grant is asked if
            // needed. The boolean is ignored, because the grant is handled in onActivityResult
            // code 6.
            browser.enterFolder(item, firstVisiblePosition());
            askDataAccess(item.getPath());
        } else {
            // Files are opened through FileOpener.
            FileOpener.openFile(item, this);
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    // ---- ExtractView: messages ----

    @Override
    public String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showHint(String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    // ---- ExtractView: progress ----

    @Override
    public void showProgressMessage(String message) {
        // Any open progress dialog is dismissed first, so at most one loadingDialog exists.
        dismissLoading();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /** Extraction progress: called on the extracting thread, so the dialog is handled on the main thread. */
    @Override
    public void showProgressItem(final int position, final String text) {
        // May be called off the main thread, so the dialog is built on it. Each call replaces the
        // current dialog and resets the progress to zero.
        runOnUiThread(() -> {
            dismissLoading();
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setMessage(text);
            // The position argument becomes the bar's maximum.
            loadingDialog.setMax(position);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        });
    }

    @Override
    public void setTitleRes(final int resId) {
        runOnUiThread(() -> {
            // The int is added to the current progress, not read as a resource. Nothing happens
            // while no dialog is open.
            if (loadingDialog != null) loadingDialog.incrementProgressBy(resId);
        });
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // Nulled so the next showStatus opens a new dialog instead of updating a closed one.
        loadingDialog = null;
    }

    @Override
    public void showDetails(String name, String path, String size, String type) {
        // Only one details dialog is open at a time; a previous one is closed first.
        dismissProgress();
        progressDialog = new ProgressDialog2(this, name, path, size, type);
        progressDialog.show();
    }

    @Override
    public void showConfirm(int code, String title, String message, String extra) {
        // Fills the open details dialog: code becomes its progress, then status, content and
        // detail text. Nothing happens when none is open.
        if (progressDialog != null) {
            progressDialog.setProgress(code);
            progressDialog.setStatus(title);
            progressDialog.setContent(message);
            progressDialog.setDetail(extra);
        }
    }

    @Override
    public void resetProgress() {
        dismissProgress();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    /** Compression: its status and percent done show in one progress dialog, not in a toast each. */
    @Override
    public void showStatus(String message) {
        // The first status opens a horizontal dialog with a maximum of 100. Later statuses only
        // change its message.
        if (loadingDialog == null) showProgressItem(100, message); else loadingDialog.setMessage(message);
    }

    @Override
    public void showExtractResult(ExtractInfo info) {
        // Absolute progress: 40 fills 40 of the 100 set by showStatus.
        if (loadingDialog != null) loadingDialog.setProgress(info.getProgress());
    }

    // ---- ExtractView: dialogs and their layouts ----

    private View inflate(int layout) {
        // Inflated without a parent because each view goes into a dialog. Every call returns a new
        // view.
        return LayoutInflater.from(this).inflate(layout, null);
    }

    @Override
    public View getRecyclerView() {
        // Each getter returns a fresh dialog layout, and the names say nothing about which one.
        // For example, this one is the password dialog.
        return inflate(R.layout.dialog_password);
    }

    @Override
    public View getToolbar() {
        return inflate(R.layout.dialog_batch_rename);
    }

    @Override
    public View getEmptyView() {
        return inflate(R.layout.dialog_rename_preview);
    }

    @Override
    public View getListView() {
        return inflate(R.layout.dialog_path_input);
    }

    @Override
    public View getBottomBar() {
        return inflate(R.layout.dialog_compress);
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.dialog_input);
    }

    @Override
    public View createDialogView() {
        // Same as getContentView: a new dialog_input view, holding the ids read by findInputLayout
        // and findEditText.
        return getContentView();
    }

    @Override
    public TextInputLayout findInputLayout(View view) {
        return view.findViewById(R.id.input_layout);
    }

    @Override
    public EditText findEditText(View view) {
        return view.findViewById(R.id.input_text);
    }

    @Override
    public EditText findInputField(View view) {
        return findEditText(view);
    }

    @Override
    public void bindEditText(EditText editText) {
        // Focus comes first so the soft keyboard attaches to this field.
        editText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void bindInput(EditText editText) {
        bindEditText(editText);
    }

    @Override
    public void bindInputField(EditText editText) {
        bindEditText(editText);
    }

    @Override
    public void setInputField(EditText editText) {
        bindEditText(editText);
    }

    /**
     * A dialog whose buttons the caller wires in onShow: positive and negative always, neutral
     * too, since some callers use a third button.
     */
    private AlertDialog buttonDialog(View view, String title, DialogInterface.OnShowListener onShowListener) {
        // The buttons get null listeners, so callers set their real handlers on the buttons in the
        // show listener. The neutral label is a single space; callers set their own text.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(" ", null)
                .create();
        // Set before show so it runs for this showing.
        dialog.setOnShowListener(onShowListener);
        dialog.show();
        // Tracked so hideDialog and the bookmark action can reach it.
        currentDialog = dialog;
        return dialog;
    }

    @Override
    public AlertDialog createShowingDialog(View view, DialogInterface.OnShowListener onShowListener) {
        return buttonDialog(view, null, onShowListener);
    }

    @Override
    public AlertDialog showDialog(View view, DialogInterface.OnShowListener onShowListener) {
        return buttonDialog(view, null, onShowListener);
    }

    @Override
    public AlertDialog showPasswordDialog(View view, DialogInterface.OnShowListener onShowListener) {
        return buttonDialog(view, null, onShowListener);
    }

    @Override
    public AlertDialog showTitledDialog(View view, String title, DialogInterface.OnShowListener onShowListener) {
        return buttonDialog(view, title, onShowListener);
    }

    @Override
    public AlertDialog createTitledDialog(View view, String title, DialogInterface.OnShowListener onShowListener) {
        return buttonDialog(view, title, onShowListener);
    }

    @Override
    public AlertDialog createAlertDialog(String title, String message, DialogInterface.OnClickListener confirmListener) {
        // Shown at once, not only built. OK runs confirmListener, and cancel just closes.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
        currentDialog = dialog;
        return dialog;
    }

    @Override
    public AlertDialog showConfirmDialog(String message, String okText, DialogInterface.OnClickListener onClickListener) {
        // okText labels the positive button, which runs onClickListener.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(okText, onClickListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
        currentDialog = dialog;
        return dialog;
    }

    @Override
    public void showCancelableDialog(FileItem item, DialogInterface.OnCancelListener onCancelListener) {
        // Delegates to showDetailsDialog, so the file info sheet and the cancel listener are the
        // same.
        showDetailsDialog(item, onCancelListener);
    }

    @Override
    public void showDetailsDialog(FileItem item, DialogInterface.OnCancelListener onCancelListener) {
        DialogUtils.showFileInfoSheet(this, item, onCancelListener);
    }

    @Override
    public void hideDialog() {
        // Closes only the last tracked dialog, if it is still showing. The reference is kept.
        if (currentDialog != null && currentDialog.isShowing()) currentDialog.dismiss();
    }
}
