package com.app.baseframework.broadcast;

/**
 * 摘要：  网络状态变化回调
 */
public interface INetworkListener {
    /**
     * @param isAvailable 当前是否有可用网络
     */
    void iNetwork(boolean isAvailable);
}
