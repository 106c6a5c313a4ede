/*
 * Holds an ImageVideoTemplate; one is passed to the image loader with each main-image load.
 */
package com.vallania.sdk.flow.components.video.template;

/**
 * 1202 模板拥有者，持有ImageVideoTemplate实例
 */
public final class Template1202Owner {
    public final ImageVideoTemplate layer;
    public Template1202Owner(ImageVideoTemplate layer) {
        this.layer = layer;
    }
}
