/*
 * Reruns the held template's size updater, setting the parent height from the template's current
 * view heights.
 */
package com.vallania.sdk.flow.components.video.template;

/**
 * 1202模板刷新器
 */
public final class Template1202Refresher implements Runnable {
    public final Template1202Owner owner;
    public Template1202Refresher(Template1202Owner owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        owner.layer.sizeUpdater.run();
    }
}
