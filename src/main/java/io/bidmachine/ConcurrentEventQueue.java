/*
 * Named thread-safe unbounded queue: a ConcurrentLinkedQueue subclass with no added members.
 */
package io.bidmachine;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConcurrentEventQueue extends ConcurrentLinkedQueue {}
