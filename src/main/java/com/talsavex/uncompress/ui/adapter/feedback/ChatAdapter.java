/*
 * Binds feedback chat messages to two row layouts chosen by sender. getDefItemViewType picks the
 * type, and onCreateDefViewHolder inflates the matching layout. convert then fills a row,
 * switching between the text and image views and showing or hiding the sending spinner.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talsavex.uncompress.R;

import java.util.List;

import previewmanager.ImagePreviewManager;

/**
 * The feedback thread: the user's messages (sender "right") on the right, replies on the left,
 * each a text or an image; a message still sending shows a spinner. Taps on an image go to the
 * OnItemChildClickListener.
 */
public class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    public ChatAdapter(Context context, List<Message> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only the exact sender id "right" gets the right-hand layout; any other id, null
        // included, gets the left one.
        return "right".equals(getItem(position).getSenderId()) ? RIGHT : LEFT;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType == RIGHT ? R.layout.item_chat_right : R.layout.item_chat_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        boolean image = item.getMsgType() == MsgType.IMAGE;
        // All three views are shown or hidden on every bind, since rows are reused for messages of
        // the other kind or status.
        helper.getView(R.id.chat_item_content_text).setVisibility(image ? View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_face_image).setVisibility(image ? View.VISIBLE : View.GONE);
        helper.getView(R.id.chat_item_progress).setVisibility(item.getSentStatus() == MsgSendStatus.SENDING ? View.VISIBLE : View.GONE);
        if (image) {
            // Image messages must carry an ImageMsgBody and all others a TextMsgBody, or these
            // casts throw.
            ImagePreviewManager.loadInto(helper.getView(R.id.iv_face_image), ((ImageMsgBody) item.getBody()).getThumbUrl());
            helper.addOnClickListener(R.id.iv_face_image);
        } else {
            helper.setText(R.id.chat_item_content_text, ((TextMsgBody) item.getBody()).getMessage());
        }
    }
}
