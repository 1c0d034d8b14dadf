package com.eltetec.txtreaderlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;
import com.eltetec.txtreaderlib.ui.CircleView;
import com.eltetec.txtreaderlib.widget.CustomCheckBox;
import com.eltetec.txtreaderlib.widget.CustomSeekBar;

/**
 * Base binding for the bottom menu layout. It holds references to its views plus the activity and
 * view model variables; an implementation performs the binding.
 */
public abstract class ViewMenuBottom2Binding extends ViewDataBinding {
    @NonNull
    public final CustomCheckBox checkBox;
    @NonNull
    public final ImageView imgTool1;
    @NonNull
    public final ImageView imgTool2;
    @NonNull
    public final ImageView imgTool3;
    @NonNull
    public final ImageView imgTool4;
    @NonNull
    public final ImageView imgTool5;
    @NonNull
    public final ImageView imgTool6;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout layoutItem1;
    @NonNull
    public final LinearLayout layoutItem2;
    @NonNull
    public final LinearLayout layoutItem3;
    @NonNull
    public final LinearLayout layoutItem4;
    @NonNull
    public final LinearLayout layoutItem5;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final LinearLayout layoutItem6;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final LinearLayout layoutItem7;
    @NonNull
    public final TextView tvItem1;
    @NonNull
    public final TextView tvItem2;
    @NonNull
    public final TextView tvItem3;
    @NonNull
    public final TextView tvItem4;
    @NonNull
    public final TextView tvItem5;
    @NonNull
    public final TextView tvItem6;
    @NonNull
    public final TextView tvItem7;
    @NonNull
    public final TextView tvItem8;
    @NonNull
    public final TextView tvItem9;
    @NonNull
    public final CircleView dotView1;
    @NonNull
    public final TextView tvItem10;
    @NonNull
    public final LinearLayout layoutItem8;
    @NonNull
    public final TextView tvItem11;
    @NonNull
    public final TextView tvItem12;
    @NonNull
    public final TextView tvItem13;
    @NonNull
    public final TextView tvItem14;
    @NonNull
    public final TextView tvItem15;
    @NonNull
    public final TextView tvItem16;
    @NonNull
    public final CircleView dotView2;
    @NonNull
    public final CircleView dotView3;
    @NonNull
    public final CircleView dotView4;
    @NonNull
    public final CircleView dotView5;
    @NonNull
    public final TextView tvItem17;
    @NonNull
    public final CustomSeekBar seekBar1;
    @NonNull
    public final TextView tvItem18;
    @NonNull
    public final TextView tvItem19;
    @NonNull
    public final TextView tvItem20;
    @NonNull
    public final CustomSeekBar seekBar2;
    /**
     * Change these through setActivity and setViewModel. A direct field write marks nothing dirty
     * and schedules no rebind.
     */
    @Bindable
    protected HwTxtPlayActivity mActivity;
    @Bindable
    protected HwTxtPlayerViewModel mViewModel;

    /**
     * The parameter order must match the order in which the implementation passes its mapped
     * views. Many parameters share a type (ImageView, LinearLayout, TextView, CircleView), so a
     * misordered call still compiles and silently wires the wrong view to a field.
     */
    protected ViewMenuBottom2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomCheckBox checkBox, ImageView imgTool1, ImageView imgTool2, ImageView imgTool3
        , ImageView imgTool4, ImageView imgTool5, ImageView imgTool6, View divider
        , LinearLayout layoutItem1, LinearLayout layoutItem2, LinearLayout layoutItem3
        , LinearLayout layoutItem4, LinearLayout layoutItem5, RecyclerView rvList
        , LinearLayout layoutItem6, RelativeLayout layoutRoot, LinearLayout layoutItem7
        , TextView tvItem1, TextView tvItem2, TextView tvItem3, TextView tvItem4, TextView tvItem5
        , TextView tvItem6, TextView tvItem7, TextView tvItem8, TextView tvItem9
        , CircleView dotView1, TextView tvItem10, LinearLayout layoutItem8, TextView tvItem11
        , TextView tvItem12, TextView tvItem13, TextView tvItem14, TextView tvItem15
        , TextView tvItem16, CircleView dotView2, CircleView dotView3, CircleView dotView4
        , CircleView dotView5, TextView tvItem17, CustomSeekBar seekBar1, TextView tvItem18
        , TextView tvItem19, TextView tvItem20, CustomSeekBar seekBar2) {
        // The base ViewDataBinding sizes its observed-field tracking from _localFieldCount, so it
        // must equal the number of observables the implementation registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.imgTool1 = imgTool1;
        this.imgTool2 = imgTool2;
        this.imgTool3 = imgTool3;
        this.imgTool4 = imgTool4;
        this.imgTool5 = imgTool5;
        this.imgTool6 = imgTool6;
        this.divider = divider;
        this.layoutItem1 = layoutItem1;
        this.layoutItem2 = layoutItem2;
        this.layoutItem3 = layoutItem3;
        this.layoutItem4 = layoutItem4;
        this.layoutItem5 = layoutItem5;
        this.rvList = rvList;
        this.layoutItem6 = layoutItem6;
        this.layoutRoot = layoutRoot;
        this.layoutItem7 = layoutItem7;
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvItem4 = tvItem4;
        this.tvItem5 = tvItem5;
        this.tvItem6 = tvItem6;
        this.tvItem7 = tvItem7;
        this.tvItem8 = tvItem8;
        this.tvItem9 = tvItem9;
        this.dotView1 = dotView1;
        this.tvItem10 = tvItem10;
        this.layoutItem8 = layoutItem8;
        this.tvItem11 = tvItem11;
        this.tvItem12 = tvItem12;
        this.tvItem13 = tvItem13;
        this.tvItem14 = tvItem14;
        this.tvItem15 = tvItem15;
        this.tvItem16 = tvItem16;
        this.dotView2 = dotView2;
        this.dotView3 = dotView3;
        this.dotView4 = dotView4;
        this.dotView5 = dotView5;
        this.tvItem17 = tvItem17;
        this.seekBar1 = seekBar1;
        this.tvItem18 = tvItem18;
        this.tvItem19 = tvItem19;
        this.tvItem20 = tvItem20;
        this.seekBar2 = seekBar2;
    }

    /**
     * Abstract so each implementation records its own dirty bit before rebinding.
     */
    public abstract void setViewModel(@Nullable HwTxtPlayerViewModel viewModel);

    public abstract void setActivity(@Nullable HwTxtPlayActivity activity);
    /**
     * Null until an activity has been set. The view model has no getter here.
     */
    @Nullable
    public HwTxtPlayActivity getActivity() {
        return mActivity;
    }

}
