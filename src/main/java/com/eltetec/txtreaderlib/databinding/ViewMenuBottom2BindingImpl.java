/*
 * Binds the reader's bottom menu layout to a HwTxtPlayerViewModel and a HwTxtPlayActivity. Theme
 * colours, icon resource ids and panel alpha flow from the view model's LiveData into the views,
 * and taps on 22 views flow back as calls on the activity. Setters and LiveData change handlers
 * only OR bits into mDirtyFlags and ask for a rebind; executeBindings later copies and clears
 * those bits under the object lock and refreshes only the views whose mask shares a bit with them.
 * Bit 0x100 is in every mask, so invalidateAll, which the constructor calls, forces a full pass
 * that also attaches the click listeners.
 */
package com.eltetec.txtreaderlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData;

import adapter.BindingAdapters;

import binding.BindingIds;

import callback.ClickHandler;

import state.PlayerState;

/**
 * Serves as its own ClickCallback: every ClickHandler built in the constructor gets this binding
 * and a number, and that number selects a case in _internalCallbackOnClick. State shared across
 * threads is limited to mDirtyFlags, which is always read and written inside synchronized(this).
 */
public class ViewMenuBottom2BindingImpl extends ViewMenuBottom2Binding implements ClickHandler.ClickCallback {

    /**
     * The layout includes no other binding layouts, so mapBindings receives null for this
     * argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no bound expression, each pinned to a fixed slot of the
     * bindings array: 40 to 45, after the root at slot 0 and the bound views in slots 1 to 39.
     * These slots are only cast and handed to the superclass; no colour, icon or listener is set
     * on them here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtReadr_menu_brightness_seekbar, 40);
        sViewsWithIds.put(R.id.cb_follow_sys, 41);
        sViewsWithIds.put(R.id.txtRead_menu_textSetting2, 42);
        sViewsWithIds.put(R.id.txtReadr_menu_seekbar, 43);
        sViewsWithIds.put(R.id.recycler_typeface, 44);
        sViewsWithIds.put(R.id.ll_progress, 45);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentTheme
        flag 1 (0x2L): viewModel.textColor
        flag 2 (0x4L): viewModel.chapterIcon
        flag 3 (0x8L): viewModel.brightnessIcon
        flag 4 (0x10L): viewModel.settingIcon
        flag 5 (0x20L): viewModel.modeIcon
        flag 6 (0x40L): activity
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Each listener field is final, built once in the constructor and attached in the 0x100 block
     * of executeBindings. The digits in a field name are not the id it carries: mCallback4 carries
     * 4, but mCallback10 carries 16 and mCallback61 carries 22.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    /**
     * mapBindings walks the view tree under root and fills a 46-slot array, one slot per bound or
     * id-mapped view plus the root. The private constructor casts fixed slots to fixed view types,
     * so a slot that holds a different view type throws ClassCastException there.
     */
    public ViewMenuBottom2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ViewMenuBottom2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, ids 0 to 5. It matches the six cases of
        // onFieldChange and the six updateLiveDataRegistration slots in executeBindings, and a
        // seventh observed LiveData would need all three changed together.
        super(bindingComponent, root, 6
            , (com.eltetec.txtreaderlib.widget.CustomCheckBox) bindings[41]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[38]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[11]
            , (com.eltetec.txtreaderlib.ui.CircleView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.eltetec.txtreaderlib.ui.CircleView) bindings[15]
            , (com.eltetec.txtreaderlib.ui.CircleView) bindings[16]
            , (com.eltetec.txtreaderlib.ui.CircleView) bindings[19]
            , (com.eltetec.txtreaderlib.ui.CircleView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (com.eltetec.txtreaderlib.widget.CustomSeekBar) bindings[40]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (com.eltetec.txtreaderlib.widget.CustomSeekBar) bindings[43]
            );
        // mapBindings found these views through their tags; clearing each tag after the lookup
        // frees it for other use at run time.
        this.imgTool1.setTag(null);
        this.imgTool2.setTag(null);
        this.imgTool3.setTag(null);
        this.imgTool4.setTag(null);
        this.imgTool5.setTag(null);
        this.imgTool6.setTag(null);
        this.textColorPreview.setTag(null);
        this.navigationToggle.setTag(null);
        this.hideMenusButton.setTag(null);
        this.backgroundPanel.setTag(null);
        this.bottomPanelToggle.setTag(null);
        // Slot 0 is the root LinearLayout. It is kept only in this class and is not passed to the
        // superclass with the other views.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.menuPanel1.setTag(null);
        this.menuPanel2.setTag(null);
        this.typefacePanel.setTag(null);
        this.tvItem1.setTag(null);
        this.tvItem2.setTag(null);
        this.tvItem3.setTag(null);
        this.tvItem4.setTag(null);
        this.tvItem5.setTag(null);
        this.tvItem6.setTag(null);
        this.tvItem7.setTag(null);
        this.tvItem8.setTag(null);
        this.tvItem9.setTag(null);
        this.dotView3.setTag(null);
        this.fontNameText.setTag(null);
        this.styleTwoView.setTag(null);
        this.styleThreeView.setTag(null);
        this.styleOneView.setTag(null);
        this.tvItemAutoScrollStop.setTag(null);
        this.tvItemAutoScrollTitle.setTag(null);
        this.tvItemBack.setTag(null);
        this.dotView1.setTag(null);
        this.dotView2.setTag(null);
        this.dotView5.setTag(null);
        this.dotView4.setTag(null);
        this.tvItemNovelTitle.setTag(null);
        this.tvItemShowBtnPageSetting.setTag(null);
        this.tvItemSimulator.setTag(null);
        this.boldRow.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view alone.
        setRootTag(root);
        // listeners
        mCallback10 = new ClickHandler(this, 16);
        // Together these ids cover every case, 1 to 22, of _internalCallbackOnClick, each exactly
        // once. The listeners are not attached yet; the 0x100 block of the first executeBindings
        // pass does that.
        mCallback4 = new ClickHandler(this, 4);
        mCallback7 = new ClickHandler(this, 19);
        mCallback5 = new ClickHandler(this, 5);
        mCallback36 = new ClickHandler(this, 21);
        mCallback8 = new ClickHandler(this, 17);
        mCallback61 = new ClickHandler(this, 22);
        mCallback6 = new ClickHandler(this, 20);
        mCallback16 = new ClickHandler(this, 14);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback17 = new ClickHandler(this, 15);
        mCallback12 = new ClickHandler(this, 12);
        mCallback13 = new ClickHandler(this, 13);
        mCallback15 = new ClickHandler(this, 8);
        mCallback1 = new ClickHandler(this, 1);
        mCallback11 = new ClickHandler(this, 6);
        mCallback14 = new ClickHandler(this, 11);
        mCallback9 = new ClickHandler(this, 9);
        mCallback18 = new ClickHandler(this, 10);
        mCallback19 = new ClickHandler(this, 18);
        mCallback21 = new ClickHandler(this, 7);
        // Construction ends with bit 0x100 pending and a rebind requested. Until that pass runs,
        // no view has a listener, a themed colour or an icon.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any bits already pending are replaced. Nothing is lost, because
     * 0x100 is part of every mask tested in executeBindings. During construction this also
     * replaces the -1L start value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true for any pending bit, including 0x40 from setActivity. A pass run for 0x40 alone
     * changes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for any other id. A value of the
     * wrong type for a known id makes the cast throw ClassCastException; null is accepted and
     * passed on.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.activity == variableId) {
            setActivity((com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x40 and notifies observers of BindingIds.activity. The rebind it asks for changes no view;
     * the new activity is used by the next click.
     */
    @Override
    public void setActivity(@Nullable com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.activity);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is in every data mask. A new view model therefore re-reads all six LiveData fields,
     * moves each observer registration onto the new model's LiveData, and redraws colours, icons
     * and alpha. The click listeners stay as they are, because 0x100 is not set. Null unregisters
     * all six observers and leaves every value at 0 or 0f.
     */
    @Override
    public void setViewModel(@Nullable com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration in executeBindings, so slot 4 is the settingIcon LiveData
     * although its handler is onChangeChapterTag. A true result makes the base class request a
     * rebind; an id outside 0 to 5 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentTheme((com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData<PlayerState>) object, fieldId);
            case 1 :
                return onChangeTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeChapterIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeBrightnessIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeChapterTag((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeModeIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1, which only the 0x181 block reads: the theme background, accent and text
     * colours used across the panels and text items.
     */
    private boolean onChangeCurrentTheme(com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData<PlayerState> BaseLiveDataCurrentTheme, int fieldId) {
        // Only BindingIds._all, meaning the LiveData value changed as a whole, marks the field dirty. Any
        // other fieldId returns false and triggers no rebind. The same holds for the five handlers
        // below.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only the 0x182 block reads: the colour resource applied to tvItem5,
     * tvItem6 and tvItem8.
     */
    private boolean onChangeTextColor(androidx.lifecycle.LiveData<java.lang.Integer> LiveDataTextColor, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which only the 0x184 block reads: the icon resource shown in imgTool6.
     */
    private boolean onChangeChapterIcon(androidx.lifecycle.LiveData<java.lang.Integer> LiveDataChapterIcon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which only the 0x188 block reads: the icon resource shown in imgTool2.
     */
    private boolean onChangeBrightnessIcon(androidx.lifecycle.LiveData<java.lang.Integer> LiveDataBrightnessIcon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for the settingIcon LiveData, which the 0x190 block reads to set the icon of
     * imgTool1.
     */
    private boolean onChangeChapterTag(androidx.lifecycle.LiveData<java.lang.Integer> LiveDataChapterTag, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, which only the 0x1a0 block reads: the icon resource shown in imgTool5.
     */
    private boolean onChangeModeIcon(androidx.lifecycle.LiveData<java.lang.Integer> LiveDataModeIcon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pending pass. Example: only viewModel.textColor changed, so dirtyFlags is 0x2.
     * Since 0x2 & 0x1bf is non-zero, the read phase runs, but only its 0x182 test passes:
     * textColor is re-read and re-registered, and in the write phase only tvItem5, tvItem6 and
     * tvItem8 are recoloured. The theme, icons, alpha and listeners are left as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside one lock keeps a bit that is set while this pass runs for
        // the next pass, rather than clearing it unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults hold whenever the view model, a LiveData or its value is null: colours
        // and resource ids are 0, alpha is 0f and every LiveData local is null.
        int viewModelCurrentThemeTextColor = 0;
        // Read once into a local, so every read below uses the same view model even if
        // setViewModel runs meanwhile; such a call sets 0x80 again and gets its own pass.
        com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel viewModel = mViewModel;
        int viewModelChapterIconGetValue = 0;
        int viewModelCurrentThemeBackgroundColor = 0;
        int viewModelCurrentThemeAccentColor = 0;
        int viewModelModeIconGetValue = 0;
        float panelAlpha = 0f;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelChapterIcon = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelModeIcon = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTextColor = null;
        int viewModelBrightnessIconGetValue = 0;
        int viewModelTextColorGetValue = 0;
        PlayerState viewModelCurrentTheme = null;
        BaseLiveData<PlayerState> viewModelCurrentThemeData = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBrightnessIcon = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelChapterTag = null;
        int viewModelChapterTagGetValue = 0;

        // 0x1bf covers bits 0 to 5, the view model bit and the invalidate bit, but not 0x40. A
        // pass caused only by setActivity therefore skips every read.
        if ((dirtyFlags & 0x1bfL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentTheme
                    viewModelCurrentThemeData = viewModel.currentTheme;
                }
                // Points slot 0 at the current theme LiveData, or drops the slot's observer when
                // it is null. Later value changes then arrive in onFieldChange with localFieldId
                // 0.
                updateLiveDataRegistration(0, viewModelCurrentThemeData);

                if (viewModelCurrentThemeData != null) {
                    // getValue returns null until the LiveData has a value. In that case all three
                    // theme colours stay 0.
                    viewModelCurrentTheme = viewModelCurrentThemeData.getValue();
                }
                if (viewModelCurrentTheme != null) {
                    // read viewModel.currentTheme.backgroundColor
                    viewModelCurrentThemeBackgroundColor = viewModelCurrentTheme.getBackgroundColor();
                    // read viewModel.currentTheme.accentColor
                    viewModelCurrentThemeAccentColor = viewModelCurrentTheme.getAccentColor();
                    // read viewModel.currentTheme.textColor
                    viewModelCurrentThemeTextColor = viewModelCurrentTheme.getTextColor();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }
                updateLiveDataRegistration(1, viewModelTextColor);

                    // safeUnbox turns a null Integer into 0, so an unset textColor LiveData passes
                    // resource id 0 to setTextColorRes.
                    viewModelTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextColor != null ? viewModelTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.chapterIcon
                    viewModelChapterIcon = viewModel.chapterIcon;
                }
                updateLiveDataRegistration(2, viewModelChapterIcon);

                    viewModelChapterIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChapterIcon != null ? viewModelChapterIcon.getValue() : null);
            }
            // Alpha becomes 0.98f only when a view model is present. With none it stays 0f, and
            // the 0x180 block sets the four panels fully transparent.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                    panelAlpha = 0.98f;
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.brightnessIcon
                    viewModelBrightnessIcon = viewModel.brightnessIcon;
                }
                updateLiveDataRegistration(3, viewModelBrightnessIcon);

                    viewModelBrightnessIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBrightnessIcon != null ? viewModelBrightnessIcon.getValue() : null);
            }
            // Slot 4 and bit 0x10 belong to viewModel.settingIcon, although the locals and handler
            // for it use the chapter tag name.
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.settingIcon
                    viewModelChapterTag = viewModel.settingIcon;
                }
                updateLiveDataRegistration(4, viewModelChapterTag);

                    viewModelChapterTagGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChapterTag != null ? viewModelChapterTag.getValue() : null);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modeIcon
                    viewModelModeIcon = viewModel.modeIcon;
                }
                updateLiveDataRegistration(5, viewModelModeIcon);

                    viewModelModeIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelModeIcon != null ? viewModelModeIcon.getValue() : null);
            }
        }
        // imgTool1 shows the settingIcon resource and imgTool2 the brightnessIcon resource; both
        // run after setViewModel, invalidate all, or a change of their own LiveData.
        if ((dirtyFlags & 0x190L) != 0) {

            BindingAdapters.setImageRes(this.imgTool1, viewModelChapterTagGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            BindingAdapters.setImageRes(this.imgTool2, viewModelBrightnessIconGetValue);
        }
        // Runs only on a full invalidate. The listeners never change, and each one reads mActivity
        // only when tapped, so a later setActivity needs no re-attach.
        if ((dirtyFlags & 0x100L) != 0) {

            this.imgTool3.setOnClickListener(mCallback19);
            this.imgTool4.setOnClickListener(mCallback2);
            this.imgTool5.setOnClickListener(mCallback1);
            this.navigationToggle.setOnClickListener(mCallback36);
            this.hideMenusButton.setOnClickListener(mCallback6);
            this.bottomPanelToggle.setOnClickListener(mCallback61);
            this.tvItem1.setOnClickListener(mCallback10);
            this.tvItem2.setOnClickListener(mCallback8);
            this.tvItem4.setOnClickListener(mCallback7);
            this.dotView3.setOnClickListener(mCallback14);
            this.fontNameText.setOnClickListener(mCallback5);
            this.styleTwoView.setOnClickListener(mCallback11);
            this.styleThreeView.setOnClickListener(mCallback15);
            this.styleOneView.setOnClickListener(mCallback21);
            this.tvItemAutoScrollTitle.setOnClickListener(mCallback4);
            this.tvItemBack.setOnClickListener(mCallback3);
            this.dotView1.setOnClickListener(mCallback9);
            this.dotView2.setOnClickListener(mCallback18);
            this.dotView5.setOnClickListener(mCallback13);
            this.dotView4.setOnClickListener(mCallback12);
            this.tvItemShowBtnPageSetting.setOnClickListener(mCallback16);
            this.tvItemSimulator.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // imgTool5 shows modeIcon; its tap runs case 1.
            BindingAdapters.setImageRes(this.imgTool5, viewModelModeIconGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // imgTool6 shows chapterIcon and gets no click listener in this class.
            BindingAdapters.setImageRes(this.imgTool6, viewModelChapterIconGetValue);
        }
        // Worked case: with a null theme all three colours are 0. convertColorToDrawable(0) then
        // gives a colour drawable with ARGB 0, and setTextColor(0) draws the text with ARGB 0, so
        // both are fully transparent.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textColorPreview, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelCurrentThemeTextColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundPanel, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelCurrentThemeBackgroundColor));

                // The three panels share the background colour with 16.0f and true. fontNameText,
                // tvItemAutoScrollTitle and tvItemBack instead get the accent colour with 15.0f
                // and false.
                BindingAdapters.setItemStyle(this.menuPanel1, viewModelCurrentThemeBackgroundColor, 16.0f, true);

                BindingAdapters.setItemStyle(this.menuPanel2, viewModelCurrentThemeBackgroundColor, 16.0f, true);

                BindingAdapters.setItemStyle(this.typefacePanel, viewModelCurrentThemeBackgroundColor, 16.0f, true);
            this.tvItem1.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItem2.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItem3.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItem4.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItem7.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItem9.setTextColor(viewModelCurrentThemeTextColor);
            // fontNameText, tvItemAutoScrollTitle and tvItemBack each get the text colour first
            // and setItemStyle with the accent colour second.
            this.fontNameText.setTextColor(viewModelCurrentThemeTextColor);

                BindingAdapters.setItemStyle(this.fontNameText, viewModelCurrentThemeAccentColor, 15.0f, false);
            this.styleTwoView.setTextColor(viewModelCurrentThemeTextColor);
            this.styleThreeView.setTextColor(viewModelCurrentThemeTextColor);
            this.styleOneView.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItemAutoScrollStop.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItemAutoScrollTitle.setTextColor(viewModelCurrentThemeTextColor);

                BindingAdapters.setItemStyle(this.tvItemAutoScrollTitle, viewModelCurrentThemeAccentColor, 15.0f, false);
            this.tvItemBack.setTextColor(viewModelCurrentThemeTextColor);

                BindingAdapters.setItemStyle(this.tvItemBack, viewModelCurrentThemeAccentColor, 15.0f, false);
            this.tvItemNovelTitle.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItemShowBtnPageSetting.setTextColor(viewModelCurrentThemeTextColor);
            this.tvItemSimulator.setTextColor(viewModelCurrentThemeTextColor);
            this.boldRow.setTextColor(viewModelCurrentThemeTextColor);
        }
        // View.setAlpha exists from API 11. On an older build the four panels keep the alpha given
        // in the layout.
        if ((dirtyFlags & 0x180L) != 0) { // api 11
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {

                this.backgroundPanel.setAlpha(panelAlpha);
                this.menuPanel1.setAlpha(panelAlpha);
                this.menuPanel2.setAlpha(panelAlpha);
                this.typefacePanel.setAlpha(panelAlpha);
            }
        }
        // These three items take their colour from viewModel.textColor as a resource id, not from
        // the theme colour. A theme change alone therefore does not recolour them, and a textColor
        // change touches nothing else.
        if ((dirtyFlags & 0x182L) != 0) {

            BindingAdapters.setTextColorRes(this.tvItem5, viewModelTextColorGetValue);
            BindingAdapters.setTextColorRes(this.tvItem6, viewModelTextColorGetValue);
            BindingAdapters.setTextColorRes(this.tvItem8, viewModelTextColorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // callbackId is the number given to a ClickHandler in the constructor. Each case reads
        // mActivity once at tap time and does nothing while it is null, so taps before
        // setActivity, or after it is set to null, are dropped. An id outside 1 to 22 matches no
        // case and does nothing.
        switch(callbackId) {
            // Reached from imgTool5 through mCallback1.
            case 1: {
                // activity.toggleLastReadChapter()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.toggleLastReadChapter();
                }
                break;
            }
            // Reached from imgTool4 through mCallback2.
            case 2: {
                // activity.openPlayerRoute()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.openPlayerRoute();
                }
                break;
            }
            // Reached from tvItemBack through mCallback3; case 4, from tvItemAutoScrollTitle,
            // passes true instead.
            case 3: {
                // activity.changeTextSize(false)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {




                    activity.changeTextSize(false);
                }
                break;
            }
            case 4: {
                // activity.changeTextSize(true)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {




                    activity.changeTextSize(true);
                }
                break;
            }
            // Reached from fontNameText through mCallback5.
            case 5: {
                // activity.showTypefacePanel()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.showTypefacePanel();
                }
                break;
            }
            // Reached from styleTwoView. The mode numbers do not follow the view names:
            // styleOneView sends 2, styleTwoView 1 and styleThreeView 3.
            case 6: {
                // activity.onPageTurnModeChanged(1)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onPageTurnModeChanged(1);
                }
                break;
            }
            case 7: {
                // activity.onPageTurnModeChanged(2)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onPageTurnModeChanged(2);
                }
                break;
            }
            case 8: {
                // activity.onPageTurnModeChanged(3)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onPageTurnModeChanged(3);
                }
                break;
            }
            // Cases 9 to 13 pass indexes 0 to 4 for dotView1 through dotView5, in that order.
            case 9: {
                // activity.onCatalogSelectedAt(0)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onCatalogSelectedAt(0);
                }
                break;
            }
            case 10: {
                // activity.onCatalogSelectedAt(1)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onCatalogSelectedAt(1);
                }
                break;
            }
            case 11: {
                // activity.onCatalogSelectedAt(2)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onCatalogSelectedAt(2);
                }
                break;
            }
            case 12: {
                // activity.onCatalogSelectedAt(3)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onCatalogSelectedAt(3);
                }
                break;
            }
            case 13: {
                // activity.onCatalogSelectedAt(4)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.onCatalogSelectedAt(4);
                }
                break;
            }
            // Reached from tvItemShowBtnPageSetting; case 15, from tvItemSimulator, passes false.
            case 14: {
                // activity.setAutoScroll(true)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {




                    activity.setAutoScroll(true);
                }
                break;
            }
            case 15: {
                // activity.setAutoScroll(false)
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {




                    activity.setAutoScroll(false);
                }
                break;
            }
            // Reached from tvItem1 through mCallback10.
            case 16: {
                // activity.refreshTypefaceList()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {




                    activity.refreshTypefaceList();
                }
                break;
            }
            // Reached from tvItem2 through mCallback8.
            case 17: {
                // activity.toggleBold()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.toggleBold();
                }
                break;
            }
            // Cases 18 and 22 make the same call: this one from imgTool3, case 22 from
            // bottomPanelToggle.
            case 18: {
                // activity.toggleBottomPanel()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.toggleBottomPanel();
                }
                break;
            }
            // Reached from tvItem4 through mCallback7.
            case 19: {
                // activity.openFileSelector()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.openFileSelector();
                }
                break;
            }
            // Reached from hideMenusButton through mCallback6.
            case 20: {
                // activity.hideAllMenus()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.hideAllMenus();
                }
                break;
            }
            // Reached from navigationToggle through mCallback36.
            case 21: {
                // activity.toggleNavigationPanel()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.toggleNavigationPanel();
                }
                break;
            }
            case 22: {
                // activity.toggleBottomPanel()
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {


                    activity.toggleBottomPanel();
                }
                break;
            }
        }
    }
}
