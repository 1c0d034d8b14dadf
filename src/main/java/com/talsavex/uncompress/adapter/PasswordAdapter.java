/*
 * Shows each saved password in a row with a delete icon. Tapping the icon hands that row's
 * position to the listener given to setListener, and does nothing if no listener is set.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.PswItem;

public class PasswordAdapter extends BaseRecyclerAdapter<PswItem> {

    /**
     * Null until setListener is called.
     */
    DeleteListener listener;

    public PasswordAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(ItemViewHolder holder, PswItem item, final int position) {
        TextView textView = holder.findView(R.id.tv_psw);
        ImageView delete = holder.findView(R.id.imageView);
        textView.setText(item.getPsw());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the index is passed on. Removing the entry from the data and refreshing
                    // the list are up to the listener.
                    listener.delete(position);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_password;
    }

    public interface DeleteListener {
        void delete(int position);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }
}
