/*
 * Binds a TXTPlayerActivity's views and click handling to an inflated layout, and releases them
 * later. The constructor looks up each required view by id under the source view and stores six of
 * them in the activity's fields. It attaches a debouncing click listener to five controls, and
 * every one of them forwards to the activity's single onViewClicked. The views that carry
 * listeners are kept in this object's own fields so that unbind can detach the listeners. unbind
 * may succeed only once; a second call throws.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.widget.ClockProgressBar;
import com.talsavex.uncompress.widget.RippleWrapper;

import io.alterac.blurkit.BlurLayout;

public class TXTPlayerActivity_ViewBinding implements Unbinder {
  private TXTPlayerActivity target;

  private View ivPlayView;

  private View imageView4View;

  private View ivLastView;

  private View ivSettingView;

  private View ivNextView;

  @UiThread
  public TXTPlayerActivity_ViewBinding(final TXTPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error. The play button is both stored and clickable, so it is found once,
    // then cast and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    // The debouncing listener collapses rapid repeated clicks before they reach onViewClicked,
    // which receives the clicked view and can tell the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRippleWrapper = Utils.findRequiredViewAsType(source, R.id.ripple_wrapper, "field 'mRippleWrapper'", RippleWrapper.class);
    target.mClockProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mClockProgressBar'", ClockProgressBar.class);
    target.mBlurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'mBlurLayout'", BlurLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPageInfo = Utils.findRequiredViewAsType(source, R.id.tv_page_info, "field 'mTvPageInfo'", TextView.class);
    // Speed, prev, timer and next get only listeners and no activity field. Their views are held
    // here solely so that unbind can clear those listeners.
    view = Utils.findRequiredView(source, R.id.iv_speed, "method 'onViewClicked'");
    imageView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev, "method 'onViewClicked'");
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timer, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TXTPlayerActivity target = this.target;
    // A null target marks bindings that were already released, so a repeated unbind throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlay = null;
    target.mRippleWrapper = null;
    target.mClockProgressBar = null;
    target.mBlurLayout = null;
    target.mTvName = null;
    target.mTvPageInfo = null;

    // Removing each listener drops its captured reference to the activity, so views that outlive
    // the activity do not keep it reachable.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    imageView4View.setOnClickListener(null);
    imageView4View = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
