/*
 * Declares the view references for a bottom menu, plus the bindable activity and view model that a
 * subclass fills in. The menu holds tool icons, item rows, panels, dot indicators, two seek bars,
 * a checkbox and a font list. The constructor receives the views in a fixed order and copies each
 * into a final field. The order of arguments a subclass passes therefore decides which view each
 * field holds.
 */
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

public abstract class ViewMenuBottom2Binding extends ViewDataBinding {
    /**
     * Each view field below is final and annotated non-null, and is assigned once in the
     * constructor.
     */
    @NonNull
    public final CustomCheckBox nightModeSwitch;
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
    public final View textColorPreview;
    @NonNull
    public final LinearLayout navigationToggle;
    @NonNull
    public final LinearLayout hideMenusButton;
    @NonNull
    public final LinearLayout backgroundPanel;
    @NonNull
    public final LinearLayout panelLayout;
    @NonNull
    public final LinearLayout bottomPanelToggle;
    @NonNull
    public final RecyclerView typefaceList;
    @NonNull
    public final LinearLayout menuPanel1;
    @NonNull
    public final RelativeLayout typefacePanel;
    @NonNull
    public final LinearLayout menuPanel2;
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
    public final TextView fontNameText;
    @NonNull
    public final LinearLayout fontPanel;
    @NonNull
    public final TextView styleOneView;
    @NonNull
    public final TextView styleTwoView;
    @NonNull
    public final TextView styleThreeView;
    @NonNull
    public final TextView boldRow;
    @NonNull
    public final TextView tvItemAutoScrollStop;
    @NonNull
    public final TextView tvItemAutoScrollTitle;
    @NonNull
    public final CircleView dotView2;
    @NonNull
    public final CircleView dotView3;
    @NonNull
    public final CircleView dotView4;
    @NonNull
    public final CircleView dotView5;
    @NonNull
    public final TextView tvItemBack;
    @NonNull
    public final CustomSeekBar brightnessSeekBar;
    @NonNull
    public final TextView tvItemNovelTitle;
    @NonNull
    public final TextView tvItemShowBtnPageSetting;
    @NonNull
    public final TextView tvItemSimulator;
    @NonNull
    public final CustomSeekBar progressSeekBar;
    /**
     * Bindable variables left for the subclass setters to assign; both start as null.
     */
    @Bindable
    protected HwTxtPlayActivity mActivity;
    @Bindable
    protected HwTxtPlayerViewModel mViewModel;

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
        // Many parameters are stored under field names unlike their own, so match arguments by
        // position, not by name.
        super(_bindingComponent, _root, _localFieldCount);
        // checkBox is stored as nightModeSwitch.
        this.nightModeSwitch = checkBox;
        this.imgTool1 = imgTool1;
        this.imgTool2 = imgTool2;
        this.imgTool3 = imgTool3;
        this.imgTool4 = imgTool4;
        this.imgTool5 = imgTool5;
        this.imgTool6 = imgTool6;
        // divider is stored as textColorPreview.
        this.textColorPreview = divider;
        // layoutItem1 through layoutItem5 become navigationToggle, hideMenusButton,
        // backgroundPanel, panelLayout and bottomPanelToggle, in that order.
        this.navigationToggle = layoutItem1;
        this.hideMenusButton = layoutItem2;
        this.backgroundPanel = layoutItem3;
        this.panelLayout = layoutItem4;
        this.bottomPanelToggle = layoutItem5;
        // rvList becomes typefaceList, and layoutItem6, layoutRoot and layoutItem7 become
        // menuPanel1, typefacePanel and menuPanel2.
        this.typefaceList = rvList;
        this.menuPanel1 = layoutItem6;
        this.typefacePanel = layoutRoot;
        this.menuPanel2 = layoutItem7;
        // tvItem1 through tvItem9 keep their names.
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
        // tvItem10 is stored as fontNameText and layoutItem8 as fontPanel.
        this.fontNameText = tvItem10;
        this.fontPanel = layoutItem8;
        // tvItem11 through tvItem14 become styleOneView, styleTwoView, styleThreeView and boldRow.
        this.styleOneView = tvItem11;
        this.styleTwoView = tvItem12;
        this.styleThreeView = tvItem13;
        this.boldRow = tvItem14;
        // tvItem15 and tvItem16 become tvItemAutoScrollStop and tvItemAutoScrollTitle.
        this.tvItemAutoScrollStop = tvItem15;
        this.tvItemAutoScrollTitle = tvItem16;
        this.dotView2 = dotView2;
        this.dotView3 = dotView3;
        this.dotView4 = dotView4;
        this.dotView5 = dotView5;
        // tvItem17 becomes tvItemBack and seekBar1 becomes brightnessSeekBar; tvItem18 to tvItem20
        // become tvItemNovelTitle, tvItemShowBtnPageSetting and tvItemSimulator.
        this.tvItemBack = tvItem17;
        this.brightnessSeekBar = seekBar1;
        this.tvItemNovelTitle = tvItem18;
        this.tvItemShowBtnPageSetting = tvItem19;
        this.tvItemSimulator = tvItem20;
        // seekBar2, the last parameter, becomes progressSeekBar.
        this.progressSeekBar = seekBar2;
    }

    public abstract void setViewModel(@Nullable HwTxtPlayerViewModel viewModel);

    public abstract void setActivity(@Nullable HwTxtPlayActivity activity);
    /**
     * Returns the current activity, or null before one is set.
     */
    @Nullable
    public HwTxtPlayActivity getActivity() {
        return mActivity;
    }

}
