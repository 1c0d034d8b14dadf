/*
 * Declares the view handles and the two bindable variables for the bottom menu layout, while a
 * concrete subclass supplies the setters and fills the fields through the constructor. getActivity
 * returns whatever activity the subclass last stored, which may be null.
 */
package com.eltetec.txtreaderlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;

public abstract class ViewMenuBottom3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelEnd;

  @NonNull
  public final TextView labelStart;

  @Bindable
  protected HwTxtPlayActivity activity;

  @Bindable
  protected HwTxtPlayerViewModel viewModel;

  /**
   * Each view reference is assigned once here and never changes; _localFieldCount tells the base
   * class how many LiveData observation slots the subclass will use.
   */
  protected ViewMenuBottom3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, View divider, TextView labelStart, TextView labelEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.divider = divider;
    this.labelStart = labelStart;
    this.labelEnd = labelEnd;
  }

  public abstract void setViewModel(@Nullable HwTxtPlayerViewModel viewModel);

  public abstract void setActivity(@Nullable HwTxtPlayActivity activity);

  @Nullable
  public HwTxtPlayActivity getActivity() {
    return activity;
  }
}
