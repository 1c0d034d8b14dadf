/*
 * Binds and clears the four views of SplanshFailActivity by id. The constructor looks each view up
 * in the given root view and casts it to the field's type. unbind nulls the same fields and the
 * target, so it can run only once per binding.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;

public class SplanshFailActivity_ViewBinding implements Unbinder {
  private SplanshFailActivity target;

  @UiThread
  public SplanshFailActivity_ViewBinding(SplanshFailActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type. When the lookup fails, the quoted field
    // name appears in the error.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.splanshTextName = Utils.findRequiredViewAsType(source, R.id.splansh_text_name, "field 'splanshTextName'", TextView.class);
    target.splanshTextVer = Utils.findRequiredViewAsType(source, R.id.splansh_text_ver, "field 'splanshTextVer'", TextView.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplanshFailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.splanshTextName = null;
    target.splanshTextVer = null;
    target.skipView = null;
  }
}
