package com.talsavex.uncompress.ui.adapter.feedback;

/**
 * Message kinds. Ordinals follow declaration order, so only appending new values keeps existing
 * ordinals.
 */
public enum MsgType {
    TEXT, //文本
    AUDIO, //语音
    VIDEO, //视频
    IMAGE, //图片
    FILE, //文件
    LOCATION //位置

}
