/*
 * Bottom-sheet menu of file actions. Each show method builds a fixed list of title, icon and
 * action-key entries and passes it to showMenu, which fills the sheet's list and reports the
 * chosen key to the caller. The constructor creates the sheet, its title view and its list view
 * once, and they are reused for every menu this instance shows. The theme read at construction
 * decides both the sheet style and the icon tint the adapter applies. Titles come from string
 * resources read through BootApplication.f(), while the action keys are plain strings the listener
 * matches on.
 */
package com.talsavex.uncompress.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.util.AppSettings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class FileMenuSheet {
    Context context;
    BottomSheetDialog sheet;
    TextView titleView;
    RecyclerView recyclerView;

    public interface OnMenuActionListener {
        void onActionSelected(String action);
    }

    public FileMenuSheet(Context context) {
        this.context = context;
        // Night mode is read only here, so a sheet built before a mode switch keeps its old style
        // and icon tint.
        if (AppSettings.isNightMode()) {
            darkTheme = true;
            sheet=new BottomSheetDialog(context, R.style.DialogStyleNight);
        }else{
            darkTheme = false;
            sheet=new BottomSheetDialog(context, R.style.DialogStyle);
        }
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the
        // layout's root parameters are resolved without attaching the view to it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list, new LinearLayout(context),false);
        recyclerView = view.findViewById(R.id.recyclerView);
        titleView = view.findViewById(R.id.title_t);
        View line=view.findViewById(R.id.line);
        // colorPrimaryDark is resolved from the context's theme with reference resolution on, and
        // typedValue.data is used directly as the divider colour, so the attribute must resolve to
        // a colour value.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        line.setBackgroundColor(typedValue.data);
        sheet.setContentView(view);
    }


    /**
     * One menu row: the display text, the drawable for the icon, and the action key handed back to
     * the listener.
     */
    class MenuItem2 {
        String title;
        int iconRes;
        String action;
        MenuItem2(String title, int iconRes, String action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }
    }

    private ArrayList<MenuItem2> uninstallMenuItems() {
        ArrayList<MenuItem2> list = new ArrayList<>();
        // These three extract-destination keys are repeated in fileMenuItems after open and unai,
        // so both menus report the same keys for these rows.
        list.add(new MenuItem2(BootApplication.f().getString(R.string.uninthis), R.drawable.ic_list_open_as_txt, "uninthis"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.uninfilename), R.drawable.ic_list_open_as_txt, "uninfilename"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.untoother), R.drawable.ic_list_open_as_txt, "untoother"));
        return list;
    }

    private ArrayList<MenuItem2> fileMenuItems() {
        ArrayList<MenuItem2> list = new ArrayList<>();
        list.add(new MenuItem2(BootApplication.f().getString(R.string.open), R.drawable.ic_list_open, "open"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.unai), R.drawable.ic_list_open_as_txt, "unai"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.uninthis), R.drawable.ic_list_open_as_txt, "uninthis"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.uninfilename), R.drawable.ic_list_open_as_txt, "uninfilename"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.untoother), R.drawable.ic_list_open_as_txt, "untoother"));
        return list;
    }

    private ArrayList<MenuItem2> toOtherMenuItems() {
        ArrayList<MenuItem2> list = new ArrayList<>();
        list.add(new MenuItem2(BootApplication.f().getString(R.string.untoother), R.drawable.ic_list_open_as_txt, "untoother"));
        return list;
    }

    private ArrayList<MenuItem2> openOrToOtherMenuItems() {
        ArrayList<MenuItem2> list = new ArrayList<>();
        list.add(new MenuItem2(BootApplication.f().getString(R.string.open), R.drawable.ic_list_open, "open"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.untoother), R.drawable.ic_list_open_as_txt, "untoother"));
        return list;
    }


    private ArrayList<MenuItem2> openChoiceMenuItems() {
        ArrayList<MenuItem2> list = new ArrayList<>();
        // The label and key pairing differs here: the otheract_openastext label reports
        // openasachive, while the otheract_openastext_as label reports openastext.
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_open), R.drawable.ic_list_open, "open"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openas), R.drawable.ic_list_openas, "otheropen"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openastext), R.drawable.ic_list_open_as_txt, "openasachive"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openastext_as), R.drawable.ic_list_open_as_txt, "openastext"));
        return list;
    }

    /**
     * Same rows as openChoiceMenuItems without the leading open row.
     */
    private ArrayList<MenuItem2> openAsMenuItems() {
        ArrayList<MenuItem2> list = new ArrayList<>();
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openas), R.drawable.ic_list_openas, "otheropen"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openastext), R.drawable.ic_list_open_as_txt, "openasachive"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openastext_as), R.drawable.ic_list_open_as_txt, "openastext"));
        return list;
    }

    private ArrayList<MenuItem2> openListMenuItems() {
        ArrayList<MenuItem2> list = new ArrayList<>();
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_open), R.drawable.ic_list_open, "open"));
        // openlist is offered only in this list.
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openintentnew_withres), R.drawable.ic_list_open, "openlist"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openas), R.drawable.ic_list_openas, "otheropen"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openastext), R.drawable.ic_list_open_as_txt, "openasachive"));
        list.add(new MenuItem2(BootApplication.f().getString(R.string.otheract_openastext_as), R.drawable.ic_list_open_as_txt, "openastext"));
        return list;
    }

    /**
     * Set once in the constructor and read by MenuAdapter for every row it binds.
     */
    boolean darkTheme=false;
    class MenuAdapter extends BaseRecyclerAdapter<MenuItem2> {
        public MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(ItemViewHolder holder, MenuItem2 menuItem2, int position) {
            TextView title=holder.itemView.findViewById(R.id.title);
            ImageView img=holder.itemView.findViewById(R.id.img);
            img.setImageResource(menuItem2.iconRes);
            if(darkTheme){
                img.setColorFilter(context.getResources().getColor(R.color.gravinmenulog));
            }else{
                img.setColorFilter(context.getResources().getColor(R.color.colorGray));
            }
            title.setText(menuItem2.title);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_menu_list;
        }
    }


    //open,unai,uninthis,uninfilename,untoother
    public void showFileMenu(String filename, OnMenuActionListener listener) {
        // Each show method builds a fresh list, so entries are never shared between calls.
        ArrayList<MenuItem2> items=fileMenuItems();
        showMenu(filename,listener,items);
    }

    //uninthis,uninfilename,untoother
    public void showUninstallMenu(String filename, OnMenuActionListener listener) {
        ArrayList<MenuItem2> items=uninstallMenuItems();
        showMenu(filename,listener,items);
    }


    //open,untoother
    public void showOpenOrToOtherMenu(String filename, OnMenuActionListener listener) {
        ArrayList<MenuItem2> items=openOrToOtherMenuItems();
        showMenu(filename,listener,items);
    }


    //untoother
    public void showToOtherMenu(String filename, OnMenuActionListener listener) {
        ArrayList<MenuItem2> items=toOtherMenuItems();
        showMenu(filename,listener,items);
    }


    /**
     * Can be called again on the same instance: each call replaces the title, the layout manager
     * and the adapter, so only the latest items and listener respond.
     */
    public void showMenu(String filename, OnMenuActionListener listener,ArrayList<MenuItem2> items) {
        titleView.setText(filename);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        BaseRecyclerAdapter adapter = new MenuAdapter(this.context);
        adapter.addAll(items);
        recyclerView.setAdapter(adapter);
        // The click handler indexes the caller's items list directly, so that list must not change
        // after this call. Position 0 maps to the first entry; for example, tapping the second row
        // of the file menu reports unai.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The sheet is dismissed before the callback runs, so a dialog the listener opens
                // is not covered by this sheet. The listener must be non-null.
                sheet.dismiss();
                listener.onActionSelected(items.get(position).action);
            }
        });
        sheet.show();
    }


    //open,otheropen,openasachive,openastext
    public void showOpenChoiceMenu(String filename, OnMenuActionListener listener) {
        ArrayList<MenuItem2> items=openChoiceMenuItems();
        showMenu(filename,listener,items);
    }



    //otheropen,openasachive,openastext
    public void showOpenAsMenu(String filename, OnMenuActionListener listener) {
        ArrayList<MenuItem2> items=openAsMenuItems();
        showMenu(filename,listener,items);
    }

    //open,openlist,otheropen,openasachive,openastext
    public void showOpenListMenu(String filename, OnMenuActionListener listener) {
        ArrayList<MenuItem2> items=openListMenuItems();
        showMenu(filename,listener,items);
    }


}
