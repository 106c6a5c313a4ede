package com.vallania.sdk.base.network;

/**
 * 网络请求监听接口
 * <p>
 * 通过 {@link Networking#setNetworkMonitorCallback(RequestUrlListener)} 注册，
 * 用于接收被监控请求的事件回调。
 */
public interface RequestUrlListener {

    /**
     * 请求事件回调
     *
     * @param tag 事件信息
     */
    void onMonitorEvent(String tag);

}
