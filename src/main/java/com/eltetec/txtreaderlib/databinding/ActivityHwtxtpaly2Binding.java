package com.eltetec.txtreaderlib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.eltetec.txtreaderlib.main.TxtReaderView;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;
import com.eltetec.txtreaderlib.widget.slidingmenu.BinarySlidingMenu;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Typed view references for activity_hwtxtpaly2. A concrete instance comes from
 * DataBinderMapperImpl when the root tag is "layout/activity_hwtxtpaly2_0".
 */
public abstract class ActivityHwtxtpaly2Binding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout layoutBackup;
    @NonNull
    public final TextView linearLayout2;
    @NonNull
    public final View viewOne;
    @NonNull
    public final TextView linearLayout5;
    @NonNull
    public final RelativeLayout textViewEight;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final View viewFour;
    @NonNull
    public final TextView linearLayout6;
    /**
     * Included layouts are exposed as their own bindings rather than as plain views.
     */
    @NonNull
    public final ViewMenuBottom2Binding menuBottom2Binding;
    @NonNull
    public final ViewMenuBottom3Binding menuBottom3Binding;
    @NonNull
    public final ViewMenuTopBinding menuTopBinding;
    @NonNull
    public final TextView textViewFive;
    @NonNull
    public final TxtReaderView txtReaderView;
    @NonNull
    public final TextView linearLayout7;
    @NonNull
    public final TextView textViewOne;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final RelativeLayout readerBackgroundLayout;
    @NonNull
    public final LayoutMenuBinding layoutMenuBinding;
    @NonNull
    public final TextView currentTypefaceText;
    @NonNull
    public final BinarySlidingMenu slidingMenu;
    @NonNull
    public final LinearLayout linearLayoutOne;
    @NonNull
    public final LinearLayout accentBackgroundLayout;
    @NonNull
    public final View viewThree;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final View accentBackgroundView;
    @NonNull
    public final TextView textViewTen;
    /**
     * These are the bindable properties listed as "activity" and "viewModel" in the property name
     * table.
     */
    @Bindable
    protected HwTxtPlayActivity mActivity;
    @Bindable
    protected HwTxtPlayerViewModel mViewModel;

    /**
     * Views are assigned by position. Many parameters share a type such as TextView or View, so
     * passing two in swapped order still compiles but binds the wrong views.
     */
    protected ActivityHwtxtpaly2Binding(Object _bindingComponent, View _root,
                                        int _localFieldCount,
                                        RelativeLayout backLLOut2,
                                        TextView btnTemp,
                                        View centerFanFornt,
                                        TextView dshowPlayStateTv,
                                        RelativeLayout contentLayout,
                                        TextView statusTv,
                                        View dividerView,
                                        TextView infoTv,
                                        ViewMenuBottom2Binding dtextViewPlayTool2,
                                        ViewMenuBottom3Binding dtextViewPlayTool3,
                                        ViewMenuTopBinding dtextViewTitle2,
                                        TextView healthPrgs,
                                        TxtReaderView hwTxtPlayMVPView,
                                        TextView hwTxtPlayerControlTv,
                                        TextView hwTxtPlayerShareTv,
                                        TextView hwTxtPlayerVipTv,
                                        RelativeLayout layoutProgressbar,
                                        LayoutMenuBinding layoutTxtMearsurePrgs,
                                        TextView mc,
                                        BinarySlidingMenu mySlidingMenu,
                                        LinearLayout ownLeft,
                                        LinearLayout ownRight,
                                        View ownView,
                                        PhotoView pvPlayerAdv,
                                        View rightFanFornt,
                                        TextView tvRemoveAdv) {
        // The Java language requires the super call to come first. _localFieldCount goes only to
        // the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBackup = backLLOut2;
        this.linearLayout2 = btnTemp;
        this.viewOne = centerFanFornt;
        this.linearLayout5 = dshowPlayStateTv;
        this.textViewEight = contentLayout;
        this.textView11 = statusTv;
        this.viewFour = dividerView;
        this.linearLayout6 = infoTv;
        this.menuBottom2Binding = dtextViewPlayTool2;
        this.menuBottom3Binding = dtextViewPlayTool3;
        this.menuTopBinding = dtextViewTitle2;
        this.textViewFive = healthPrgs;
        this.txtReaderView = hwTxtPlayMVPView;
        this.linearLayout7 = hwTxtPlayerControlTv;
        this.textViewOne = hwTxtPlayerShareTv;
        this.textView13 = hwTxtPlayerVipTv;
        this.readerBackgroundLayout = layoutProgressbar;
        this.layoutMenuBinding = layoutTxtMearsurePrgs;
        this.currentTypefaceText = mc;
        this.slidingMenu = mySlidingMenu;
        this.linearLayoutOne = ownLeft;
        this.accentBackgroundLayout = ownRight;
        this.viewThree = ownView;
        this.photoView = pvPlayerAdv;
        this.accentBackgroundView = rightFanFornt;
        this.textViewTen = tvRemoveAdv;
    }
    
    public abstract void setActivity(@Nullable com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity activity);
    /**
     * Returns the mActivity field, which is null until something assigns it.
     */
    @Nullable
    public com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity getActivity() {
        return mActivity;
    }
    /**
     * This class has no getter for the view model, so mViewModel can be read only from subclasses.
     */
    public abstract void setViewModel(@Nullable com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel viewModel);
}
