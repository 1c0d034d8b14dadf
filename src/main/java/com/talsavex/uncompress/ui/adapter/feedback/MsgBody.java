package com.talsavex.uncompress.ui.adapter.feedback;

/**
 * The body of a chat message; TextMsgBody and FileMsgBody say what it holds.
 */
public class MsgBody {
}
