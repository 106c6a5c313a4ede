package com.vallania.sdk.base.common;

/**
 *
 * 异步解析 URL（处理 302 跳转）的回调接口。
 *
 * 当后台异步解析 URL 完成时
 * 通过此回调将解析结果和状态返回给调用方
 */
public interface UrlResolveCallback {
    /**
     * resultCode is one of the codes documented on PendingTaskRunner.resultCode.
     */
    void onResult(int resultCode, String resolvedUrl);
}
