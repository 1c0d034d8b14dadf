/*
 * Binds SplanshActivity's content LinearLayout and three TextViews for ButterKnife by looking each
 * one up in the source view, and unbind nulls all four. The ids are written as integer literals,
 * so they must equal the ids of the matching views in whatever layout the activity inflates.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplanshActivity_ViewBinding implements Unbinder {
  private SplanshActivity target;

  @UiThread
  public SplanshActivity_ViewBinding(SplanshActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type fails with an error naming the quoted field.
    target.layoutContent = Utils.findRequiredViewAsType(source, 2131296389, "field 'layoutContent'", LinearLayout.class);
    target.splanshTextName = Utils.findRequiredViewAsType(source, 2131296940, "field 'splanshTextName'", TextView.class);
    target.splanshTextVer = Utils.findRequiredViewAsType(source, 2131296390, "field 'splanshTextVer'", TextView.class);
    target.skipView = Utils.findRequiredViewAsType(source, 2131296928, "field 'skipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplanshActivity target = this.target;
    // The null check makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.splanshTextName = null;
    target.splanshTextVer = null;
    target.skipView = null;
  }
}
