/*
 * Binds the copy progress label of StartActivity by id and clears it on unbind. A second unbind
 * throws.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // The lookup requires a TextView with this id in the given root view, or binding fails.
    target.mTextCopyTip = Utils.findRequiredViewAsType(source, R.id.mTextCopyTip, "field 'mTextCopyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCopyTip = null;
  }
}
