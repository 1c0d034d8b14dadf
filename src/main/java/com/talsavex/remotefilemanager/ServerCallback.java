package com.talsavex.remotefilemanager;

/**
 * 服务状态回调接口
 */
public interface ServerCallback {

    /**
     * 响应服务器启动
     * @param address 服务器地址
     */
    void  onServerStarted(String address);
    /**
     * 响应服务器关闭
     */
    void onServerStopped();
    /**
     * 响应服务器错误
     * @param message 错误信息
     */
    void onServerError(String message);
}
