/*
 * Window.Callback that relays every callback to one wrapped callback, except key dispatch, which
 * goes to a second callback. Each relayed method returns the target's result unchanged. The
 * wrapper itself does nothing beyond choosing the target, plus a version check on one action-mode
 * overload.
 */
package com.talsavex.uncompress.ui.widget.window;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

public class WindowCallbackWrapper implements Window.Callback {
    /**
     * Receives every callback except dispatchKeyEvent. It is exposed through getWrapped so callers
     * can reach the callback that was wrapped.
     */
    private Window.Callback wrapped;
    /**
     * Receives only dispatchKeyEvent. Neither field is checked for null, so both must be non-null
     * before the window dispatches anything.
     */
    private Window.Callback keyEventCallback;

    /**
     * 构造方法，传入要包装的回调实例和处理按键事件的回调实例
     * */
    public WindowCallbackWrapper(Window.Callback wrapped,Window.Callback  keyEventCallback) {
        this.wrapped = wrapped;
        this.keyEventCallback = keyEventCallback;
    }

    /**
     * Returns the wrapped callback itself, not this wrapper.
     */
    public Window.Callback getWrapped() {
        return wrapped;
    }

    /**
     * dispatchKeyEvent 交给 keyEventCallback 处理，其余回调转发给 wrapped
     */

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
      // Generic motion, touch and trackball events go to wrapped. Only key events are redirected.
      return  wrapped.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events never reach wrapped directly. wrapped sees them only if keyEventCallback
        // passes them on.
        return  keyEventCallback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Shortcut key events still go to wrapped, not to keyEventCallback, even though they are
        // KeyEvents too.
        return  wrapped.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // The wrapped callback's boolean decides whether the accessibility event was populated.
        return  wrapped.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return  wrapped.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return  wrapped.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        wrapped.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        wrapped.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
       // Attach, detach, content and focus notifications pass straight through, with no return
       // value.
       wrapped.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        wrapped.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Panel and menu callbacks keep their featureId, so wrapped sees the same panel the window
        // reported.
        return wrapped.onCreatePanelMenu(featureId,menu);
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        // A null panel view from wrapped is passed on as null.
        return wrapped.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        wrapped.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return wrapped.onMenuItemSelected(featureId,item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return wrapped.onMenuOpened(featureId,menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        wrapped.onPanelClosed(featureId,menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return wrapped.onPreparePanel(featureId,view,menu);
    }

    @Override
    public boolean onSearchRequested() {
        // Both search overloads are relayed separately. Each reaches the matching method on
        // wrapped.
        return wrapped.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return wrapped.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        wrapped.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        wrapped.onWindowFocusChanged(hasFocus);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // The single-argument overload is always relayed, with no version check.
        return wrapped.onWindowStartingActionMode(callback);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // Only on API levels above 23 is the typed overload relayed. On 23 and below null is
        // returned, which leaves starting the action mode to the system.
        if (Build.VERSION.SDK_INT > 23) {
            return wrapped.onWindowStartingActionMode(callback,type);
        }else {
            return null;
        }
    }
}
