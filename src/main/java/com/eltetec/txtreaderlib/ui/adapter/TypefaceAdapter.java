/*
 * Lists the reader's fonts in a RecyclerView, marking the chosen one with a tinted check icon and
 * letting the user pick, import or delete fonts. The chosen font is tracked three ways that must
 * stay in step: selectedPosition, each item's selected flag, and the static
 * HwTxtPlayActivity.currentTypeface; every change is written back through TypefaceItem.save or
 * TypefaceItem.delete. The shared viewModel.showMenu flag is an edit mode: a long press turns it
 * on, a delete turns it off, and while it is on, taps only show a toast.
 */
package com.eltetec.txtreaderlib.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.databinding.ItemTypefaceBinding;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;

import java.io.File;
import java.util.List;

import theme.ThemeTinter;

import com.mengpeng.mphelper.ToastUtil;

import model.TypefaceItem;

public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.TypefaceViewHolder> {
    /**
     * Index in typefaces of the chosen item; it stays 0 when no item is flagged selected.
     */
    private int selectedPosition = 0;
    private Context context;
    private List<TypefaceItem> typefaces;
    private OnTypefaceSelectListener typefaceListener;
    private HwTxtPlayerViewModel viewModel;

    public interface OnTypefaceSelectListener {
        void onTypefaceSelected(int position);
        void onTypefaceLongClick(int position);
    }

    public TypefaceAdapter(Context context, List<TypefaceItem> list, HwTxtPlayerViewModel viewModel) {
        this.context = context;
        this.typefaces = list;
        this.viewModel = viewModel;
        // Only the first flagged item counts; if none is flagged, currentTypeface is left
        // untouched.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                this.selectedPosition = i;
                HwTxtPlayActivity.currentTypeface = list.get(i);
                break;
            }
        }
    }

    private void onItemClick(TypefaceItem typefaceItem, int position, View v) {
        // A null showMenu value counts as not editing.
        if (viewModel.showMenu.getValue() != null && viewModel.showMenu.getValue()) {
            ToastUtil.showInfo("当前处于编辑状态");
            return;
        }

        // Items are compared by name, so tapping the chosen font, or another with the same name,
        // changes nothing.
        TypefaceItem currentSelectItem = typefaces.get(selectedPosition);
        if (currentSelectItem.getName().equals(typefaceItem.getName())) {
            return;
        }

        // 记录选中的字体和位置
        typefaceItem.setSelected(true);
        HwTxtPlayActivity.currentTypeface = typefaceItem;
        currentSelectItem.setSelected(false);
        // Saved after both flags change, so the stored list never holds two selected items.
        TypefaceItem.save(context, typefaces);

        if (null != typefaceListener) {
            this.typefaceListener.onTypefaceSelected(position);
        }
        // Every row is rebound, so the old check mark disappears and the new one appears.
        notifyDataSetChanged();
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    /**
     * Appends at the end, so selectedPosition still points at the same item, and stores the list
     * so the imported font is still there when the panel reopens. Does nothing when the list is null.
     */
    public void addTypeface(TypefaceItem typefaceItem) {
        if (null != typefaces) {
            typefaces.add(typefaceItem);
            TypefaceItem.save(context, typefaces);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TypefaceViewHolder holder, final int position) {
        TypefaceItem typefaceItem = typefaces.get(position);
        TextView fontText = holder.itemView.findViewById(R.id.text_font);
        // Items with an empty path keep the TextView's default typeface; the others load the font
        // file again on each bind.
        if (!TextUtils.isEmpty(typefaceItem.getPath())) {
            fontText.setTypeface(Typeface.createFromFile(typefaceItem.getPath()));
        }
        fontText.setText(typefaceItem.getName());

        ImageView typefaceChoice = holder.itemView.findViewById(R.id.img_choice);
        // 设置字体选中状态
        if (typefaceItem.isSelected()) {
            typefaceChoice.setVisibility(View.VISIBLE);
            // 设置选中状态背景颜色跟随主题变换
            ThemeTinter.tint(typefaceChoice, viewModel.currentTheme.getValue().tintColor);
        } else {
            typefaceChoice.setVisibility(View.GONE);
        }

        ImageView typefaceDel = holder.itemView.findViewById(R.id.img_del);
        // 设置编辑状态
        if (viewModel.showMenu.getValue() != null && viewModel.showMenu.getValue()) {
            // Only imported fonts that are not chosen get a delete icon, which replaces their
            // check icon; the chosen row can never be deleted.
            if (!TextUtils.isEmpty(typefaceItem.getPath()) && !typefaceItem.isSelected()) {
                typefaceDel.setVisibility(View.VISIBLE);
                typefaceChoice.setVisibility(View.GONE);
            } else {
                typefaceDel.setVisibility(View.GONE);
            }
        } else {
            typefaceDel.setVisibility(View.GONE);
        }

        typefaceDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the chosen row is never deletable, removal shifts the index only when it
                // comes earlier: with selectedPosition 3, deleting row 1 leaves 2.
                TypefaceItem tp = typefaces.remove(position);
                if (position < TypefaceAdapter.this.selectedPosition) {
                    TypefaceAdapter.this.selectedPosition--;
                }
                if (null != tp) {
                    // The font file is removed from disk before the item is removed from storage.
                    new File(tp.getPath()).delete();
                }
                TypefaceItem.delete(context, tp);

                // 删除后需要关闭编辑状态
                viewModel.showMenu.setValue(false);
                TypefaceAdapter.this.notifyDataSetChanged();
            }
        });
        // 设置item点击事件
        holder.itemView.setOnClickListener(v -> onItemClick(typefaceItem, position, v));

        // 设置字体item长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 进入长按编辑状态
                viewModel.showMenu.setValue(true);
                if (TypefaceAdapter.this.typefaceListener != null) {
                    TypefaceAdapter.this.typefaceListener.onTypefaceLongClick(position);
                }
                TypefaceAdapter.this.notifyDataSetChanged();
                // Returning false leaves the press unconsumed, so the click listener can still run
                // on release; with showMenu now true it only shows the toast.
                return false;
            }
        });
    }

    public void setOnTypefaceSelectListener(OnTypefaceSelectListener typefaceListener) {
        this.typefaceListener = typefaceListener;
    }

    @NonNull
    @Override
    public TypefaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTypefaceBinding inflate = ItemTypefaceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TypefaceViewHolder(inflate, viewModel);
    }

    class TypefaceViewHolder extends RecyclerView.ViewHolder {
        public TypefaceViewHolder(ItemTypefaceBinding binding, HwTxtPlayerViewModel viewModel) {
            super(binding.getRoot());
            // The layout's binding expressions get the view model right away instead of on the
            // next frame.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }
}
