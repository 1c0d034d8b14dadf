/*
 * Hosts the book reader screen: it loads a book into the reader view, either from a file path or
 * from text held by the view model, and keeps the menus, progress bar, brightness, fonts, themes,
 * chapter list and bookmarks in step with it. initView assigns the view model and registers its
 * LiveData observers. onCreate needs that view model already assigned, then reads the intent,
 * builds adapters, attaches listeners and starts the reader. The view model's LiveData carry the
 * shared state: sourceType chooses the load path, currentTheme drives colors, customTheme and
 * isNightMode drive screen brightness, fontSizeLevel marks whether the current page is bookmarked,
 * and message becomes a toast. Teardown goes through releaseResources, which both finish and
 * onDestroy call and which acts only once.
 */
package com.eltetec.txtreaderlib.mvvm.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.databinding.ActivityHwtxtpaly2Binding;
import com.eltetec.txtreaderlib.main.ReaderConfig;
import com.eltetec.txtreaderlib.main.ThemeManager;
import com.eltetec.txtreaderlib.mvvm.base.BaseActivity;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.ui.adapter.BookmarkAdapter;
import com.eltetec.txtreaderlib.ui.adapter.ChapterListAdapter;
import com.eltetec.txtreaderlib.ui.adapter.TypefaceAdapter;
import com.eltetec.txtreaderlib.widget.expandable.ExpandableItemDecoration;

import com.talsavex.uncompress.bean.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.BrightnessUtil;
import util.ColorUtil;
import util.FileCopier;
import util.OverlayHelper;
import util.StorageUtil;
import util.ThemeHelper;
import util.ViewAnimator;

import progress.PageProgressHelper;

import reader.CenterAreaClickListener;
import reader.Chapter;
import reader.LoadCallback;
import reader.SearchRange;
import reader.SliderListener;
import reader.TextSelectListener;

import popup.CatalogPopup;

import catalog.ChapterItem;

import com.eltetec.txtreaderlib.ui.adapter.BookmarkData.Bookmark;
import model.ChapterInfo;
import model.LoadError;
import state.PlayerState;
import model.TextLine;
import model.TextRange;
import model.TypefaceItem;

import com.alibaba.android.arouter.launcher.ARouter;

import com.mengpeng.mphelper.ToastUtil;

public class HwTxtPlayActivity extends BaseActivity<ActivityHwtxtpaly2Binding> {

    /**
     * Daytime screen brightness, derived from the brightness bar as progress / 20, so a progress
     * of 10 gives 0.5. applyBrightness uses it whenever night mode is off.
     */
    private float brightness = 0.5f;
    /**
     * Static, so one value is shared by every instance and outlives the activity. The font select
     * listeners read its name for the font label, so it must be set by the time a font is
     * selected.
     */
    public static TypefaceItem currentTypeface;
    /**
     * Set only by releaseResources. Once set, later release calls return at once and file-load
     * callbacks that arrive after teardown do nothing.
     */
    private boolean isDestroyed = false;
    /**
     * Built in applyReaderSettings only when the book has chapters. For a book without chapters it
     * stays null, and toggleCatalogPopup then does nothing.
     */
    private CatalogPopup catalogPopup;
    private BookmarkAdapter bookmarkAdapter;
    /**
     * Position of the bookmark found on the current page, in the list Bookmark.loadAll returned
     * during locateCurrentPage; -1 when none is selected. addOrRemoveBookmark deletes by this
     * index and then resets it.
     */
    private int selectedBookmarkIndex = -1;
    private ChapterListAdapter chapterAdapter;
    private HwTxtPlayerViewModel viewModel;
    /**
     * The bottom-menu sub-panel (font, navigation or typeface) that was shown last. Opening
     * another panel through these toggles hides it first.
     */
    private View currentPanelView;
    private TypefaceAdapter typefaceAdapter;
    /**
     * Result of viewModel.loadIntentData. Text size, bold and page-turn changes, and the file name
     * passed on by openPlayerRoute, take effect only when it is true.
     */
    private boolean isLocalFile;
    /**
     * True while the user drags the progress bar. The delayed hide after a drag checks it, so a
     * new drag started within the delay keeps the page preview visible.
     */
    private boolean isSeeking;
    /**
     * Created on the first progress change and released in onDestroy.
     */
    private PageProgressHelper progressTextHelper;
    /**
     * Last text reported by the selection or slider callbacks; copySelectedText copies it.
     */
    private String selectedText;
    /**
     * Mirror of the night-mode switch, read from ThemeManager at start and updated on every switch
     * change. It picks which stored brightness applyBrightness uses.
     */
    private boolean isNightMode;
    /**
     * Brightness used while night mode is on, read once in initViews from BrightnessUtil.
     */
    private float nightBrightness = 0.5f;


    /**
     * Opens the reader for a path with no title, so the FileName extra is null.
     */
    public static void start(Context context, String bookPath) {
        startWithFile(context, bookPath, null);
    }


    /**
     * Shows or hides the bold row together with its button label. It is driven by the view model's
     * showMenu LiveData.
     */
    private void setPanelVisible(Boolean visible) {
        if (visible) {
            binding.menuBottom2Binding.boldRow.setVisibility(View.VISIBLE);
            binding.menuBottom2Binding.tvItem2.setVisibility(View.VISIBLE);
        } else {
            binding.menuBottom2Binding.boldRow.setVisibility(View.GONE);
            binding.menuBottom2Binding.tvItem2.setVisibility(View.GONE);
        }
    }

    /**
     * Wires every view and adapter callback. It must run after initViews, because it attaches
     * listeners to the chapter and bookmark adapters created there.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.slidingMenu.setOnMenuOpenListener(this::onMenuOpened);
        binding.menuBottom2Binding.nightModeSwitch.setOnCheckedChangeListener(this::onNightModeChanged);

        binding.menuBottom2Binding.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: a progress of 10 gives 0.5. The value is sent both to the window
                // brightness and to ThemeManager.
                brightness = progress / 20f;
                BrightnessUtil.setBrightness(HwTxtPlayActivity.this, brightness);
                ThemeManager.applyBrightness(HwTxtPlayActivity.this, brightness);
                binding.menuBottom2Binding.brightnessSeekBar.showProgress(progress);
                // Moving the bar leaves night mode. Unchecking the switch fires
                // onNightModeChanged, which turns isNightMode off and reapplies this daytime
                // value.
                if (binding.menuBottom2Binding.nightModeSwitch.isChecked()) {
                    binding.menuBottom2Binding.nightModeSwitch.setChecked(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.txtReaderView.setOnPageImageClickListener(path -> showPageImage(path));
        binding.photoView.setOnClickListener(this::onImagePreviewClick);
        // Both a finished selection and a changing one go to onTextSelected, which refreshes the
        // character count and keeps the text for copying.
        binding.txtReaderView.setOnTextSelectListener(new TextSelectListener() {
            @Override
            public void onTextSelected(String content) {
                HwTxtPlayActivity.this.onTextSelected(content);
            }

            @Override
            public void onTextChanged(String str) {
                HwTxtPlayActivity.this.onTextSelected(str);
            }

            @Override
            public void onRangeChanged(TextRange start, TextRange end) {

            }
        });

        binding.txtReaderView.setOnSliderListener(new SliderListener() {
            @Override
            public void onSliderStart() {
                // Hides the copy prompt while the selection slider is dragged; onSliderChanged
                // shows it again.
                binding.textViewEight.setVisibility(View.GONE);
            }

            @Override
            public void onSliderChanged(String text) {
                HwTxtPlayActivity.this.onTextSelected(text);
                // Dragging a slider closes an open bottom menu so it does not cover the selection.
                if (binding.menuBottom2Binding.getRoot().getVisibility() == View.VISIBLE) {
                    hideAllPanels();
                }
                binding.textViewEight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSliderSelected(TextRange textRange) {

            }
        });

        // The return value tells the reader whether the tap was used. A tap while the bottom menu
        // is open only closes the menus and returns true; otherwise false leaves the tap to the
        // reader.
        binding.txtReaderView.setOnCenterAreaClickListener(new CenterAreaClickListener() {
            @Override
            public boolean onCenterClick(float progress) {
                if (binding.menuBottom2Binding.getRoot().getVisibility() == View.VISIBLE) {
                    hideAllPanels();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onCenterPress(float progress) {
                // With the bottom menu hidden, a press performs a click on textView13; with it
                // shown, the press closes the menus. Either way the press counts as handled.
                if (binding.menuBottom2Binding.getRoot().getVisibility() == View.GONE) {
                    binding.textView13.performClick();
                } else {
                    hideAllPanels();
                }
                return true;
            }
        });

        // Reader page changes update the percentage label, the progress bar and the chapter title
        // labels.
        binding.txtReaderView.setPageChangeListener(progress -> HwTxtPlayActivity.this.onPageProgressChanged(progress));

        // This touch listener runs before the SeekBar's own handling and returns false, so
        // dragging still works; the reader seeks only when the finger lifts.
        binding.menuBottom2Binding.progressSeekBar.setOnTouchListener((view, event) -> HwTxtPlayActivity.this.onProgressTouch(view, event));

        binding.menuBottom2Binding.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for reader-driven updates from onPageProgressChanged as well as for drags,
                // so the labels follow page turns too.
                binding.menuBottom2Binding.progressSeekBar.showProgress(progress);
                // Built lazily from the reader's context and chapter list as they stand at the
                // first change, not at listener setup, which runs before viewModel.startReader.
                if (progressTextHelper == null) {
                    progressTextHelper = new PageProgressHelper(binding.txtReaderView.getTxtReaderContext(), binding.txtReaderView.getChapters());
                }
                binding.currentTypefaceText.setText(progressTextHelper.getProgressText(progress));
                binding.textViewTen.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shows the page preview box for the length of the drag.
                isSeeking = true;
                binding.linearLayoutOne.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hides the preview one second after release, unless a new drag has set isSeeking
                // again by then.
                isSeeking = false;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSeeking) {
                            binding.linearLayoutOne.setVisibility(View.GONE);
                        }

                    }
                }, 1000);

            }
        });

        // This view toggles the night switch rather than setting a mode itself.
        binding.menuBottom2Binding.tvItemAutoScrollStop.setOnClickListener(v -> toggleNightMode(v));

        // The top menu, the bottom menu and the catalog background all consume their touches, so
        // taps on them never reach the reader view underneath. A touch on the catalog background
        // also closes every panel.
        binding.menuTopBinding.getRoot().setOnTouchListener((v, event) -> consumeTouchOnRoot(v, event));

        binding.menuBottom2Binding.getRoot().setOnTouchListener((v, event) -> consumeTouchOnPanel(v, event));

        binding.accentBackgroundView.setOnTouchListener((v, event) -> HwTxtPlayActivity.this.consumeTouchOnCatalog(v, event));

        // A tap in the chapter list jumps to that chapter's start, and a bookmark tap jumps to the
        // bookmark's position. Both close the sliding menu.
        chapterAdapter.setOnChapterClickListener(chapterIndex -> HwTxtPlayActivity.this.onJumpToChapter(chapterIndex));

        bookmarkAdapter.setOnItemClickListener(bookmarkIndex -> HwTxtPlayActivity.this.onBookmarkItemClick(bookmarkIndex));
    }

    /**
     * Creates the adapters and loads the saved font list, brightness and night state into the
     * controls; bindListeners relies on the adapters created here.
     */
    private void initViews() {
        bookmarkAdapter = new BookmarkAdapter();
        chapterAdapter = new ChapterListAdapter();


        List<TypefaceItem> typefaceList = new ArrayList<>();
        typefaceList.addAll(TypefaceItem.loadAll(this));
        // With no stored fonts, a single system-font entry with an empty path is added. A lone
        // entry, stored or fallback, is marked as the default, so the grid is never empty.
        if (typefaceList.size() == 0) {
            typefaceList.add(new TypefaceItem("系统字体", "", false));
        }
        if (typefaceList.size() == 1) {
            typefaceList.get(0).setDefault(true);
        }
        typefaceAdapter = new TypefaceAdapter(this, typefaceList, viewModel);
        typefaceAdapter.setOnTypefaceSelectListener(new TypefaceAdapter.OnTypefaceSelectListener() {

            @Override
            public void onTypefaceSelected(int position) {
                // Setting currentTheme to its own value makes its observer run onChapterChanged
                // again, which reapplies the theme colors to the reader after the font changes.
                viewModel.currentTheme.setValue(viewModel.currentTheme.getValue());
                binding.menuBottom2Binding.fontNameText.setText(currentTypeface.getName());

            }

            @Override
            public void onTypefaceLongClick(int position) {
            }
        });
        // Fonts are laid out in two columns.
        binding.menuBottom2Binding.typefaceList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.menuBottom2Binding.typefaceList.setAdapter(typefaceAdapter);

        if (currentTypeface != null) {
            binding.menuBottom2Binding.fontNameText.setText(currentTypeface.getName());
        }

        binding.layoutMenuBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.layoutMenuBinding.recyclerView.setAdapter(chapterAdapter);
        // Chapters go into a single-column list with the expandable decoration; showBookmarkList
        // later swaps the bookmark adapter into this same list.
        binding.layoutMenuBinding.recyclerView.addItemDecoration(new ExpandableItemDecoration());

        binding.slidingMenu.setOverlay(binding.viewThree);
        brightness = ThemeManager.getBrightness(this);
        binding.menuBottom2Binding.brightnessSeekBar.setNeedSuffix(false);
        // Inverse of the bar listener: a stored brightness of 0.5 sets progress 10.
        binding.menuBottom2Binding.brightnessSeekBar.setProgress((int) (brightness * 20));

        isNightMode = ThemeManager.isNightMode(this);
        binding.menuBottom2Binding.nightModeSwitch.setChecked(isNightMode);


        nightBrightness = BrightnessUtil.getNightBrightness(this);
        // Day brightness is applied only when night mode is off. After that, a true isNightMode in
        // the view model forces 0.2 over whichever value was set.
        if (!isNightMode) {
            applyBrightness();
        }
        if (viewModel.isNightMode.getValue() != null && viewModel.isNightMode.getValue()) {
            BrightnessUtil.setBrightness(this, 0.2f);
        }
        // While visible, this covering layout swallows every touch. onLoadSuccess and the
        // text-load success hide it.
        binding.accentBackgroundLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

    }

    /**
     * Stores the choice with ThemeManager, mirrors it in isNightMode and switches the window to
     * the matching stored brightness.
     */
    private void onNightModeChanged(View button, boolean isChecked) {
        if (isChecked) {
            ThemeManager.setNightMode(this, true);
            isNightMode = true;
        } else {
            ThemeManager.setNightMode(this, false);
            isNightMode = false;
        }
        applyBrightness();
    }

    /**
     * Chooses between the two stored brightness values; it does not read the brightness bar.
     */
    private void applyBrightness() {
        if (isNightMode) {
            BrightnessUtil.setBrightness(this, nightBrightness);
        } else {
            BrightnessUtil.setBrightness(this, brightness);
        }
    }

    /**
     * Jumps to the stored character position of the tapped bookmark and closes the side menu.
     */
    private void onBookmarkItemClick(int bookmarkIndex) {
        Bookmark bookmark = bookmarkAdapter.getBookmark(bookmarkIndex);
        binding.txtReaderView.jumpToPosition(bookmark.getPosition(), 0);
        binding.slidingMenu.close();
    }

    private boolean consumeTouchOnCatalog(View view, MotionEvent event) {
        hideAllPanels();
        return true;
    }

    /**
     * Observes sourceType: 0 loads the book from its file path, and any other value loads the
     * view model's text content.
     */
    private void onCatalogSelected(Integer catalogItem) {
        if (catalogItem == 0) {
            loadFromFile();
        } else {
            loadFromText();
        }
    }

    /**
     * Loads the book named by the view model's file path. Success goes straight to onLoadSuccess.
     * Failure is posted with runOnUiThread so that LiveData.setValue in onLoadError runs on the
     * main thread. Both are skipped once isDestroyed is set.
     */
    private void loadFromFile() {
        binding.txtReaderView.loadFile(viewModel.getFilePath(), new LoadCallback() {
            @Override
            public void onSuccess() {
                if (!isDestroyed) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onFail(LoadError error) {
                if (!isDestroyed) {
                    runOnUiThread(() -> onLoadError(error));
                }
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    /**
     * Loads the view model's text instead of a file. Success hides the covering layout and syncs
     * the menus; failure turns the error into a toast message.
     */
    private void loadFromText() {
        String content = viewModel.getContentStr();
        binding.txtReaderView.loadText(content, new LoadCallback() {
            @Override
            public void onSuccess() {
                binding.accentBackgroundLayout.setVisibility(View.GONE);
                applyReaderSettings();
            }

            @Override
            public void onFail(LoadError error) {
                viewModel.message.setValue("" + error);
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    /**
     * Returns the screen to plain reading. The overlay on viewFour is shown; the top and bottom
     * menus, the catalog background and viewOne are hidden; the bookmark menu and font panel are
     * closed if open. dismissSelectionMenu does the reverse.
     */
    private void hideAllPanels() {
        OverlayHelper.show(this, binding.viewFour);
        hideViews(binding.menuTopBinding.getRoot(),
                binding.menuBottom2Binding.getRoot(),
                binding.accentBackgroundView,
                binding.viewOne);
        if (binding.menuBottom3Binding.getRoot().getVisibility() == View.VISIBLE) {
            binding.menuBottom3Binding.getRoot().setVisibility(View.GONE);
        }
        ViewAnimator.hide(binding.menuBottom2Binding.getRoot());
        if (binding.menuBottom2Binding.fontPanel.getVisibility() == View.VISIBLE) {
            binding.menuBottom2Binding.fontPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the side menu opens, not when it closes. Bookmarks are reloaded on every
     * open, but the chapter list is filled only while its adapter is empty, so later opens just
     * refresh it.
     */
    private void onMenuOpened(boolean opened, int viewIconIndex) {
        if (opened) {
            boolean hasCurrentChapter = binding.txtReaderView.getCurrentChapter() != null;
            bookmarkAdapter.setBookmarks(Bookmark.loadAll(this, viewModel.getFileName()));
            if (chapterAdapter.getItemCount() == 0) {
                binding.layoutMenuBinding.tvName.setText(viewModel.getFileName());
                // Three header states. If the book is not ready, the loading label shows and the
                // bookmark tab is hidden. If the book has no current chapter, the missing-chapters
                // label shows and the tab is hidden. Otherwise the label shows the chapter count,
                // for example 35 chapters, and the tab is shown.
                if (binding.txtReaderView.getTxtReaderContext().getBook() == null) {
                    binding.layoutMenuBinding.countText.setText("章节信息加载中");
                    binding.layoutMenuBinding.bookmarkTab.setVisibility(View.GONE);
                } else {
                    List chapters = binding.txtReaderView.getTxtReaderContext().getBook().getChapterList();
                    if (hasCurrentChapter) {
                        binding.layoutMenuBinding.countText.setText("已完结 共" + chapters.size() + "章");
                        binding.layoutMenuBinding.bookmarkTab.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutMenuBinding.countText.setText("章节信息缺失");
                        binding.layoutMenuBinding.bookmarkTab.setVisibility(View.GONE);
                    }
                    chapterAdapter.setChapters(chapters);
                }
            } else {
                chapterAdapter.notifyDataSetChanged();
            }
            // Highlights the chapter being read; the menu always opens on the chapter tab.
            if (hasCurrentChapter) {
                chapterAdapter.setSelectedPosition(binding.txtReaderView.getCurrentChapter().getIndex());
            }
            binding.layoutMenuBinding.tvRight.setSelected(true);
            binding.layoutMenuBinding.bookmarkTab.setSelected(false);
            if (binding.layoutMenuBinding.recyclerView.getAdapter() != chapterAdapter) {
                binding.layoutMenuBinding.recyclerView.setAdapter(chapterAdapter);
            }
        }
    }

    /**
     * Builds a content URI for an image inside the extracted book. The path is the extract
     * directory, then StorageUtil.extractDir, then /OPS/ and the path the reader reported.
     * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside the
     * paths configured for that authority.
     */
    private void showPageImage(String path) {
        Uri uri = FileProvider.getUriForFile(HwTxtPlayActivity.this, "com.talsavex.uncompress.fileprovider", new File(StorageUtil
                .getExtractDir(HwTxtPlayActivity.this) +
                StorageUtil.extractDir + "/OPS/" + path));
        binding.photoView.setVisibility(View.VISIBLE);
        binding.photoView.setImageURI(uri);
    }

    /**
     * The adapter position is first mapped to a ChapterItem, whose own index selects the chapter
     * in the reader's list. The jump goes to that chapter's start.
     */
    private void onJumpToChapter(int chapterIndex) {
        ChapterItem item = chapterAdapter.getChapter(chapterIndex);
        Chapter c = binding.txtReaderView.getTxtReaderContext().getChapters().get(item.getIndex());
        binding.txtReaderView.jumpToPosition(c.getStart(), 0);
        binding.slidingMenu.close();
    }

    /**
     * progress is a fraction of the book. Example: 0.4567 gives iProgress 456, so the label reads
     * 45.6% while the bar gets 45. Any page change also hides the bookmark menu.
     */
    private void onPageProgressChanged(float progress) {
        if (binding.menuBottom3Binding.getRoot().getVisibility() == View.VISIBLE) {
            ViewAnimator.hide(binding.menuBottom3Binding.getRoot());
        }
        int iProgress = (int) (progress * 1000);
        binding.textViewFive.setText(iProgress / 10f + "%");
        binding.menuBottom2Binding.progressSeekBar.setProgress((int) (progress * 100));
        Chapter c = binding.txtReaderView.getCurrentChapter();
        if (c != null) {
            // Concatenating with an empty string means trim is never called on a null reference.
            String title = ("" + c.getTitle()).trim();
            binding.linearLayout2.setText(title);
            binding.menuTopBinding.labelStart.setText(title);
        } else {
            binding.linearLayout2.setText("无章节");
            binding.menuTopBinding.labelStart.setText("");
        }
    }

    /**
     * On lift, the reader seeks to the bar's integer progress and viewOne is hidden. Returning
     * false lets the SeekBar process the same event.
     */
    private boolean onProgressTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            binding.txtReaderView.seekToProgress(binding.menuBottom2Binding.progressSeekBar.getProgress());
            binding.viewOne.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Formats the select_char_num string with the text length and keeps the text for copying. An
     * empty string resets the count to 0.
     */
    private void onTextSelected(String text) {
        String message = String.format(getString(R.string.select_char_num), ("" + text).length());
        binding.textViewOne.setText(message);
        this.selectedText = text;
    }

    /**
     * Only a GradientDrawable background gets the 5 px accent stroke or loses it. The button then
     * names the opposite style: regular when bold is on, bold when it is off.
     */
    private void updateBoldStyle(Boolean isBold) {
        Drawable background = binding.menuBottom2Binding.fontNameText.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background;
            if (isBold) {
                shape.setStroke(5, Color.parseColor("#e5004f"));
            } else {
                shape.setStroke(0, 0);
            }
        }
        binding.menuBottom2Binding.tvItem2.setText(isBold ? "常规字体" : "加粗字体");
    }

    /**
     * Highlights one of the three style buttons: mode 2 selects styleOneView, 1 selects
     * styleTwoView and 3 selects styleThreeView. Any other value leaves all three as they are.
     */
    private void updateFontStyleMenu(int mode) {
        if (mode == 2) {
            binding.menuBottom2Binding.styleOneView.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
            binding.menuBottom2Binding.styleTwoView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            binding.menuBottom2Binding.styleThreeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
        } else if (mode == 1) {
            binding.menuBottom2Binding.styleOneView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            binding.menuBottom2Binding.styleTwoView.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
            binding.menuBottom2Binding.styleThreeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
        } else if (mode == 3) {
            binding.menuBottom2Binding.styleOneView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            binding.menuBottom2Binding.styleTwoView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            binding.menuBottom2Binding.styleThreeView.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
        }
    }

    /**
     * Starts the reader with the path and title as the FilePath and FileName extras; the title may
     * be null.
     */
    public static void startWithFile(Context context, String bookPath, String title) {
        Intent starter = new Intent();
        starter.putExtra("FilePath", bookPath);
        starter.putExtra("FileName", title);
        starter.setClass(context, HwTxtPlayActivity.class);
        context.startActivity(starter);
    }

    /**
     * Observer of fontSizeLevel, where 0 means the page has no bookmark. The bookmark menu's
     * label, text color and icon tint follow it: the theme's text color for 0, red for any other
     * value. The theme must already be set, or requireNonNull throws.
     */
    private void onChapterIndexChanged(Integer chapterIndex) {
        // 0 表示当前页还没有书签
        boolean noBookmark = chapterIndex == 0;
        int color;
        if (noBookmark) {
            PlayerState theme = viewModel.currentTheme.getValue();
            Objects.requireNonNull(theme);
            color = theme.textColor;
        } else {
            color = Color.parseColor("#e8584d");
        }
        binding.menuBottom3Binding.labelStart.setText(noBookmark ? "添加书签" : "删除书签");
        binding.menuBottom3Binding.labelStart.setTextColor(color);
        // The vector icon is tinted in place. If it cannot be created, only the label changes.
        VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_add_bookmark, null);
        if (icon != null) {
            DrawableCompat.setTint(icon, color);
            binding.menuBottom3Binding.backIcon.setImageDrawable(icon);
        }
    }

    /**
     * Both of these always return true, so the touch stops at the menu.
     */
    private static boolean consumeTouchOnPanel(View view, MotionEvent event) {
        return true;
    }

    private static boolean consumeTouchOnRoot(View view, MotionEvent event) {
        return true;
    }

    /**
     * Observer of currentTheme that applies a theme to the whole screen. Presets are passed to
     * ThemeManager.applyState; custom themes are not.
     */
    private void onChapterChanged(PlayerState currentTheme) {
        if (!currentTheme.isCustom) {
            ThemeManager.applyState(this, currentTheme);
        }
        // For a theme with mode 0, the seek bar color comes from the third theme in the list
        // instead of from the theme itself.
        if (currentTheme.mode == 0) {
            List<PlayerState> suit = viewModel.themeList.getValue();
            PlayerState state = suit.get(2);
            applySeekBarStyle(binding.menuBottom2Binding.progressSeekBar, state.getThemeColor());
            applySeekBarStyle(binding.menuBottom2Binding.brightnessSeekBar, state.getThemeColor());
        } else {
            applySeekBarStyle(binding.menuBottom2Binding.progressSeekBar, currentTheme.getThemeColor());
            applySeekBarStyle(binding.menuBottom2Binding.brightnessSeekBar, currentTheme.getThemeColor());
        }
        ThemeHelper.setBackgroundColor(this, currentTheme.backgroundColor);
        // The remaining theme parts are applied whether or not the theme is custom.
        binding.txtReaderView.applyThemeColor(currentTheme.getThemeColor(), currentTheme.getChapterIndex());
        // The adapters exist only after initViews; before that, only the colors above are applied.
        if (chapterAdapter != null) {
            chapterAdapter.setNormalColor(currentTheme.textColor);
            bookmarkAdapter.setHighlightTextColor(currentTheme.textColor);
            chapterAdapter.setItemBackgroundColor(currentTheme.backgroundColor);
        }
        // Setting customTheme to true triggers onAutoBrightnessChanged, which sets night mode and
        // 0.2 brightness. For a preset, night mode is on exactly when its mode is 3.
        if (currentTheme.isCustom) {
            viewModel.customTheme.setValue(true);
        } else {
            viewModel.isNightMode.setValue(currentTheme.mode == 3);
        }
    }

    /**
     * Builds the bar's track from the theme color. The fill is a brighter shade (factor 1.5) and
     * the track a darker one (factor 0.5).
     */
    private void applySeekBarStyle(SeekBar seekBar, int color) {
        int thumbColor = ColorUtil.adjustBrightness(color, 1.5f);
        int trackColor = ColorUtil.adjustBrightness(color, 0.5f);
        // 1. 创建未走过的部分 Drawable
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(trackColor);
        bgDrawable.setCornerRadius(getResources().getDimension(R.dimen.s_dp_15));
        // A width of -1 leaves the intrinsic width unset, so the drawable takes the bar's width.
        bgDrawable.setSize(-1, getResources().getDimensionPixelSize(R.dimen.s_dp_30));

        // 2. 创建进度填充部分
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(thumbColor); // 已走过的进度颜色

        progressDrawable.setCornerRadius(getResources().getDimension(R.dimen.s_dp_30));

        // The clip wraps the fill and reveals it from the left in proportion to the drawable
        // level, which the SeekBar sets from its progress.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);


        // 3. 组合成 LayerDrawable
        Drawable[] layers = new Drawable[]{bgDrawable, clipDrawable};

        // The track comes first and the fill second, so the fill is drawn over the track.
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // 4. 设置给 SeekBar
        seekBar.setProgressDrawable(layerDrawable);
        // 5. 刷新
        seekBar.invalidate();

    }

    /**
     * Hands the reader context to ReaderConfig and opens the TXT player route with reset set. For
     * a local file, the name is the text between the last slash and the last dot of the path, so
     * /books/novel.txt gives novel. For other sources no name is passed.
     */
    public void openPlayerRoute() {
        String fileName = "";
        if (isLocalFile) {
            fileName = viewModel.getFilePath().substring(viewModel.getFilePath().lastIndexOf("/") + 1, viewModel.getFilePath().lastIndexOf("."));
        }
        // Once this context is attached, releaseResources leaves it unreleased.
        ReaderConfig.getInstance().attach(binding.txtReaderView.getTxtReaderContext());
        Postcard postcard = ARouter.getInstance().build("/app/TXTPlayerActivity").withBoolean("reset", true);
        if (!TextUtils.isEmpty(fileName)) {
            postcard.withString("fileName", fileName);
        }
        postcard.navigation();

    }

    /**
     * Releasing here stops the reader as soon as the activity finishes rather than at onDestroy.
     * The isDestroyed guard makes the later call a no-op.
     */
    @Override
    public void finish() {
        super.finish();
        releaseResources();
    }

    /**
     * Treats any OK result as a picked font file. The first item's path is copied into a typeface
     * folder under the external files directory. A font named after the file without its
     * extension, such as MyFont for MyFont.ttf, is added to the adapter unless TypefaceItem.exists
     * already knows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String bookPath = ((ArrayList<FileItem>) data.getSerializableExtra("key_fileitemlist")).get(0).getPath();
            if (TextUtils.isEmpty(bookPath)) {
                return;
            }
            // The folder is created on first use so the copy has a target.
            String string = getExternalFilesDir(null).getAbsolutePath() + File.separator
                    + "typeface" + File.separator;
            File typefaceFile = new File(string);
            if (!typefaceFile.exists()) {
                typefaceFile.mkdirs();
            }
            File file = new File(bookPath);
            try {
                FileCopier.copy(bookPath, string + file.getName());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            TypefaceItem item = new TypefaceItem(file.getName().substring(0, file.getName().lastIndexOf(".")),
                    string + file.getName(), false);
            if (!TypefaceItem.exists(this, item)) {
                typefaceAdapter.addTypeface(item);
            }
        }

    }

    /**
     * Assigns the view model, loads its themes, binds it and the activity to the layout, and
     * registers one observer per LiveData. The rest of the class reads the view model, so this
     * must run first.
     */
    @Override
    public void initView() {
        viewModel = getViewModel(HwTxtPlayerViewModel.class);
        viewModel.loadThemes(this);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        binding.setLifecycleOwner(this);
        // sourceType picks file or text loading, showMenu the bold row, customTheme the
        // brightness, fontSizeLevel the bookmark label, currentTheme the colors and message a
        // toast.
        viewModel.sourceType.observe(this, catalogItem -> HwTxtPlayActivity.this.onCatalogSelected(catalogItem));
        viewModel.showMenu.observe(this, show -> setPanelVisible(show));
        viewModel.customTheme.observe(this, isAutoBrightness -> onAutoBrightnessChanged(isAutoBrightness));
        viewModel.backIconState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True slides the top menu in only when it is already visible; false always slides
                // it out.
                if (aBoolean) {
                    if (binding.menuTopBinding.getRoot().getVisibility() == View.VISIBLE) {
                        ViewAnimator.showSlide(binding.menuTopBinding.getRoot());
                    }
                } else {
                    ViewAnimator.hideSlide(binding.menuTopBinding.getRoot());
                }
            }
        });
        viewModel.fontSizeLevel.observe(this, chapterIndex -> HwTxtPlayActivity.this.onChapterIndexChanged(chapterIndex));
        viewModel.currentTheme.observe(this, currentTheme -> HwTxtPlayActivity.this.onChapterChanged(currentTheme));
        viewModel.message.observe(this, ToastUtil::showInfo);
    }

    /**
     * Drops the reader's current text selection.
     */
    public void clearSelection() {
        binding.txtReaderView.clearSelection();
    }

    /**
     * Observer of customTheme. A custom theme forces night mode and a fixed 0.2 brightness.
     * Leaving custom mode clears night mode, unless the current theme's mode is 3, and restores
     * the stored brightness.
     */
    private void onAutoBrightnessChanged(Boolean isAutoBrightness) {
        if (isAutoBrightness) {
            viewModel.isNightMode.setValue(true);
            BrightnessUtil.setBrightness(this, 0.2f);
        } else {
            if (viewModel.currentTheme.getValue().mode != 3) {
                viewModel.isNightMode.setValue(false);
            }
            applyBrightness();
        }
    }

    /**
     * Switches the side menu's list to bookmarks. The tab states swap, the same RecyclerView gets
     * the bookmark adapter and the header shows the bookmark count.
     */
    public void showBookmarkList() {
        binding.layoutMenuBinding.tvRight.setSelected(false);
        binding.layoutMenuBinding.bookmarkTab.setSelected(true);
        binding.layoutMenuBinding.recyclerView.setAdapter(bookmarkAdapter);
        binding.layoutMenuBinding.countText.setText("共" + bookmarkAdapter.getItemCount() + "个书签");
    }

    /**
     * For local files only, steps the text size by 2 within ThemeManager's bounds. Example: 20
     * becomes 22 on increase. A step past a bound is ignored, and the size and label stay.
     */
    public void changeTextSize(boolean increase) {
        if (isLocalFile) {
            int size = binding.txtReaderView.getTextSize();
            if (increase) {
                size += 2;
                if (size <= ThemeManager.MAX_TEXT_SIZE) {
                    binding.txtReaderView.setTextSize(size);
                    binding.menuBottom2Binding.tvItem3.setText(size + "");
                }
            } else {
                size -= 2;
                if (size >= ThemeManager.MIN_TEXT_SIZE) {
                    binding.txtReaderView.setTextSize(size);
                    binding.menuBottom2Binding.tvItem3.setText(size + "");
                }
            }
        }
    }

    /**
     * Toggles the font panel. Opening hides whichever sub-panel was shown last, slides this one in
     * and remembers it; backIconState follows the open state.
     */
    public void toggleBottomPanel() {
        if (binding.menuBottom2Binding.fontPanel.getVisibility() == View.GONE) {
            if (currentPanelView != null && currentPanelView.getVisibility() == View.VISIBLE) {
                currentPanelView.setVisibility(View.GONE);
            }
            ViewAnimator.show(binding.menuBottom2Binding.fontPanel);
            currentPanelView = binding.menuBottom2Binding.fontPanel;
            viewModel.backIconState.setValue(true);
        } else {
            ViewAnimator.hide(binding.menuBottom2Binding.fontPanel);
            viewModel.backIconState.setValue(false);
        }
    }

    /**
     * Closes the bookmark menu and slides the top menu out through backIconState.
     */
    public void hideBookmarkPanel() {
        ViewAnimator.hide(binding.menuBottom3Binding.getRoot());
        viewModel.backIconState.setValue(false);
    }


    /**
     * Runs after a successful load. It takes the book name from the metadata; copies the text
     * size, background and bold state into the menus; and applies the stored page-turn mode. Modes
     * 1, 2 and 3 apply; any other value changes nothing.
     */
    protected void applyReaderSettings() {
        if (binding.txtReaderView.getTxtReaderContext().getBookMeta() != null) {
            viewModel.setFileName(binding.txtReaderView.getTxtReaderContext().getBookMeta().name);
        }

        binding.menuBottom2Binding.tvItem3.setText(String.valueOf(binding.txtReaderView.getTextSize()));
        binding.layoutBackup.setBackgroundColor(binding.txtReaderView.getBackgroundColor());
        binding.readerBackgroundLayout.setBackgroundColor(binding.txtReaderView.getBackgroundColor());
        updateBoldStyle(binding.txtReaderView.getTxtReaderContext().getSettings().bold);
        updateFontStyleMenu(binding.txtReaderView.getTxtReaderContext().getSettings().pageTurnMode);

        int draw = binding.txtReaderView.getTxtReaderContext().getSettings().pageTurnMode;
        if (draw == 2) {
            binding.txtReaderView.setThemeTwo();
        } else if (draw == 1) {
            binding.txtReaderView.setThemeOne();
        } else if (draw == 3) {
            binding.txtReaderView.setThemeThree();
        }

        // The catalog popup is built only when there are chapters; without them, linearLayout5 is
        // hidden.
        if (binding.txtReaderView.getChapters() != null && binding.txtReaderView.getChapters().size() > 0) {
            // 获取屏幕的高度
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The popup's height is the screen height less layoutBackup's height, because it drops
            // below that view. Example: a 2000 px screen and a 160 px bar give 1840 px.
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels - binding.layoutBackup.getHeight();
            catalogPopup = new CatalogPopup(this,
                    height,
                    binding.txtReaderView.getChapters(),
                    binding.txtReaderView.getTxtReaderContext().getBook().getCurrentIndex());
            catalogPopup.getListView().setOnItemClickListener((parent, view1, position, id) -> HwTxtPlayActivity.this.onCatalogItemClick(parent, view1, position, id));
        } else {
            binding.linearLayout5.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the popup before jumping to the chapter's start position.
     */
    private void onCatalogItemClick(AdapterView<?> parent, View view, int position, long id) {
        Chapter chapter = (Chapter) catalogPopup.getAdapter().getItem(position);
        catalogPopup.dismiss();
        // 跳转到目标位置
        binding.txtReaderView.jumpToPosition(chapter.getStart(), 0);
    }

    /**
     * Shows the load error as a toast through the message LiveData.
     */
    protected void onLoadError(LoadError error) {
        viewModel.message.setValue(String.valueOf(error));
    }


    /**
     * Opens the bookmark menu for the page on screen. fontSizeLevel is first reset to 0, then the
     * bookmarks are scanned. The first whose position lies between the range start's start and the
     * range end's start sets it to 1 and is remembered. Example: for a page spanning 1200 to 1650,
     * a bookmark at 1300 matches and one at 1700 does not.
     */
    public void locateCurrentPage() {
        viewModel.fontSizeLevel.setValue(0);
        SearchRange currentRange = binding.txtReaderView.getTxtReaderContext().getSearchContext().getCurrentRange();
        if (currentRange != null) {
            TextRange rangeStart = currentRange.getStart();
            TextRange rangeEnd = currentRange.getEnd();
            List<Bookmark> bookmarks = Bookmark.loadAll(this, viewModel.getFileName());
            for (int i = 0; i < bookmarks.size(); i++) {
                Bookmark bookmark = bookmarks.get(i);
                if (bookmark.getPosition() >= rangeStart.start &&
                        bookmark.getPosition() <= rangeEnd.start) {
                    viewModel.fontSizeLevel.setValue(1);
                    selectedBookmarkIndex = i;
                    break;
                }
            }
        }
        // Only one of the font and navigation panels is closed, checking the font panel first.
        if (binding.menuBottom2Binding.fontPanel.getVisibility() == View.VISIBLE) {
            binding.menuBottom2Binding.fontPanel.setVisibility(View.GONE);
        } else if (binding.menuBottom2Binding.panelLayout.getVisibility() == View.VISIBLE) {
            binding.menuBottom2Binding.panelLayout.setVisibility(View.GONE);
        }
        ViewAnimator.show(binding.menuBottom3Binding.getRoot());
        viewModel.backIconState.setValue(true);

    }

    /**
     * Adds a bookmark when fontSizeLevel is 0; otherwise deletes the one found by
     * locateCurrentPage. Nothing happens while the value is null. Adding needs a current chapter
     * and stores the start and end of the first line of the current range.
     */
    public void addOrRemoveBookmark() {
        if (viewModel.fontSizeLevel.getValue() != null) {
            if (viewModel.fontSizeLevel.getValue() == 0) {
                if (binding.txtReaderView.getCurrentChapter() == null) {
                    Toast.makeText(this, "当前书籍文本未找到章节信息，添加书签失败", Toast.LENGTH_LONG).show();
                } else {
                    SearchRange currentRange = binding.txtReaderView.getTxtReaderContext().getSearchContext().getCurrentRange();
                    TextLine textLine = currentRange.getMatch(0);
                    Bookmark bookmark = new Bookmark(textLine.getStart(), textLine.getEnd().start,
                            (ChapterInfo) binding.txtReaderView.getCurrentChapter());
                    Bookmark.save(this, viewModel.getFileName(), bookmark);
                    Toast.makeText(this, "添加书签成功", Toast.LENGTH_LONG).show();
                }
            } else {
                // Deletion is by index, so it depends on the stored list order matching the list
                // scanned in locateCurrentPage.
                Bookmark.delete(this, viewModel.getFileName(), selectedBookmarkIndex);
                selectedBookmarkIndex = -1;
                Toast.makeText(this, "删除书签成功", Toast.LENGTH_LONG).show();

            }
            // Panels close after either branch; the label updates at the next locateCurrentPage.
            hideAllPanels();
        }
    }

    /**
     * Fills in the file name from the book metadata when the intent gave none. It then hides the
     * covering layout, syncs the menus and shows the name in the top menu.
     */
    protected void onLoadSuccess() {
        if (TextUtils.isEmpty(viewModel.getFileName())) {
            viewModel.setFileName(binding.txtReaderView.getTxtReaderContext().getBookMeta().name);
        }
        binding.accentBackgroundLayout.setVisibility(View.GONE);
        applyReaderSettings();
        binding.menuTopBinding.labelEnd.setText(viewModel.getFileName());
    }


    /**
     * Hides the overlay and the top menu, closes the navigation panel and shows the bottom menu
     * again.
     */
    public void dismissSelectionMenu() {
        OverlayHelper.hide(this, binding.viewFour);
        ViewAnimator.hideSlide(binding.menuTopBinding.getRoot());
        if (binding.menuBottom2Binding.panelLayout.getVisibility() == View.VISIBLE) {
            binding.menuBottom2Binding.panelLayout.setVisibility(View.GONE);
        }
        ViewAnimator.show(binding.menuBottom2Binding.getRoot());
    }

    /**
     * Order matters here. The intent is read first so isLocalFile is known; initViews creates the
     * adapters that bindListeners needs; and the reader starts only once its listeners are in
     * place.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLocalFile = viewModel.loadIntentData(this, getIntent());
        initViews();
        bindListeners();
        viewModel.startReader(this);
        OverlayHelper.show(this, binding.viewFour);

    }

    /**
     * The progress helper is released only here. releaseResources does nothing more if finish
     * already ran it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressTextHelper != null) {
            progressTextHelper.release();
        }
        releaseResources();
    }

    /**
     * Sets each given view to GONE.
     */
    protected void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the file picker with request code 10086; the picked file comes back through
     * onActivityResult. The navigation callbacks do nothing.
     */
    public void openFileSelector() {
        ARouter.getInstance().build("/app/com/talsavex/uncompress/ui/activity/FileSelectActivity")
                .withBoolean("key_showfile", true).navigation(this, 10086, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });

    }

    /**
     * Shows the catalog under layoutBackup and, 300 ms later through the view model's handler,
     * scrolls it to the current chapter. A second call dismisses it. Nothing happens when no popup
     * was built.
     */
    public void toggleCatalogPopup() {
        if (catalogPopup != null) {
            if (!catalogPopup.isShowing()) {
                catalogPopup.showAsDropDown(binding.layoutBackup);
                viewModel.handler.postDelayed(() -> HwTxtPlayActivity.this.locateCurrentChapterOnList(), 300);

            } else {
                catalogPopup.dismiss();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hwtxtpaly2;
    }


    /**
     * For local files, flips the stored bold setting and updates the button to match.
     */
    public void toggleBold() {
        if (isLocalFile) {
            Boolean bold = binding.txtReaderView.getTxtReaderContext().getSettings().bold;
            binding.txtReaderView.setTextBold(!bold);
            updateBoldStyle(!bold);
        }
    }

    /**
     * Copies the kept selection to the clipboard and reports it. Whether or not there was text,
     * the count label resets, the selection is cancelled and the copy prompt is hidden.
     */
    public void copySelectedText() {
        if (!TextUtils.isEmpty(selectedText)) {
            viewModel.message.setValue("已经复制到粘贴板");
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(selectedText + "");  //复制到粘贴板
        }
        onTextSelected("");
        binding.txtReaderView.cancelSelection();
        binding.textViewEight.setVisibility(View.GONE);
    }

    /**
     * For local files, applies page-turn mode 1, 2 or 3 and highlights the matching style button.
     * Any other id only reaches updateFontStyleMenu, which ignores it.
     */
    public void onPageTurnModeChanged(int id) {
        if (isLocalFile) {
            if (id == 1) {
                binding.txtReaderView.setThemeOne();
            } else if (id == 2) {
                binding.txtReaderView.setThemeTwo();
            }
            if (id == 3) {
                binding.txtReaderView.setThemeThree();
            }
            updateFontStyleMenu(id);
        }
    }

    /**
     * Starts or stops the reader's auto scroll to match the switch.
     */
    public void setAutoScroll(boolean isChecked) {
        if (isChecked) {
            binding.txtReaderView.startAutoScroll();
        } else {
            binding.txtReaderView.stopAutoScroll();
        }
    }

    /**
     * Hides the bold row through showMenu and redraws the font list.
     */
    public void refreshTypefaceList() {
        viewModel.showMenu.setValue(false);
        typefaceAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the preset theme at this index of the theme list. Leaving custom mode first clears
     * ThemeManager's stored state, and setting customTheme to false restores day brightness
     * through onAutoBrightnessChanged. The index must be within the list.
     */
    public void onCatalogSelectedAt(int index) {
        if (viewModel.customTheme.getValue() != null && viewModel.customTheme.getValue()) {
            ThemeManager.clearLastState(this);
            viewModel.customTheme.setValue(false);


        }
        List<PlayerState> suit = viewModel.themeList.getValue();
        Objects.requireNonNull(suit);
        PlayerState state = suit.get(index);
        viewModel.currentTheme.setValue(state);
    }

    /**
     * Toggles the custom theme. If a stored state exists, it is cleared, currentTheme takes
     * ThemeManager.loadLastState and custom mode is turned off. If none exists, the last theme in
     * the list is stored and applied and custom mode is turned on, which also forces night
     * brightness.
     */
    public void toggleLastReadChapter() {
        if (ThemeManager.getLastState(this) != null) {
            ThemeManager.clearLastState(this);
            viewModel.currentTheme.setValue(ThemeManager.loadLastState(this));
            viewModel.customTheme.setValue(false);
        } else {
            List<PlayerState> suit = viewModel.themeList.getValue();
            if (suit != null) {
                PlayerState theme = suit.get(suit.size() - 1);
                ThemeManager.saveLastState(this, theme);
                viewModel.currentTheme.setValue(theme);
                viewModel.customTheme.setValue(true);

            }
        }
    }

    /**
     * Tears down once. Pending handler posts, such as the delayed catalog scroll, are dropped and
     * the handler is nulled. The reader is stopped and closed, and the catalog popup is dismissed
     * and released.
     */
    protected void releaseResources() {
        if (isDestroyed) return;
        isDestroyed = true;
        if (viewModel.handler != null) {
            viewModel.handler.removeCallbacksAndMessages(null);
            viewModel.handler = null;
        }
        if (binding.txtReaderView != null) {
            binding.txtReaderView.stop();
            binding.txtReaderView.close();
        }
        // A context handed to the listening service stays for it; the service lets go when it stops.
        if (binding.txtReaderView != null && ReaderConfig.getInstance().getReaderContext() != binding.txtReaderView.getTxtReaderContext()) {
            binding.txtReaderView.getTxtReaderContext().release();
        }
        if (catalogPopup != null) {
            if (catalogPopup.isShowing()) {
                catalogPopup.dismiss();
            }
            catalogPopup.release();
            catalogPopup = null;
        }
    }

    /**
     * Closes the catalog popup if it is showing.
     */
    public void dismissCatalog() {
        if (catalogPopup.isShowing()) {
            catalogPopup.dismiss();
        }
    }

    /**
     * Same pattern as toggleBottomPanel, applied to the navigation panel.
     */
    public void toggleNavigationPanel() {
        if (binding.menuBottom2Binding.panelLayout.getVisibility() == View.GONE) {
            if (currentPanelView != null && currentPanelView.getVisibility() == View.VISIBLE) {
                currentPanelView.setVisibility(View.GONE);
            }
            ViewAnimator.show(binding.menuBottom2Binding.panelLayout);
            currentPanelView = binding.menuBottom2Binding.panelLayout;
            viewModel.backIconState.setValue(true);

        } else {
            ViewAnimator.hide(binding.menuBottom2Binding.panelLayout);
            viewModel.backIconState.setValue(false);
        }
    }

    /**
     * Posted by toggleCatalogPopup. It scrolls the catalog to the chapter being read and redraws
     * it so the highlight follows.
     */
    private void locateCurrentChapterOnList() {
        Chapter c = binding.txtReaderView.getCurrentChapter();
        if (c != null) {
            catalogPopup.scrollToChapter(c.getIndex());
            catalogPopup.refresh();
        }
    }

    /**
     * Tapping the image preview closes it.
     */
    private void onImagePreviewClick(View view) {
        if (binding.photoView.getVisibility() == View.VISIBLE) {
            binding.photoView.setVisibility(View.GONE);
        }
    }

    /**
     * Flipping the switch fires its listener, onNightModeChanged, which does the real work.
     */
    private void toggleNightMode(View view) {
        binding.menuBottom2Binding.nightModeSwitch.setChecked(!binding.menuBottom2Binding.nightModeSwitch.isChecked());
    }

    /**
     * Hides both menus only when the top one is visible, and always hides the side menu.
     */
    public void hideAllMenus() {
        if (binding.menuTopBinding.getRoot().getVisibility() == View.VISIBLE) {
            binding.menuTopBinding.getRoot().setVisibility(View.GONE);
            binding.menuBottom2Binding.getRoot().setVisibility(View.GONE);
        }
        binding.slidingMenu.hide();
    }

    /**
     * Rebuilds the font list from storage each time the panel opens, so fonts added through
     * onActivityResult appear. It uses the same fallback and default rule as initViews and
     * replaces typefaceAdapter. The color preview takes the current theme's text color.
     */
    public void showTypefacePanel() {
        if (binding.menuBottom2Binding.typefacePanel.getVisibility() == View.GONE) {
            if (currentPanelView != null && currentPanelView.getVisibility() == View.VISIBLE) {
                currentPanelView.setVisibility(View.GONE);
            }
            ColorUtil.applyTextColor(binding.menuBottom2Binding.textColorPreview, viewModel.currentTheme.getValue().textColor);
            List<TypefaceItem> typefaceList = new ArrayList<>();
            typefaceList.addAll(TypefaceItem.loadAll(this));
            if (typefaceList.size() == 0) {
                typefaceList.add(new TypefaceItem("系统字体", "", false));
            }
            if (typefaceList.size() == 1) {
                typefaceList.get(0).setDefault(true);
            }
            typefaceAdapter = new TypefaceAdapter(HwTxtPlayActivity.this, typefaceList, viewModel);
            typefaceAdapter.setOnTypefaceSelectListener(new TypefaceAdapter.OnTypefaceSelectListener() {

                @Override
                public void onTypefaceSelected(int position) {
                    viewModel.currentTheme.setValue(viewModel.currentTheme.getValue());
                    binding.menuBottom2Binding.fontNameText.setText(currentTypeface.getName());
                }

                @Override
                public void onTypefaceLongClick(int position) {
                }
            });
            binding.menuBottom2Binding.typefaceList.setLayoutManager(new GridLayoutManager(HwTxtPlayActivity.this, 2));
            binding.menuBottom2Binding.typefaceList.setAdapter(typefaceAdapter);

            ViewAnimator.show(binding.menuBottom2Binding.typefacePanel);
            currentPanelView = binding.menuBottom2Binding.typefacePanel;
        } else {
            ViewAnimator.hide(binding.menuBottom2Binding.typefacePanel);
        }
    }

    /**
     * Switches the side menu back to chapters, but only when the bookmark tab is shown, which is
     * when the book has chapter information.
     */
    public void showChapterCatalog() {
        if (binding.layoutMenuBinding.bookmarkTab.getVisibility() == View.VISIBLE) {
            binding.layoutMenuBinding.tvRight.setSelected(true);
            binding.layoutMenuBinding.bookmarkTab.setSelected(false);
            binding.layoutMenuBinding.recyclerView.setAdapter(chapterAdapter);
            binding.layoutMenuBinding.countText.setText("已完结 共" + chapterAdapter.getItemCount() + "章");
        }
    }

}
