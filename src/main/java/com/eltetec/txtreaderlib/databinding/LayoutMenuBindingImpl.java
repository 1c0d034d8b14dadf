/*
 * Drives the menu from two variables and one LiveData. Dirty bits 0x1 (theme value changed), 0x2
 * (activity set), 0x4 (view model set) and 0x8 (full invalidation) are raised by the setters, the
 * LiveData callback and invalidateAll, then read and cleared by executeBindings. The two click
 * listeners are ClickHandler instances that call back into _internalCallbackOnClick with trigger
 * ids 1 and 2. That method looks up the activity only at click time.
 */
package com.eltetec.txtreaderlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;

import callback.ClickHandler;

import binding.BindingIds;

import state.PlayerState;

/**
 * Binds the menu. The root background comes from the current theme, and clicks on bookmarkTab and
 * tvRight are routed to the activity.
 */
public class LayoutMenuBindingImpl extends LayoutMenuBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id go to slots 3 through 9; slots 0, 1 and 2 hold the root, bookmarkTab
        // and tvRight.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.view_line, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.view_line1, 6);
        sViewsWithIds.put(R.id.rv_chapters, 7);
        sViewsWithIds.put(R.id.view_line2, 8);
        sViewsWithIds.put(R.id.ll_control, 9);
    }

    public LayoutMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order has to match the base constructor's parameter order, since each entry is cast
        // to the type of the parameter it fills.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.eltetec.txtreaderlib.widget.expandable.ExpandableRecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            );
        this.rootLayout.setTag(null);
        this.bookmarkTab.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // Created once here; trigger ids 1 and 2 select the branch in _internalCallbackOnClick.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.activity == variableId) {
            setActivity((HwTxtPlayActivity) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((HwTxtPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable HwTxtPlayActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x2 is outside both masks used in executeBindings, so setting the activity alone
            // changes no view, because 0x2 & 0xd and 0x2 & 0x8 are both 0. Clicks still reach the
            // new activity because it is read when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.activity);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HwTxtPlayerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((BaseLiveData<PlayerState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(BaseLiveData<PlayerState> Data, int fieldId) {
        // Only a whole-object change marks the theme dirty; other field ids return false.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<PlayerState> dataCurrentTheme = null;
        PlayerState dataGetValue = null;
        int data_getBackgroundColor = 0;
        HwTxtPlayerViewModel viewModel = mViewModel;

        // Mask 0xd is 0x1 | 0x4 | 0x8, so a new theme value, a new view model or a full
        // invalidation refreshes the background.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    dataCurrentTheme = viewModel.currentTheme;
                }
                // Registered at slot 0 on each such pass, so onFieldChange case 0 receives changes
                // from the current view model's theme.
                updateLiveDataRegistration(0, dataCurrentTheme);


                if (dataCurrentTheme != null) {
                    dataGetValue = dataCurrentTheme.getValue();
                }


                // Without a view model or a theme value, the background color stays 0.
                if (dataGetValue != null) {
                    data_getBackgroundColor = dataGetValue.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(data_getBackgroundColor));
        }
        // Listeners are attached only on a pass that includes the invalidation bit 0x8, such as
        // the first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.bookmarkTab.setOnClickListener(mCallback1);
            this.tvRight.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int triggerId, android.view.View callbackArg_0) {
        boolean activityNotNull1;
        activityNotNull1 = false;
        HwTxtPlayActivity activity = mActivity;


        // If no activity has been set, clicks are ignored.
        activityNotNull1 = (activity) != (null);
        if (activityNotNull1) {

            switch(triggerId) {
                // Trigger 1 comes from bookmarkTab's listener and trigger 2 from tvRight's; any
                // other id does nothing.
                case 1: {
                    activity.showBookmarkList();
                    break;
                }
                case 2: {
                    activity.showChapterCatalog();
                    break;
                }
            }
        }
    }
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
