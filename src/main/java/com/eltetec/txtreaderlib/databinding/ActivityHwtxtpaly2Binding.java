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
    public final RelativeLayout backLLOut2;
    @NonNull
    public final TextView btnTemp;
    @NonNull
    public final View centerFanFornt;
    @NonNull
    public final TextView dshowPlayStateTv;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView infoTv;
    /**
     * Included layouts are exposed as their own bindings rather than as plain views.
     */
    @NonNull
    public final ViewMenuBottom2Binding dtextViewPlayTool2;
    @NonNull
    public final ViewMenuBottom3Binding dtextViewPlayTool3;
    @NonNull
    public final ViewMenuTopBinding dtextViewTitle2;
    @NonNull
    public final TextView healthPrgs;
    @NonNull
    public final TxtReaderView hwTxtPlayMVPView;
    @NonNull
    public final TextView hwTxtPlayerControlTv;
    @NonNull
    public final TextView hwTxtPlayerShareTv;
    @NonNull
    public final TextView hwTxtPlayerVipTv;
    @NonNull
    public final RelativeLayout layoutProgressbar;
    @NonNull
    public final LayoutMenuBinding layoutTxtMearsurePrgs;
    @NonNull
    public final TextView mc;
    @NonNull
    public final BinarySlidingMenu mySlidingMenu;
    @NonNull
    public final LinearLayout ownLeft;
    @NonNull
    public final LinearLayout ownRight;
    @NonNull
    public final View ownView;
    @NonNull
    public final PhotoView pvPlayerAdv;
    @NonNull
    public final View rightFanFornt;
    @NonNull
    public final TextView tvRemoveAdv;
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
        this.backLLOut2 = backLLOut2;
        this.btnTemp = btnTemp;
        this.centerFanFornt = centerFanFornt;
        this.dshowPlayStateTv = dshowPlayStateTv;
        this.contentLayout = contentLayout;
        this.statusTv = statusTv;
        this.dividerView = dividerView;
        this.infoTv = infoTv;
        this.dtextViewPlayTool2 = dtextViewPlayTool2;
        this.dtextViewPlayTool3 = dtextViewPlayTool3;
        this.dtextViewTitle2 = dtextViewTitle2;
        this.healthPrgs = healthPrgs;
        this.hwTxtPlayMVPView = hwTxtPlayMVPView;
        this.hwTxtPlayerControlTv = hwTxtPlayerControlTv;
        this.hwTxtPlayerShareTv = hwTxtPlayerShareTv;
        this.hwTxtPlayerVipTv = hwTxtPlayerVipTv;
        this.layoutProgressbar = layoutProgressbar;
        this.layoutTxtMearsurePrgs = layoutTxtMearsurePrgs;
        this.mc = mc;
        this.mySlidingMenu = mySlidingMenu;
        this.ownLeft = ownLeft;
        this.ownRight = ownRight;
        this.ownView = ownView;
        this.pvPlayerAdv = pvPlayerAdv;
        this.rightFanFornt = rightFanFornt;
        this.tvRemoveAdv = tvRemoveAdv;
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
