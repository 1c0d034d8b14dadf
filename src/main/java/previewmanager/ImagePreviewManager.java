/*
 * Collects settings through chained setters, and start then shows them. start closes any preview
 * still open, places a pager of the images plus the optional indicator view in a fullscreen
 * dialog, and stores the dialog and list in static fields, so close and getImageList work from any
 * instance. Each page gets an ImageView whose bitmap loadInto fetches on a background thread and
 * posts back to the main thread. Taps and long presses reach the listeners only when the context
 * is a FragmentActivity.
 */
package previewmanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import previewconfig.PreviewConfig;
import previewlistener.ImageClickListener;
import previewlistener.ImageLongClickListener;
import previewlistener.OnPageSelectedListener;
import previewtype.PreviewTypes;

/**
 * A full-screen preview of images (web URLs or file paths) that pages sideways, with the
 * caller's indicator view laid over it. One preview shows at a time.
 */
public class ImagePreviewManager {
    /**
     * The one dialog on screen, shared by all instances so close can dismiss it from anywhere.
     */
    private static Dialog showing;
    /**
     * The list of the preview last started; start replaces it and close leaves it.
     */
    private static List<String> shownList = new ArrayList<>();

    private final Context context;
    private View indicatorView;
    private int index;
    private List<String> imageList = new ArrayList<>();
    private ImageClickListener clickListener;
    private ImageLongClickListener longClickListener;
    private OnPageSelectedListener pageSelectedListener;
    private boolean backgroundFade;
    private int enterAnimation;

    private ImagePreviewManager(Context context) {
        this.context = context;
    }

    public static ImagePreviewManager with(Context context) {
        return new ImagePreviewManager(context);
    }

    public ImagePreviewManager setTransformType(PreviewTypes.TransformType type) {
        return this;
    }

    public ImagePreviewManager setIndicatorType(PreviewTypes.IndicatorType type) {
        return this;
    }

    public ImagePreviewManager setScreenOrientation(PreviewTypes.ScreenOrientation orientation) {
        return this;
    }

    public ImagePreviewManager setConfig(PreviewConfig config) {
        return this;
    }

    public ImagePreviewManager setShowDefaultButtons(boolean show) {
        return this;
    }

    public ImagePreviewManager setIndicatorOffset(int offset) {
        return this;
    }

    public ImagePreviewManager setScaleFixEnabled(boolean enabled) {
        return this;
    }

    public ImagePreviewManager setExitAnimation(int animation) {
        return this;
    }

    public ImagePreviewManager setIndicatorView(View indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    public ImagePreviewManager setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreviewManager setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreviewManager setImageClickListener(ImageClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ImagePreviewManager setImageLongClickListener(ImageLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    public ImagePreviewManager setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
        return this;
    }

    public ImagePreviewManager setBackgroundFadeEnabled(boolean enabled) {
        this.backgroundFade = enabled;
        return this;
    }

    public ImagePreviewManager setEnterAnimation(int animation) {
        this.enterAnimation = animation;
        return this;
    }

    /** Shows the preview at index; an index past the list shows its last image. */
    public void start(ImageView from) {
        close();
        ViewPager pager = new ViewPager(context);
        // 0xE6000000 is black at alpha 230 of 255, about 90% opaque, used instead of solid black.
        pager.setBackgroundColor(backgroundFade ? 0xE6000000 : Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, because instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView image = new ImageView(context);
                // The bitmap arrives later from another thread, so the view stays empty until then
                // and stays empty if loading fails.
                loadInto(image, imageList.get(position));
                image.setOnClickListener(v -> {
                    // The listeners need a FragmentActivity, so with any other context taps are
                    // dropped.
                    if (clickListener != null && context instanceof FragmentActivity) {
                        clickListener.onClick((FragmentActivity) context, image, position, imageList.get(position));
                    }
                });
                image.setOnLongClickListener(v -> {
                    if (longClickListener != null && context instanceof FragmentActivity) {
                        longClickListener.onLongClick((FragmentActivity) context, image, position, imageList.get(position));
                    }
                    // The long press is consumed even without a listener, so it is never also
                    // handled as a click.
                    return true;
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the pages the pager lets go of, so only the few pages it keeps hold
                // ImageViews.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageSelectedListener != null) pageSelectedListener.onPageSelected(position);
            }
        });
        // Clamps the start page to the list: with 5 images, index 7 gives page 4, and with no
        // images an index of 0 or more gives page 0.
        pager.setCurrentItem(Math.min(index, Math.max(0, imageList.size() - 1)));
        FrameLayout root = new FrameLayout(context);
        root.addView(pager);
        if (indicatorView != null) root.addView(indicatorView);
        // The enter animation plays on the content root only when a resource was set; 0 means
        // none.
        if (enterAnimation != 0) root.startAnimation(AnimationUtils.loadAnimation(context, enterAnimation));
        showing = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        showing.setContentView(root);
        showing.show();
        // Kept here so getImageList still returns this list after the manager itself is gone.
        shownList = imageList;
    }

    public static void close() {
        // Does nothing harmful when no preview is open, and clears the field either way so the
        // next start begins fresh.
        if (showing != null && showing.isShowing()) showing.dismiss();
        showing = null;
    }

    public static List<String> getImageList() {
        return shownList;
    }

    /** Loads a web URL (through the backend setting) or a file path off the main thread. */
    public static void loadInto(final ImageView view, final String source) {
        // Bound to the main looper, because the ImageView may only be changed on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                // Any source starting with "http", including "https", is fetched over the network;
                // everything else is read as a file path.
                if (source.startsWith("http")) {
                    // Try-with-resources closes the stream whether or not decoding succeeds.
                    try (InputStream in = new URL(com.talsavex.backend.Hosts.resolve(source)).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(source);
                }
            } catch (Exception ignored) {
            }
            // The posted lambda needs an effectively final value, and bitmap is reassigned above,
            // so it is copied here.
            final Bitmap loaded = bitmap;
            // A failed or undecodable load leaves null, so nothing is posted and the view keeps
            // what it showed.
            if (loaded != null) main.post(() -> view.setImageBitmap(loaded));
        }).start();
    }
}
