/*
 * Binds one font-list row, where the font name text takes its color and font style from the view
 * model's current theme. Three dirty bits track what changed: 0x1 for a new theme value, 0x2 for a
 * new view model and 0x4 for a full invalidation. The setters and the LiveData callback set these
 * bits and request a rebind, and executeBindings later reads and clears them under the same lock.
 * The theme LiveData is observed through local field slot 0, which is how its changes reach
 * onChangeData.
 */
package com.eltetec.txtreaderlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;

import binding.BindingIds;

import adapter.BindingAdapters;

import state.PlayerState;

public class ItemTypefaceBindingImpl extends ItemTypefaceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids go to binding slots 2 and 3; slots 0 and 1 hold the root and the font
        // name text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_choice, 2);
        sViewsWithIds.put(R.id.img_del, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemTypefaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots, indices 0 to 3, each cast to its view type in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTypefaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.fontNameText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the next pass runs with only 0x4, which the 0x7 mask
                // in executeBindings still accepts.
                mDirtyFlags = 0x4L;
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
        // Only the viewModel id is accepted; any other id leaves state unchanged and returns
        // false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((HwTxtPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HwTxtPlayerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Only a whole-object change marks the row dirty; other field ids return false and cause
        // no rebind.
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
            // Snapshot and clear in one locked step, so a change arriving while binding sets fresh
            // bits for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int data_getFontStyle = 0;
        androidx.lifecycle.LiveData<PlayerState> dataCurrentTheme = null;
        PlayerState dataGetValue = null;
        HwTxtPlayerViewModel viewModel = mViewModel;
        int dataGetTextColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    dataCurrentTheme = viewModel.currentTheme;
                }
                // Called even when the view model is null, so slot 0 always follows whatever
                // LiveData the current view model holds.
                updateLiveDataRegistration(0, dataCurrentTheme);


                if (dataCurrentTheme != null) {
                    dataGetValue = dataCurrentTheme.getValue();
                }


                // With no view model or no theme value yet, color 0 and style 0 are applied.
                if (dataGetValue != null) {
                    data_getFontStyle = dataGetValue.getFontStyle();
                    dataGetTextColor = dataGetValue.getTextColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.fontNameText.setTextColor(dataGetTextColor);
            // Passes the theme's style together with the fixed arguments 25.0f and false.
            BindingAdapters.textf(this.fontNameText, data_getFontStyle, 25.0f, false);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
