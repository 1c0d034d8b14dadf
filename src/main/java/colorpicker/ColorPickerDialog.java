/*
 * Builds a four-column grid of fixed colour swatches inside a PopupWindow. A tap on a swatch
 * closes the popup and passes that swatch's ColorInfo to the listener.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.bean.ColorInfo;
import com.talsavex.uncompress.ui.adapter.ColorAdapter;

import java.util.ArrayList;

/** The subtitle colour picker: a grid of swatches dropped down under the view it is shown at. */
public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(ColorInfo color);
    }

    /**
     * Eight colours in four columns make two rows. The list order is the order of the grid
     * positions.
     */
    private static final int[] COLORS = {Color.WHITE, Color.YELLOW, Color.RED, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};

    private final PopupWindow popup;

    public ColorPickerDialog(Context context, OnColorSelectedListener listener) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setBackgroundColor(Color.DKGRAY);
        ColorAdapter adapter = new ColorAdapter(context);
        ArrayList<ColorInfo> colors = new ArrayList<>();
        for (int color : COLORS) {
            colors.add(new ColorInfo(color));
        }
        adapter.addAll(colors);
        grid.setAdapter(adapter);
        // Wraps the grid at its content size. It is focusable, so it takes input while shown.
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        adapter.setOnItemClickListener((view, position) -> {
            // Dismissed first, so the popup is already closed when the listener runs.
            popup.dismiss();
            // The position indexes the adapter's list, which was filled in COLORS order.
            listener.onColorSelected(adapter.getItem(position));
        });
    }

    /**
     * Drops the grid down below the anchor view.
     */
    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }
}
