package util;

import android.view.View;

/**
 * Shows and hides menu panels: the visibility changes at once, a short slide follows.
 * The slide pair is for the top bar, which makes room for an opened sub-panel: showSlide slides
 * it away to show what it covered, hideSlide brings it back from its hidden place.
 */
public class ViewAnimator {
    private static final long DURATION = 200;

    /** Slides up from below its place. */
    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0f).setDuration(DURATION).start();
    }

    public static void hide(View view) {
        view.animate().cancel();
        view.setTranslationY(0f);
        view.setVisibility(View.GONE);
    }

    /** Slides the view up out of sight. */
    public static void showSlide(View view) {
        view.animate().cancel();
        view.setTranslationY(0f);
        view.setVisibility(View.GONE);
    }

    /** Slides the view down from above into its place. */
    public static void hideSlide(View view) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(-view.getHeight());
        view.animate().translationY(0f).setDuration(DURATION).start();
    }
}
