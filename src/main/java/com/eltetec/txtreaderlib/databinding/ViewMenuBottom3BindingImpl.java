/*
 * Binds the bottom menu layout to a HwTxtPlayerViewModel and a HwTxtPlayActivity. Setters and
 * LiveData change callbacks set bits in dirtyFlags and request a rebind, and executeBindings later
 * reads those bits so it refreshes only the affected views. Theme changes repaint the rounded root
 * background, text color changes recolor both labels, and binding a view model sets the root
 * alpha. Clicks on backIcon and labelEnd go to the activity, and the flag mapping at the end of
 * the class decodes every mask below.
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
import androidx.lifecycle.LiveData;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.mvvm.base.livedata.BaseLiveData;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;

import callback.ClickHandler;

import binding.BindingIds;

import adapter.BindingAdapters;

import state.PlayerState;

/**
 * Implements ClickCallback so that both click listeners route into _internalCallbackOnClick, keyed by the source id
 * each listener was built with.
 */
public class ViewMenuBottom3BindingImpl extends ViewMenuBottom3Binding implements ClickHandler.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  @Nullable
  private final View.OnClickListener mCallback5;
  @Nullable
  private final View.OnClickListener mCallback6;
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The divider has an id rather than a binding tag, so this id lookup places it in slot 4 of
    // the bindings array.
    sViewsWithIds.put(R.id.line, 4);
  }

  public ViewMenuBottom3BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the size of the bindings array: slot 0 is the root layout, 1 backIcon, 2 labelStart, 3
    // labelEnd and 4 the divider.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewMenuBottom3BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 reserves LiveData observation slots 0 (currentTheme) and 1 (textColor), matching the ids
    // passed to updateLiveDataRegistration and the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tags that mapBindings used to locate these views.
    this.backIcon.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.labelStart.setTag(null);
    this.labelEnd.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new ClickHandler(this, 1);
    mCallback6 = new ClickHandler(this, 2);
    // Marks everything dirty so the first binding pass attaches the click listeners and reads the
    // view model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough, because each mask tested in executeBindings
        // (0x1b, 0x19, 0x1a, 0x18, 0x10) contains 0x10, so every branch runs.
        dirtyFlags = 0x10L;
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
      // Bit 0x4 is in none of the masks in executeBindings, so a new activity updates no view; the
      // click handler reads this.activity at the moment of each click.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.activity);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable HwTxtPlayerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x8 falls inside the 0x19, 0x1a and 0x18 masks, so a new view model re-reads theme,
      // text color and alpha and moves both LiveData observations to the new object.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Called when an observed LiveData emits; the slot number picks the handler, and a true result
    // makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStateLiveData((BaseLiveData<PlayerState>) object, fieldId);
      case 1 :
        return onChangeViewModelCounter((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelStateLiveData(BaseLiveData<PlayerState> ViewModelStateLiveData, int fieldId) {
    // Only whole-object changes (_all) are tracked; any other field id is ignored and triggers no
    // rebind.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCounter(LiveData<Integer> ViewModelCounter, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshotting and clearing under the lock means a change that arrives while views are being
    // updated sets fresh bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    float rootLayoutAlpha = 0f;
    BaseLiveData<PlayerState> viewModelCurrentTheme = null;
    PlayerState viewModelCurrentThemeValue = null;
    LiveData<Integer> viewModelTextColor = null;
    Integer viewModelTextColorValue = null;
    int viewModelTextColor1 = 0;
    int viewModelCurrentThemeAndroidColor1 = 0;
    HwTxtPlayerViewModel viewModel = this.viewModel;

    // Example: a currentTheme emission sets only 0x1, and 0x1 & 0x19 is nonzero while 0x1 & 0x1a
    // and 0x1 & 0x18 are zero, so only the background is recomputed and reapplied.
    if ((dirtyFlags & 0x1bL) != 0) {



        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.currentTheme
                    viewModelCurrentTheme = viewModel.currentTheme;
                }
                // With no view model this passes null, which drops whatever LiveData slot 0 was
                // observing before.
                updateLiveDataRegistration(0, viewModelCurrentTheme);


                if (viewModelCurrentTheme != null) {
                    // read viewModel.currentTheme.value
                    viewModelCurrentThemeValue = viewModelCurrentTheme.getValue();
                }


                // Without a theme value the background color stays 0.
                if (viewModelCurrentThemeValue != null) {
                    // read viewModel.currentTheme.value.getBackgroundColor()
                    viewModelCurrentThemeAndroidColor1 = viewModelCurrentThemeValue.getBackgroundColor();
                }
        }

        if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }
                updateLiveDataRegistration(1, viewModelTextColor);


                // A missing LiveData or an unset value leaves the boxed color null, which
                // safeUnbox turns into color 0.
                if (viewModelTextColor != null) {
                    // read viewModel.textColor.value
                    viewModelTextColorValue = viewModelTextColor.getValue();
                }


                // read safeUnbox(viewModel.textColor.value)
                viewModelTextColor1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextColorValue);
        }
        // With no view model rootLayoutAlpha keeps its 0f default, so clearing the view model
        // makes the whole menu fully transparent.
        if ((dirtyFlags & 0x18L) != 0) {

                // the menu is drawn slightly translucent once a view model is bound
                if (viewModel != null) {
                    rootLayoutAlpha = 0.98f;
                }
        }
    }
    if ((dirtyFlags & 0x10L) != 0) {

        // The listeners are final, so attaching them on the invalidate-all pass is sufficient;
        // their source ids 1 and 2 select the cases in _internalCallbackOnClick.
        this.backIcon.setOnClickListener(mCallback5);
        this.labelEnd.setOnClickListener(mCallback6);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // View.setAlpha exists only from API 11, hence the guard.
        if (getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(rootLayoutAlpha);
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // Only the color comes from the theme; 16.0f and Boolean.TRUE are fixed for this view.
        BindingAdapters.setRoundedBackground(this.rootLayout, viewModelCurrentThemeAndroidColor1, 16.0f, Boolean.TRUE);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        BindingAdapters.setTextColor(this.labelStart, viewModelTextColor1);
        BindingAdapters.setTextColor(this.labelEnd, viewModelTextColor1);
    }
  }
  // dispatches clicks of the ClickHandler listeners by their source id
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
      // Each case reads the activity at click time, so a click before setActivity, or after the
      // activity is set to null, does nothing.
      switch(sourceId) {
        case 1: {
          // activity != null
          boolean activityJavaLangObjectNull = false;
          HwTxtPlayActivity activity = this.activity;


          activityJavaLangObjectNull = (activity) != (null);
          if (activityJavaLangObjectNull) {




            activity.addOrRemoveBookmark();
          }
          break;
        }
        case 2: {
          // activity != null
          boolean activityJavaLangObjectNull = false;
          HwTxtPlayActivity activity = this.activity;


          activityJavaLangObjectNull = (activity) != (null);
          if (activityJavaLangObjectNull) {




            activity.hideBookmarkPanel();
          }
          break;
        }
      }
  }
  /* flag mapping
        flag 0 (0x1L): viewModel.currentTheme
        flag 1 (0x2L): viewModel.textColor
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
