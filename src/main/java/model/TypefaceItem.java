package model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A font of the reader's font list: a name and a font file (an empty path is the system font).
 * The list, with which font is chosen, is kept as JSON in the reader's preferences.
 */
public class TypefaceItem {
    private static final String PREFS = "reader_typeface";
    private static final String KEY = "list";

    private String name;
    private String path;
    private boolean selected;

    public TypefaceItem(String name, String path, boolean selected) {
        this.name = name;
        this.path = path;
        this.selected = selected;
    }

    public static List<TypefaceItem> loadAll(Context context) {
        String json = prefs(context).getString(KEY, null);
        List<TypefaceItem> list = json == null ? null
                : new Gson().<List<TypefaceItem>>fromJson(json, new TypeToken<List<TypefaceItem>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void save(Context context, List<TypefaceItem> list) {
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    public static void delete(Context context, TypefaceItem item) {
        List<TypefaceItem> list = loadAll(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).path.equals(item.path)) {
                list.remove(i);
            }
        }
        save(context, list);
    }

    public static boolean exists(Context context, TypefaceItem item) {
        for (TypefaceItem t : loadAll(context)) {
            if (t.path.equals(item.path)) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The only font of the list is the one in use. */
    public void setDefault(boolean isDefault) {
        this.selected = isDefault;
    }
}
