/*
 * Finds each view of the feedback screen by id inside the given source view and stores it in the
 * matching field of FeedBackActivity, checking its type. The send button, the audio icon and the
 * photo row also get a debouncing click listener that forwards to target.onViewClicked. Those
 * three views are kept in fields so that unbind can detach their listeners. unbind then nulls
 * every field and may be called only once.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.constantsview.StateButton;

/**
 * Fills the annotated fields of FeedBackActivity and routes the three clickable views to
 * onViewClicked.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are cleared.
   */
  private FeedBackActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewBtnSend;

  private View viewRlPhoto;

  private View viewIvAudio;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error the lookup raises when the id is missing
    // from source.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRvChat'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
    viewBtnSend = view;
    // The listener ignores taps that repeat before it re-enables, so a quick double tap calls
    // onViewClicked once. It captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onViewClicked'");
    target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    viewIvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.iv_emo, "field 'mIvEmo'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.ll_emotion, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // The photo row has no field. It is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onViewClicked'");
    viewRlPhoto = view;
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
    FeedBackActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call hits the guard above.
    this.target = null;

    target.appbar = null;
    target.toolbar = null;
    target.mRvChat = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mIvAudio = null;
    target.mLlContent = null;
    target.mIvEmo = null;
    target.mIvAdd = null;
    target.mLlEmotion = null;
    target.mLlAdd = null;
    target.mRlBottomLayout = null;
    target.mSwipeRefresh = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // class. The view field is then nulled.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewRlPhoto.setOnClickListener(null);
    viewRlPhoto = null;
    viewIvAudio.setOnClickListener(null);
    viewIvAudio = null;
  }
}
