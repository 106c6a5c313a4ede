package app.ui;

/**
 Marker Interface
 */
public interface Marker {}
