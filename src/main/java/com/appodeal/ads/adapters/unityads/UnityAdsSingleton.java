/*
 * Keeps one shared instance, created eagerly when the class loads.
 */
package com.appodeal.ads.adapters.unityads;

public final class UnityAdsSingleton {
    public static final UnityAdsSingleton instance = new UnityAdsSingleton();
}
