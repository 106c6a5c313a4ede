/*
 * Chooses the logger provider by type: 1 gets a LoggerFactory, and any other value gets a
 * MediaUtils built with 14.
 */
package app.logging;

import app.util.LoggerProvider;

import media.exo.MediaUtils;

import j$.util.concurrent.ConcurrentHashMap;

public final class LoggerFactoryHolder {
    public final int type;
    public final LoggerProvider loggerFactory;

    public LoggerFactoryHolder(int type) {
        this.type = type;
        switch (type) {
            case 1: {
                this.loggerFactory = new LoggerFactory();
                new ConcurrentHashMap();
                new ThreadLocal();
                new InheritedMapThreadLocal();
                return;
            }
            // Every type other than 1 lands here, including zero and negative values.
            default: {
                this.loggerFactory = new MediaUtils(14);
                new ConcurrentHashMap();
                return;
            }
        }
    }
}
