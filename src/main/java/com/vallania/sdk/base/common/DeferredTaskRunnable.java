package com.vallania.sdk.base.common;

/**
 * 延迟任务执行器
 */
public final class DeferredTaskRunnable implements Runnable {
    public final PendingTaskRunner target;
    public final String uniqueId;
    public final int executorType; // 0: 直接调用finish(String), 其他: 调用静态方法

    /**
     * Type 0 calls finish on the target directly. Any other value goes through
     * PendingTaskRunner.runResolve with the same target and ID.
     */
    public DeferredTaskRunnable(PendingTaskRunner target, String uniqueId, int type) {
        this.executorType = type;
        this.target = target;
        this.uniqueId = uniqueId;
    }

    @Override
    public void run() {
        switch (executorType) {
            case 0:
                // 类型0：直接调用finish方法
                target.finish(uniqueId);
                break;
            default:
                // 其他类型：通过静态方法间接调用
                PendingTaskRunner.runResolve(target, uniqueId);
        }
    }
}
