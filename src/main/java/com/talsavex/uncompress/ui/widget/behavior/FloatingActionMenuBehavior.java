/*
 * Moves a floating action menu so a Snackbar never covers it, and hides or shows the menu button
 * as content scrolls vertically. CoordinatorLayout reports Snackbar changes through
 * layoutDependsOn and onDependentViewChanged. updateTranslation then computes the offset the
 * Snackbars need and applies it. The translationY field holds the offset last applied. It is
 * shared by the change and removal callbacks, so each new offset is compared against what is
 * already on screen.
 */
package com.talsavex.uncompress.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class FloatingActionMenuBehavior extends CoordinatorLayout.Behavior<FloatingActionMenu> {
    /**
     * Offset last applied to the menu, 0 or negative. It is reset to 0 when a Snackbar is removed,
     * so the next Snackbar is measured from the resting position.
     */
    private float translationY;

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior from
     * a layout attribute. Neither argument is used.
     */
    public FloatingActionMenuBehavior(Context context, AttributeSet attr) {
    }

    /**
     * Starts at 0 and keeps the smallest value of (Snackbar translationY minus its height) over
     * the dependencies, so the result is 0 or an upward shift. Example: a 48px Snackbar at rest
     * gives -48. The same Snackbar halfway in, at translationY 20, gives -28.
     */
    private float calculateSnackbarTranslation(CoordinatorLayout coordinatorLayout, FloatingActionMenu fab) {
        List<View> dependencies = coordinatorLayout.getDependencies(fab);
        int size = dependencies.size();
        float translationY = 0.0F;

        for (int i = 0; i < size; ++i) {
            View view = dependencies.get(i);
            // A Snackbar that does not overlap the menu adds nothing, so the menu stays put for
            // it.
            if (view instanceof Snackbar.SnackbarLayout && coordinatorLayout.doViewsOverlap(fab, view)) {
                translationY = Math.min(translationY, ViewCompat.getTranslationY(view) - (float) view.getHeight());
            }
        }

        return translationY;
    }

    private void updateTranslation(CoordinatorLayout parent, FloatingActionMenu fab, View snackbar) {
        float translationY = this.calculateSnackbarTranslation(parent, fab);
        // An unchanged offset does no work, which avoids restarting animations on every dependency
        // callback.
        if (translationY != this.translationY) {
            // Cancelling first stops an earlier animation from overwriting the new value when it
            // finishes.
            ViewCompat.animate(fab).cancel();
            // A jump of exactly one Snackbar height animates, e.g. from 0 to -48 with a 48px
            // Snackbar. Any other step is set at once so the menu tracks the Snackbar's own
            // movement frame by frame.
            if (Math.abs(translationY - this.translationY) == (float) snackbar.getHeight()) {
                ViewCompat.animate(fab).translationY(translationY);
            } else {
                ViewCompat.setTranslationY(fab, translationY);
            }

            this.translationY = translationY;
        }

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        // Only Snackbar layouts become dependencies. This is also what makes getDependencies
        // return them in calculateSnackbarTranslation.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionMenu fab, View dependency) {
        this.updateTranslation(parent, fab, dependency);
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, FloatingActionMenu fab, View dependency) {
        // Cancels any running animation, then sets the offset to 0 both through the animator and
        // directly. The menu lands at rest immediately rather than when an animation would end.
        ViewCompat.animate(fab).cancel();
        ViewCompat.animate(fab).translationY(0.0F);
        ViewCompat.setTranslationY(fab, 0.0F);
        this.translationY = 0.0F;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionMenu child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Positive dyConsumed hides the button and negative shows it. The hidden-state checks stop
        // a repeated hide or show call on every scroll event.
        if (dyConsumed > 0 && !child.isMenuButtonHidden()) {
            child.hideMenuButton(true);
        } else if (dyConsumed < 0 && child.isMenuButtonHidden()) {
            child.showMenuButton(true);
        }

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionMenu child, View directTargetChild, View target, int nestedScrollAxes) {
        // The value 2 is ViewCompat.SCROLL_AXIS_VERTICAL. Claiming purely vertical nested scrolls
        // is what makes CoordinatorLayout deliver onNestedScroll to this behavior.
        return nestedScrollAxes == 2 || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
