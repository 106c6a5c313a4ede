/*
 * Adds an int reason code to VolleyError so callers can tell kinds of failure apart. Each
 * constructor sets the reason once, and toString prints its name.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.volley.VolleyError;

import app.semantics.MathUtils;

/**
 * SDK 网络错误
 * <p>
 * 该类继承自 {@link VolleyError}，用于表示 SDK 在网络请求过程中的各类异常与错误原因，
 * 为业务逻辑提供清晰的失败分类。
 */
public final class SdkNetworkError extends VolleyError {
    /**
     * 失败原因代码，对应预定义常量之一
     */
    public final int reason;

    /** 预热中，暂不可用 */
    public static final int WARMING_UP = 1;
    /** 没有可用广告 */
    public static final int NO_FILL = 2;
    /** 请求的广告位标识不存在或未启用 */
    public static final int NO_FILL_ERROR_UNIT_ID = 3;
    /** 设备被列入黑名单 */
    public static final int BLACK_DEVICE = 4;
    /** 响应头数据异常 */
    public static final int BAD_HEADER_DATA = 5;
    /** 响应体异常 */
    public static final int BAD_BODY = 6;
    /** 事件追踪上报失败 */
    public static final int TRACKING_FAILURE = 7;
    /** 未知或未分类错误 */
    public static final int UNSPECIFIED = 8;
    /** 请求超时 */
    public static final int TIME_OUT = 9;

    /**
     * 构造方法：直接指定失败原因
     *
     * @param reason 错误原因代码
     */
    public SdkNetworkError(int reason) {
        super();
        this.reason = reason;
    }

    /**
     * 构造方法：携带异常信息，默认归类为 UNSPECIFIED
     *
     * @param cause 异常对象
     */
    public SdkNetworkError(Exception cause) {
        super(cause);
        // Errors built from an exception alone, or from a message with a cause, are always
        // UNSPECIFIED; only the int constructors choose another reason.
        this.reason = UNSPECIFIED;
    }

    /**
     * 构造方法：携带自定义错误信息及异常原因
     *
     * @param message 错误描述信息
     * @param cause   异常对象
     */
    public SdkNetworkError(String message, Throwable cause) {
        super(message, cause);
        this.reason = UNSPECIFIED;
    }

    /**
     * 构造方法：默认为 NO_FILL（无填充广告）状态
     */
    public SdkNetworkError() {
        super("No ads found for ad unit.");
        // The no-argument form stands for no fill, with reason NO_FILL and a fixed message.
        this.reason = NO_FILL;
    }

    /**
     * 构造方法：携带自定义描述与失败原因代码
     *
     * @param message 错误描述信息
     * @param reason  错误原因代码
     */
    public SdkNetworkError(String message, int reason) {
        super(message);
        // An int argument selects this overload rather than the Throwable one, so new
        // SdkNetworkError("msg", UNSPECIFIED) keeps the given code.
        this.reason = reason;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SDKNetworkError{mReason=");
        final int mReason = this.reason;

        // The ternary chain maps codes 1 to 9 to their constant names and anything else to "null".
        // For reason 3, the text passed on is "SDKNetworkError{mReason=" plus
        // "NO_FILL_ERROR_UNIT_ID" and the closing '}'.
        return MathUtils.appendStringAndChar(builder, mReason != WARMING_UP ? mReason != NO_FILL ? mReason != NO_FILL_ERROR_UNIT_ID ? mReason != BLACK_DEVICE ? mReason != BAD_HEADER_DATA ? mReason != BAD_BODY ? mReason != TRACKING_FAILURE ? mReason != UNSPECIFIED ? mReason != TIME_OUT ? "null" : "TIME_OUT" : "UNSPECIFIED" : "TRACKING_FAILURE" : "BAD_BODY" : "BAD_HEADER_DATA" : "BLACK_DEVICE" : "NO_FILL_ERROR_UNIT_ID" : "NO_FILL" : "WARMING_UP", '}');
    }
}
