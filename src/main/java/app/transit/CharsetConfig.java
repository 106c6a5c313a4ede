/*
 * Mutable settings holder with an insertion-ordered set of header names, an insertion-ordered map
 * of values, and a charset fixed at UTF-8.
 */
package app.transit;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.text.Charsets;

public final class CharsetConfig {
    public final LinkedHashSet headerNames;
    public final LinkedHashMap values;
    public final Charset charset;

    public CharsetConfig() {
        this.headerNames = new LinkedHashSet();
        this.values = new LinkedHashMap();
        this.charset = Charsets.UTF_8;
    }
}
