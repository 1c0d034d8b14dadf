/*
 * Holds one message: its body, type, sender and target ids, send status, sent time, message id and
 * uuid. Each field is set and read as given through plain accessors. The body is typed as MsgBody,
 * so it can hold a FileMsgBody or ImageMsgBody, and nothing here checks that msgType matches the
 * body's class.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

/**
 * 消息实体类
 */
public class Message {

    /**
     * Declared as the base MsgBody; readers must cast to a subclass such as ImageMsgBody to reach
     * its fields.
     */
    private MsgBody body;
    private String msgId;
    private MsgType msgType;
    private String senderId;
    private MsgSendStatus sentStatus;
    /**
     * A primitive long, so it reads 0 until setSentTime is called; its unit is not fixed here.
     */
    private long sentTime;
    private String targetId;
    /**
     * Kept alongside msgId with no rule here tying the two together.
     */
    private String uuid;


    public MsgBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public String getSenderId() {
        return senderId;
    }

    public MsgSendStatus getSentStatus() {
        return sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
