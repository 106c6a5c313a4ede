/*
 * Runnable that passes its success, key and value to the static
 * AdQueueRecoveryManager.recoverDatabase and logs any exception with its throwable, so a failure
 * never leaves run.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.logging.VallaniaLog;

/**
 *
 * 执行数据库恢复策略。
 *
 */
public final class DatabaseRecoveryTask implements Runnable {
    public final AdQueueRecoveryManager handler;
    public final String key;
    public final String value;
    public final boolean success;

    public DatabaseRecoveryTask(AdQueueRecoveryManager handler, String key, String value, boolean success) {
        this.handler = handler;
        this.key = key;
        this.value = value;
        this.success = success;
    }

    @Override
    public void run() {
        try {
            // The argument order here is success, key, value, unlike the constructor.
            AdQueueRecoveryManager.recoverDatabase(success, key, value);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "AdQueueRecoveryManager >> Database recovery failed", e);
        }
    }
}
