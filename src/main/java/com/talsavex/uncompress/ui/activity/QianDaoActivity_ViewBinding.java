/*
 * Connects QianDaoActivity to its layout. It looks up each view by id, assigns it to the matching
 * activity field, and sends clicks on the sign view and both exchange views to onViewClicked.
 * unbind reverses all of this once.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.widget.StepsView;
import com.google.android.material.appbar.AppBarLayout;

public class QianDaoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind throws because of that.
   */
  private QianDaoActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewTextSign;

  private View viewTextExchange;

  private View viewTextExchangeTwo;

  @UiThread
  public QianDaoActivity_ViewBinding(final QianDaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.textGold = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'textGold'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepsView.class);
    // The sign view is both a field and a click source, so it is found once, cast, and then
    // reused.
    view = Utils.findRequiredView(source, R.id.text_sign, "field 'textSign' and method 'onViewClicked'");
    target.textSign = Utils.castView(view, R.id.text_sign, "field 'textSign'", TextView.class);
    viewTextSign = view;
    // DebouncingOnClickListener drops further clicks until the main thread resets it, so a rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textCishu = Utils.findRequiredViewAsType(source, R.id.text_cishu, "field 'textCishu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_exchange, "method 'onViewClicked'");
    viewTextExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_exchange_two, "method 'onViewClicked'");
    viewTextExchangeTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QianDaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.textGold = null;
    target.stepView = null;
    target.textSign = null;
    target.textCishu = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    viewTextSign.setOnClickListener(null);
    viewTextSign = null;
    viewTextExchange.setOnClickListener(null);
    viewTextExchange = null;
    viewTextExchangeTwo.setOnClickListener(null);
    viewTextExchangeTwo = null;
  }
}
