package com.eltetec.txtreaderlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltetec.txtreaderlib.databinding.ActivityHwtxtpaly2BindingImpl;
import com.eltetec.txtreaderlib.databinding.ItemTypefaceBindingImpl;
import com.eltetec.txtreaderlib.databinding.LayoutMenuBindingImpl;
import com.eltetec.txtreaderlib.databinding.ViewMenuBottom2BindingImpl;
import com.eltetec.txtreaderlib.databinding.ViewMenuBottom3BindingImpl;
import com.eltetec.txtreaderlib.databinding.ViewMenuTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids and root tags to their binding classes. Ids not listed
 * here are left to the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYHWTXTPALY2 = 1;

    private static final int LAYOUT_ITEMTYPEFACE = 2;

    private static final int LAYOUT_LAYOUTMENU = 3;

    private static final int LAYOUT_VIEWMENUBOTTOM2 = 4;

    private static final int LAYOUT_VIEWMENUBOTTOM3 = 5;

    private static final int LAYOUT_VIEWMENUTOP = 6;

    /**
     * SparseIntArray.get returns 0 for a missing key, so the local ids start at 1 and 0 means "not
     * a layout of this module".
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hwtxtpaly2, LAYOUT_ACTIVITYHWTXTPALY2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_typeface, LAYOUT_ITEMTYPEFACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu, LAYOUT_LAYOUTMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_menu_bottom2, LAYOUT_VIEWMENUBOTTOM2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_menu_bottom3, LAYOUT_VIEWMENUBOTTOM3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_menu_top, LAYOUT_VIEWMENUTOP);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId from another module looks up as 0, skips the switch and returns null, so
        // another mapper can handle it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag names the layout variant, so a known layout whose root has no tag
            // cannot be resolved and fails at once.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYHWTXTPALY2: {
                    // The tag must match exactly. A view whose tag names another layout or variant
                    // raises IllegalArgumentException rather than getting a mismatched binding.
                    if ("layout/activity_hwtxtpaly2_0".equals(tag)) {
                        return new ActivityHwtxtpaly2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_hwtxtpaly2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTYPEFACE: {
                    if ("layout/item_typeface_0".equals(tag)) {
                        return new ItemTypefaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_typeface is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTMENU: {
                    if ("layout/layout_menu_0".equals(tag)) {
                        return new LayoutMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_menu is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWMENUBOTTOM2: {
                    if ("layout/view_menu_bottom2_0".equals(tag)) {
                        return new ViewMenuBottom2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_menu_bottom2 is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWMENUBOTTOM3: {
                    if ("layout/view_menu_bottom3_0".equals(tag)) {
                        return new ViewMenuBottom3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_menu_bottom3 is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWMENUTOP: {
                    if ("layout/view_menu_top_0".equals(tag)) {
                        return new ViewMenuTopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_menu_top is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup. For a known layout the first view
        // must still carry a tag, but no layout here gets a binding from multiple roots, so the
        // result is null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // Keys must stay identical to the tag strings checked in getDataBinder, or the two lookups
        // disagree.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 to 2.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Kept in a nested class, so the JVM builds the map only on the first getLayoutId call.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/activity_hwtxtpaly2_0", R.layout.activity_hwtxtpaly2);
            sKeys.put("layout/item_typeface_0", R.layout.item_typeface);
            sKeys.put("layout/layout_menu_0", R.layout.layout_menu);
            sKeys.put("layout/view_menu_bottom2_0", R.layout.view_menu_bottom2);
            sKeys.put("layout/view_menu_bottom3_0", R.layout.view_menu_bottom3);
            sKeys.put("layout/view_menu_top_0", R.layout.view_menu_top);
        }
    }

    /**
     * Names are indexed by binding property id. "activity" and "viewModel" match the bindable
     * fields mActivity and mViewModel.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "activity");
            sKeys.put(2, "viewModel");
        }
    }
}
