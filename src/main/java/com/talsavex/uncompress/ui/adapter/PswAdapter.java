/*
 * Lists saved passwords, each with a delete icon whose click reports the row position to a
 * DeleteListener set by the host; the adapter itself removes nothing.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.PswItem;

public class PswAdapter extends CommonRecyclerViewAdapter<PswItem> {
    /**
     * Optional; while null, delete clicks do nothing.
     */
    DeleteListener listener;
    public PswAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_ziduan_psw;
    }

    public void setDeleteListener(DeleteListener listener){
        this.listener = listener;
    }


    @Override
    public void convertItem(CommonRecyclerViewHolder holder, PswItem item, int position) {
        TextView psw = (TextView) holder.getView(R.id.psw);
        ImageView delete = (ImageView) holder.getView(R.id.delete);
        psw.setText(item.getPsw());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so each row reports its old
                // position until it is bound again.
                if (listener!=null)
                    listener.delete(position);
            }
        });
    }


    /**
     * Receives the bind-time position of the row whose delete icon was tapped.
     */
    public interface  DeleteListener{
        void delete(int position);
    }
}
