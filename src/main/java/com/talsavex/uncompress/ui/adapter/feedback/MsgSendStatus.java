/*
 * Send state of a chat message; ChatAdapter shows a spinner only while SENDING.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

public enum MsgSendStatus {
    SENDING, SENT
}
