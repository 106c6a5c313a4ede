/*
 * Represents a reference to a named variable and resolves it against a scope. When the scope
 * lookup throws, it falls back to a session function of that name, and otherwise reports an error.
 * The name is normalized once in the constructor and drives equals, hashCode, toString and both
 * lookups. decrypt supplies the text of the error message built in resolve. The counters are
 * static and shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

import com.appodeal.ads.api.z0_2;

public final class VariableExpression extends Expression {
    // Rolling counters; their parity selects the branches below.
    private static int tempIndex;
    private static int counter = 1;
    /**
     * Key table for decrypt, eighteen entries: sixteen round keys followed by two keys for the
     * final XOR.
     */
    private static int[] cipherKey = {-854411661, 1650379679, 984384893, 1514041568, 1323645678, 1211616645, -1147399038,
            -109255054, 623386414, -1149442323, -1904167916, -1678044187, -893586265, -1414627676, -1773667580,
            -392380361, -495043041, 1630850875};
    /**
     * Normalized once at construction; two references compare equal exactly when these normalized
     * names are equal.
     */
    private final String name;

    public VariableExpression(String name) {
        this.name = StringUtils.normalize(name);
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(int[] encoded, int length) {
        // Decoding uses static fields of TeaCipher as its working state, so the whole loop runs
        // under TeaCipher.lock.
        synchronized (TeaCipher.lock) {
            char[] block = new char[4];
            // Output has room for two chars per encoded int, and the returned string keeps the
            // first length of them.
            char[] decoded = new char[encoded.length << 1];
            // Copying the table means schedule works on a private array and cipherKey stays the
            // same between calls.
            int[] keys = cipherKey.clone();
            TeaCipher.index = 0;
            while (true) {
                int pos = TeaCipher.index;
                if (pos >= encoded.length) {
                    return new String(decoded, 0, length);
                }
                // Each iteration consumes two ints, split into four chars that rebuild the left
                // and right halves.
                int first = encoded[pos];
                char high0 = block[0] = (char) (first >> 16);
                char low0 = block[1] = (char) first;
                char high1 = block[2] = (char) (encoded[pos + 1] >> 16);
                pos++;
                char low1 = block[3] = (char) encoded[pos];
                TeaCipher.left = (high0 << 16) + low0;
                TeaCipher.right = (high1 << 16) + low1;
                TeaCipher.schedule(keys);
                // Each round XORs the left half with its key, mixes it, XORs in the right half,
                // and swaps the halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = TeaCipher.mix(TeaCipher.left ^= keys[round]) ^ TeaCipher.right;
                    int previous = TeaCipher.left;
                    TeaCipher.left = mixed;
                    TeaCipher.right = previous;
                }
                // After the rounds, the final swap is undone and keys[16] and keys[17] are XORed
                // in before the halves become chars.
                int oldLeft = TeaCipher.left;
                int newLeft = TeaCipher.left = TeaCipher.right;
                TeaCipher.right = oldLeft;
                int outRight = oldLeft ^ keys[16];
                TeaCipher.right = outRight;
                int outLeft = newLeft ^ keys[17];
                TeaCipher.left = outLeft;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                TeaCipher.schedule(keys);
                int offset = TeaCipher.index;
                decoded[offset << 1] = block[0];
                decoded[(offset << 1) + 1] = block[1];
                decoded[(offset << 1) + 2] = block[2];
                decoded[(offset << 1) + 3] = block[3];
                // Steps the shared index past the two ints just consumed.
                TeaCipher.index = offset + 2;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            counter = (tempIndex + 77) % 128;
            return true;
        }
        if (o != null) {
            int step = counter + 55;
            tempIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            Class<?> c = o.getClass();
            // Needs an exact class match and then compares only the names.
            if (VariableExpression.class == c) {
                VariableExpression that = (VariableExpression) o;
                return this.name.equals(that.name);
            }
        }
        int step = counter + 21;
        tempIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int step = tempIndex + 83;
        int next = step % 128;
        counter = next;
        if (step % 2 == 0) {
            throw null;
        }
        String name = this.name;
        if (name != null) {
            next += 31;
            tempIndex = next % 128;
            int parity = next % 2;
            // The hash is the name's own hash, which agrees with equals since both use the name
            // alone; a null name gives 0.
            int hashCode = name.hashCode();
            if (parity != 0) {
                int fault = 18 / 0;
            }
            return hashCode;
        }
        return 0;
    }

    @Override
    public final String toString() {
        int step = counter + 123;
        tempIndex = step % 128;
        String name;
        if (step % 2 != 0) {
            // The text form is just the normalized name; resolve relies on this when it appends
            // this to its error message.
            name = getName();
            int fault = 58 / 0;
        } else {
            name = getName();
        }
        int next = counter + 121;
        tempIndex = next % 128;
        if (next % 2 != 0) {
            int fault = 46 / 0;
        }
        return name;
    }

    public final String getName() {
        int index = tempIndex;
        String str = this.name;
        counter = (index + 103) % 128;
        return str;
    }

    @Override
    public final Value resolve(Scope context, Context2 session) {
        Value value;
        try {
            // The fallback runs only when this block throws; a lookup that returns null normally
            // is wrapped and returned as is.
            value = new Value(context.get(getName()));
        } catch (Exception e) {
            // A function registered on the session under the same name becomes the value itself;
            // it is not called.
            Function function = session.getFunction(getName());
            if (function != null) {
                Value result = new Value(function);
                counter = (tempIndex + 77) % 128;
                return result;
            }
            // The message is decoded text followed by this, which prints as the name; it then goes
            // with another decoded string through n.
            StringBuilder builder = new StringBuilder()
                    .append(decrypt(new int[]{83126782, 1267375270, 228750692, 1230907608, 70674808, -570308804, 1390911756,
                    -1080339288, 1796063890, -1330400200, -1594893762, -1586972912, -264616123, 2048674556, 1750982943,
                    -1952138233}, 29 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()).append(this);
            String message = z0_2.n(decrypt(new int[]{1750982943, -1952138233}, -TextUtils.lastIndexOf("", '0')), builder);
            // The error is reported with the session, scope and log tag, and resolution goes on
            // with an empty Value instead of throwing.
            new ErrorReporter(session, context, message).report(session.getLogTag());
            return new Value(null);
        }
        int step = counter + 117;
        tempIndex = step % 128;
        if (step % 2 != 0) {
            int fault = 76 / 0;
        }
        return value;
    }
}
