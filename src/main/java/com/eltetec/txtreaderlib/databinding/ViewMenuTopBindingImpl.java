/*
 * Binds the top menu layout to a HwTxtPlayerViewModel and a HwTxtPlayActivity. Setters and
 * LiveData callbacks mark bits in dirtyFlags and request a rebind, and executeBindings snapshots
 * those bits, reads only the view-model values they cover and then pushes them into the views. The
 * back and more icons take their drawables from LiveData, the theme sets root background and label
 * colors, and binding a view model sets root alpha. Clicks on backIcon finish the activity and
 * clicks on moreIcon call locateCurrentPage.
 */
package com.eltetec.txtreaderlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;

import callback.ClickHandler;

import binding.BindingIds;

import adapter.BindingAdapters;

import state.PlayerState;

/**
 * Implements ClickCallback so that both click listeners route into _internalCallbackOnClick by source id.
 */
public class ViewMenuTopBindingImpl extends ViewMenuTopBinding implements ClickHandler.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  private long dirtyFlags = -1L;
  static {
    sIncludes = null;
    // With no id table, mapBindings finds all five views by their binding tags alone.
    sViewsWithIds = null;
  }

  public ViewMenuTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the bindings array size: slot 0 root layout, 1 backIcon, 2 moreIcon, 3 labelStart, 4
    // labelEnd.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewMenuTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 reserves observation slots 0 (moreIcon), 1 (currentTheme) and 2 (backIcon), the ids later
    // given to updateLiveDataRegistration.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the tags mapBindings relied on to locate each view.
    this.backIcon.setTag(null);
    this.moreIcon.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.labelStart.setTag(null);
    this.labelEnd.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
    // Flags everything dirty so the first pass attaches listeners and loads every view-model
    // value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone suffices because every mask checked in executeBindings (0x37, 0x31, 0x32,
        // 0x34, 0x30, 0x20) includes it.
        dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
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
    this.activity = activity;
    synchronized(this) {
      // 0x8 appears in no mask of executeBindings, so a new activity changes no view; the click
      // handler fetches this.activity when the click happens.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.activity);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable HwTxtPlayerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x10 is contained in 0x31, 0x32, 0x34 and 0x30, so a new view model refreshes both icons,
      // the theme colors and the alpha and re-points all three observations.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 carries moreIcon and slot 2 backIcon, as registered in executeBindings, whatever the
    // handler names suggest; a true result lets the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCounter((LiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelStateLiveData((BaseLiveData<PlayerState>) object, fieldId);
      case 2 :
        return onChangeViewModelPageLiveData((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCounter(LiveData<Integer> ViewModelCounter, int fieldId) {
    // Only emissions reported as _all count; other field ids return false and cause no rebind.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStateLiveData(BaseLiveData<PlayerState> ViewModelStateLiveData, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPageLiveData(LiveData<Integer> ViewModelPageLiveData, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock keeps bits set during this pass for the
    // following pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BaseLiveData<PlayerState> viewModelCurrentTheme = null;
    PlayerState viewModelCurrentThemeValue = null;
    int viewModelCurrentThemeTextColor = 0;
    int viewModelCurrentThemeAndroidColor = 0;
    float rootLayoutAlpha = 0f;
    LiveData<Integer> viewModelMoreIcon = null;
    java.lang.Integer viewModelMoreIconBoxed = null;
    int viewModelMoreIconValue = 0;
    java.lang.Integer viewModelBackIconValue = null;
    HwTxtPlayerViewModel viewModel = this.viewModel;
    LiveData<Integer> viewModelBackIcon = null;
    int viewModelBackIconValue2 = 0;

    // Example: a backIcon emission sets 0x4, and 0x4 & 0x34 is nonzero while 0x4 & 0x31, 0x4 &
    // 0x32 and 0x4 & 0x30 are all zero, so only backIcon is reset.
    if ((dirtyFlags & 0x37L) != 0) {



        if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.moreIcon
                    viewModelMoreIcon = viewModel.moreIcon;
                }
                // A null argument, when no view model is bound, stops observing the LiveData
                // previously held in slot 0.
                updateLiveDataRegistration(0, viewModelMoreIcon);

                // An absent LiveData or value leaves the boxed id null, and safeUnbox makes it 0
                // before it reaches setIcon.
                if (viewModelMoreIcon != null) {
                    // read viewModel.moreIcon.value
                    viewModelMoreIconBoxed = viewModelMoreIcon.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.moreIcon.value)
                viewModelMoreIconValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMoreIconBoxed);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentTheme
                    viewModelCurrentTheme = viewModel.currentTheme;
                }
                updateLiveDataRegistration(1, viewModelCurrentTheme);


                if (viewModelCurrentTheme != null) {
                    // read viewModel.currentTheme.value
                    viewModelCurrentThemeValue = viewModelCurrentTheme.getValue();
                }


                // Without a theme value both colors stay 0.
                if (viewModelCurrentThemeValue != null) {
                    // read viewModel.currentTheme.value.getTextColor()
                    viewModelCurrentThemeTextColor = viewModelCurrentThemeValue.getTextColor();
                    // read viewModel.currentTheme.value.getBackgroundColor()
                    viewModelCurrentThemeAndroidColor = viewModelCurrentThemeValue.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backIcon
                    viewModelBackIcon = viewModel.backIcon;
                }
                updateLiveDataRegistration(2, viewModelBackIcon);

                if (viewModelBackIcon != null) {
                    // read viewModel.backIcon.value
                    viewModelBackIconValue = viewModelBackIcon.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backIcon.value)
                viewModelBackIconValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackIconValue);
        }
        // If the view model is null the alpha stays at its 0f default, leaving the menu fully
        // transparent.
        if ((dirtyFlags & 0x30L) != 0) {

                // the menu is drawn slightly translucent once a view model is bound
                if (viewModel != null) {
                    rootLayoutAlpha = 0.98f;
                }
        }
    }
    if ((dirtyFlags & 0x20L) != 0) {

        // The listeners never change, so they are attached only on the invalidate-all pass; ids 1
        // and 2 select the cases in _internalCallbackOnClick.
        this.backIcon.setOnClickListener(mCallback1);
        this.moreIcon.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        BindingAdapters.setIcon(this.backIcon, viewModelBackIconValue2);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        BindingAdapters.setIcon(this.moreIcon, viewModelMoreIconValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // convertColorToDrawable wraps the int in a ColorDrawable, so color 0 gives a fully
        // transparent background.
        ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(viewModelCurrentThemeAndroidColor));
        this.labelStart.setTextColor(viewModelCurrentThemeTextColor);
        this.labelEnd.setTextColor(viewModelCurrentThemeTextColor);
    }
    if ((dirtyFlags & 0x30L) != 0) {

        // setAlpha is available only from API 11 onward.
        if (getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(rootLayoutAlpha);
        }
    }
  }
  // dispatches clicks of the ClickHandler listeners by their source id
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
      // The activity is read on every click, so a click with no activity set is ignored.
      switch(sourceId) {
        case 1: {
          // activity != null
          boolean activityJavaLangObjectNull = false;
          HwTxtPlayActivity activity = this.activity;


          activityJavaLangObjectNull = (activity) != (null);
          if (activityJavaLangObjectNull) {




            activity.finish();
          }
          break;
        }
        case 2: {
          // activity != null
          boolean activityJavaLangObjectNull = false;
          HwTxtPlayActivity activity = this.activity;


          activityJavaLangObjectNull = (activity) != (null);
          if (activityJavaLangObjectNull) {




            activity.locateCurrentPage();
          }
          break;
        }
      }
  }
  /* flag mapping
        flag 0 (0x1L): viewModel.moreIcon
        flag 1 (0x2L): viewModel.currentTheme
        flag 2 (0x4L): viewModel.backIcon
        flag 3 (0x8L): activity
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
