/*
 * Lists three load modes: None, Native and Manual.
 */
package network;

public enum LoadMode {
    None, Native, Manual
}
