/*
 * Declares the menu layout's view references and its two bindable variables, the activity and the
 * view model, which a subclass assigns through the abstract setters and reads when binding. The
 * constructor stores each view once, so every reference is fixed for the binding's lifetime.
 */
package com.eltetec.txtreaderlib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;
import com.eltetec.txtreaderlib.widget.expandable.ExpandableRecyclerView;

public abstract class LayoutMenuBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llControl;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ExpandableRecyclerView recyclerView;
    @NonNull
    public final TextView bookmarkTab;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    /**
     * Assigned by the subclass setter and null until then.
     */
    @Bindable
    protected HwTxtPlayActivity mActivity;
    @Bindable
    protected HwTxtPlayerViewModel mViewModel;

    protected LayoutMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llControl, RelativeLayout rootLayout, ExpandableRecyclerView rvChapters, TextView tvLeft
        , TextView tvRight, TextView tvDesc, TextView tvName, View viewLine, View viewLine1
        , View viewLine2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llControl = llControl;
        this.rootLayout = rootLayout;
        // Several parameters are stored under different field names: rvChapters becomes
        // recyclerView, tvLeft becomes bookmarkTab and tvDesc becomes countText.
        this.recyclerView = rvChapters;
        this.bookmarkTab = tvLeft;
        this.tvRight = tvRight;
        this.countText = tvDesc;
        this.tvName = tvName;
        this.viewLine = viewLine;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    public abstract void setViewModel(@Nullable HwTxtPlayerViewModel viewModel);

    /**
     * The implementation also marks the binding dirty and requests a rebind.
     */
    public abstract void setActivity(@Nullable HwTxtPlayActivity activity);
    /**
     * May return null, either before setActivity is called or after it was given null.
     */
    @Nullable
    public HwTxtPlayActivity getActivity() {
        return mActivity;
    }

}
