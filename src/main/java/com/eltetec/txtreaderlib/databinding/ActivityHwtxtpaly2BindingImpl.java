/*
 * Binds the reading screen's layout to an activity and a player view model. It maps the inflated
 * view tree into typed fields and wires seven click handlers that route taps to activity methods.
 * It also paints backgrounds and one text color from the view model's current theme. Setters,
 * live-data callbacks and invalidateAll set bits in mDirtyFlags and request a rebind, and
 * executeBindings later reads and clears those bits to decide which views to update. Four included
 * bindings receive the same activity, view model and lifecycle owner, and they are rebound at the
 * end of every pass.
 */
package com.eltetec.txtreaderlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

import binding.BindingIds;

import state.PlayerState;

public class ActivityHwtxtpaly2BindingImpl extends ActivityHwtxtpaly2Binding implements ClickHandler.ClickCallback {

    /**
     * Describes the included layouts: the view in slot 2 holds layout_menu at binding slot 15, and
     * the view in slot 3 holds the top menu and two bottom menus at slots 16 to 18. The size 30
     * matches the slot count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(2, 
            new String[] {"layout_menu"},
            new int[] {15},
            new int[] {com.eltetec.txtreaderlib.R.layout.layout_menu});
        sIncludes.setIncludes(3, 
            new String[] {"view_menu_top", "view_menu_bottom2", "view_menu_bottom3"},
            new int[] {16, 17, 18},
            new int[] {com.eltetec.txtreaderlib.R.layout.view_menu_top, com.eltetec.txtreaderlib.R.layout.view_menu_bottom2, com.eltetec.txtreaderlib.R.layout.view_menu_bottom3});
        // Lists views that are found by resource id instead of by binding tag, each mapped to its
        // slot (14, or 19 through 29) in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.activity_hwTxtPlay_chapter_msg, 14);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.id_menu, 19);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.activity_hwTxtPlay_readerView, 20);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.activity_hwTxtPlay_progress_text, 21);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.activity_hwTxtPlay_ClipBoar, 22);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.activity_hwTxtPlay_selected_text, 23);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.activity_hwTxtPlay_cover, 24);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.ll_seek_chapter_info, 25);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.chapter_name_title, 26);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.seek_location, 27);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.overlay, 28);
        sViewsWithIds.put(com.eltetec.txtreaderlib.R.id.photo_view, 29);
    }
    /**
     * These views are reachable only through this class; the constructor fills them from slots 0,
     * 13, 2 and 3.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    /**
     * Click listeners for ids 1 to 7 are created once in the constructor and attached in
     * executeBindings only when bit 0x80 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and fills a 30-slot array of views and included bindings, which the
     * private constructor then casts into fields.
     */
    public ActivityHwtxtpaly2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 30,
                sIncludes, sViewsWithIds));
    }
    private ActivityHwtxtpaly2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching cases 0 to 4 in onFieldChange.
        // Every slot index cast here must agree with the layout described in sIncludes and
        // sViewsWithIds.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (com.eltetec.txtreaderlib.databinding.ViewMenuBottom2Binding) bindings[17]
            , (com.eltetec.txtreaderlib.databinding.ViewMenuBottom3Binding) bindings[18]
            , (com.eltetec.txtreaderlib.databinding.ViewMenuTopBinding) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (com.eltetec.txtreaderlib.main.TxtReaderView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.eltetec.txtreaderlib.databinding.LayoutMenuBinding) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (com.eltetec.txtreaderlib.widget.slidingmenu.BinarySlidingMenu) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[28]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[29]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the tags that marked these bound views in the layout, once they are held in
        // fields.
        this.layoutBackup.setTag(null);
        this.linearLayout2.setTag(null);
        this.linearLayout5.setTag(null);
        this.linearLayout6.setTag(null);
        this.linearLayout7.setTag(null);
        // Registers each included binding as a child of this one.
        setContainedBinding(this.menuBottom2Binding);
        setContainedBinding(this.menuBottom3Binding);
        setContainedBinding(this.menuTopBinding);
        this.textView11.setTag(null);
        this.textView13.setTag(null);
        this.readerBackgroundLayout.setTag(null);
        setContainedBinding(this.layoutMenuBinding);
        this.accentBackgroundLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.accentBackgroundView.setTag(null);
        // Stores this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 6);
        mCallback4 = new ClickHandler(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        mCallback7 = new ClickHandler(this, 7);
        mCallback5 = new ClickHandler(this, 5);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        // Sets bit 0x80, so the first pass attaches the listeners and pushes activity and view
        // model into the includes, even while both are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, not OR-ing, replaces the all-ones starting value. 0x80 alone is
                // enough because every mask tested in executeBindings (0xc1, 0x80, 0xa0, 0xc0)
                // contains it.
                mDirtyFlags = 0x80L;
        }
        // Included bindings keep their own flags, so each one is invalidated separately.
        layoutMenuBinding.invalidateAll();
        menuTopBinding.invalidateAll();
        menuBottom2Binding.invalidateAll();
        menuBottom3Binding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding or any of the four includes has some; the lock covers
        // only this object's flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutMenuBinding.hasPendingBindings()) {
            return true;
        }
        if (menuTopBinding.hasPendingBindings()) {
            return true;
        }
        if (menuBottom2Binding.hasPendingBindings()) {
            return true;
        }
        if (menuBottom3Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so callers can tell the value was
        // ignored. A value of the wrong type fails the cast with ClassCastException.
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

    @Override
    public void setActivity(@Nullable com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity) {
        // Click handlers read this field directly and see the new activity at once; bit 0x20 makes
        // the next pass push it into the four includes.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.activity);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel viewModel) {
        // Bit 0x40 passes the theme mask 0xc1 and the include mask 0xc0, but 0x40 & 0xa0 and 0x40
        // & 0x80 are both 0, so listeners are not reattached.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so that live data observed inside the includes follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutMenuBinding.setLifecycleOwner(lifecycleOwner);
        menuTopBinding.setLifecycleOwner(lifecycleOwner);
        menuBottom2Binding.setLifecycleOwner(lifecycleOwner);
        menuBottom3Binding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the theme live data registered in executeBindings; slots 1 to 4 are the
        // included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData<PlayerState>) object, fieldId);
            case 1 :
                return onChangeMenuBottom3((com.eltetec.txtreaderlib.databinding.ViewMenuBottom3Binding) object, fieldId);
            case 2 :
                return onChangeActivityHwTxtPlayMenu((com.eltetec.txtreaderlib.databinding.LayoutMenuBinding) object, fieldId);
            case 3 :
                return onChangeMenuBottom2((com.eltetec.txtreaderlib.databinding.ViewMenuBottom2Binding) object, fieldId);
            case 4 :
                return onChangeMenuTop((com.eltetec.txtreaderlib.databinding.ViewMenuTopBinding) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeData(com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData<PlayerState> ViewModelData, int fieldId) {
        // Only a whole-object change counts. Returning true asks for a rebind, and bit 0x1 makes
        // that pass reread the theme colors and nothing else.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This bit and those of the other three includes match no mask in executeBindings. They only
     * cause a pass, in which executeBindingsOn rebinds every include anyway.
     */
    private boolean onChangeMenuBottom3(com.eltetec.txtreaderlib.databinding.ViewMenuBottom3Binding MenuBottom3, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityHwTxtPlayMenu(com.eltetec.txtreaderlib.databinding.LayoutMenuBinding ActivityHwTxtPlayMenu, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuBottom2(com.eltetec.txtreaderlib.databinding.ViewMenuBottom2Binding MenuBottom2, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuTop(com.eltetec.txtreaderlib.databinding.ViewMenuTopBinding MenuTop, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so bits set while this pass runs are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once, so the whole pass uses one activity and one view model.
        com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
        com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel viewModel = mViewModel;
        // Colors start at 0, which is fully transparent, and stay so when the view model, its
        // theme live data or that live data's value is null.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDataValReaderModeColorInt = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDataValBottomMenuTextColorInt = 0;
        androidx.lifecycle.LiveData<PlayerState> viewModelData = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDataValBottomMenuBgColorInt = 0;
        PlayerState viewModelDataVal = null;

        if ((dirtyFlags & 0xc1L) != 0) {



                if (viewModel != null) {
                    viewModelData = viewModel.currentTheme;
                }
                // Re-registered on each theme pass, so slot 0 follows whichever live data the
                // current view model holds; changes to it come back through onChangeData.
                updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    viewModelDataVal = viewModelData.getValue();
                }


                if (viewModelDataVal != null) {
                    // The background color feeds the two reader backgrounds, the text color goes
                    // to mboundView13, and the accent color feeds the two accent backgrounds.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDataValReaderModeColorInt = viewModelDataVal.getBackgroundColor();
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDataValBottomMenuTextColorInt = viewModelDataVal.getTextColor();
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDataValBottomMenuBgColorInt = viewModelDataVal.getAccentColor();
                }
        }
        // Example: a theme change sets only 0x1. Since 0x1 & 0xc1 is nonzero, these five views are
        // repainted, while 0x1 fails the 0x80, 0xa0 and 0xc0 tests.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutBackup, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelDataValReaderModeColorInt));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.readerBackgroundLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelDataValReaderModeColorInt));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.accentBackgroundLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelDataValBottomMenuBgColorInt));
            this.mboundView13.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelDataValBottomMenuTextColorInt);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.accentBackgroundView, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelDataValBottomMenuBgColorInt));
        }
        // Listeners are set only on a full pass, since the handlers are final and never change.
        // Ids do not follow view order: linearLayout6 gets id 6 and linearLayout7 gets id 4.
        if ((dirtyFlags & 0x80L) != 0) {

            this.linearLayout2.setOnClickListener(mCallback1);
            this.linearLayout5.setOnClickListener(mCallback2);
            this.linearLayout6.setOnClickListener(mCallback6);
            this.linearLayout7.setOnClickListener(mCallback4);
            this.textViewEight.setOnClickListener(mCallback7);
            this.textView11.setOnClickListener(mCallback5);
            this.textView13.setOnClickListener(mCallback3);
        }
        // The activity goes to the includes when it changed (0x20) or on a full pass (0x80).
        if ((dirtyFlags & 0xa0L) != 0) {

            this.menuBottom2Binding.setActivity(activity);
            this.menuBottom3Binding.setActivity(activity);
            this.menuTopBinding.setActivity(activity);
            this.layoutMenuBinding.setActivity(activity);
        }
        // The view model goes to the includes when it changed (0x40) or on a full pass.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.menuBottom2Binding.setViewModel(viewModel);
            this.menuBottom3Binding.setViewModel(viewModel);
            this.menuTopBinding.setViewModel(viewModel);
            this.layoutMenuBinding.setViewModel(viewModel);
        }
        // Runs on every pass, after the includes received any new variables above, so they bind
        // with the current values.
        executeBindingsOn(layoutMenuBinding);
        executeBindingsOn(menuTopBinding);
        executeBindingsOn(menuBottom2Binding);
        executeBindingsOn(menuBottom3Binding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId mapping: 1 is linearLayout2, 2 is linearLayout5, 3 is textView13, 4 is
        // linearLayout7, 5 is textView11, 6 is linearLayout6, 7 is the copy bar.
        switch (sourceId) {
            // Ids 1 and 2 do the same thing.
            case 1: {
                // localize variables for thread safety
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                // A tap that comes before setActivity, or after the activity was set to null, does
                // nothing.
                if (activityJavaLangObjectNull) {
                    activity.toggleCatalogPopup();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.toggleCatalogPopup();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.dismissSelectionMenu();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.openPlayerRoute();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.clearSelection();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.dismissCatalog();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity = mActivity;
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.copySelectedText();
                }
                break;
            }
            // Ids outside 1 to 7 are ignored.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentTheme
        flag 1 (0x2L): menuBottom3Binding
        flag 2 (0x4L): layoutMenuBinding
        flag 3 (0x8L): menuBottom2Binding
        flag 4 (0x10L): menuTopBinding
        flag 5 (0x20L): activity
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
