/*
 * Fills and clears ScanQrcodeActivity's @BindView fields; it is the binding class ButterKnife.bind
 * uses for that activity. The constructor looks up the toolbar, app bar and scanner view in the
 * source view and casts each to its field type. unbind nulls those fields and the stored target.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.mylhyl.zxing.scanner.ScannerView;
import com.talsavex.uncompress.R;

public class ScanQrcodeActivity_ViewBinding implements Unbinder {
  private ScanQrcodeActivity target;

  @UiThread
  public ScanQrcodeActivity_ViewBinding(ScanQrcodeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong type fails with an error that names the
    // quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.scanViewScanner = Utils.findRequiredViewAsType(source, R.id.scan_view_scanner, "field 'scanViewScanner'", ScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrcodeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.scanViewScanner = null;
  }
}
