/*
 * Mutable pair of two c_2 references, first and second.
 */
package net.renvanix;

import org.bidon.meta.impl.c_2;

public final class MetaPair {
   public c_2 first;
   public c_2 second;
}
