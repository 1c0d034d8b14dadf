/*
 * Receives a long press on a preview image, with its position and source.
 */
package previewlistener;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public interface ImageLongClickListener {
    void onLongClick(FragmentActivity activity, ImageView view, int position, String url);
}
