/*
 * Wraps one inner expression and adds nothing to its evaluation: resolve hands the same scope and
 * session to the inner expression, and equality and hashing come from the inner expression.
 * toString surrounds the inner text with two strings made by decrypt. decrypt is a character-shift
 * decoder with optional rotation and reversal that runs under the CipherState lock. The counters
 * are static and shared by every instance.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.appodeal.ads.api.z0_2;

public final class WrappedExpression extends Expression {
    /**
     * Subtracted from every char after delta is added; for example, a source char of 10 with delta
     * 200 gives 210 - 186 = 24, with char arithmetic wrapping at 16 bits.
     */
    private static int charOffset = 186;
    // Rolling counters; their parity selects the branches below.
    private static int tempIndex;
    private static int counter = 1;
    private final Expression inner;

    public WrappedExpression(Expression inner) {
        this.inner = inner;
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(int length, boolean reverse, int delta, String encoded, int rotation) {
        // The first length chars of encoded are read, so encoded must be at least that long.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        // CipherState's index, current and shift are shared static fields, and the lock keeps
        // concurrent decodes from interleaving them.
        synchronized (CipherState.lock) {
            char[] decoded = new char[length];
            CipherState.index = 0;
            while (true) {
                int pos = CipherState.index;
                if (pos >= length) {
                    break;
                }
                CipherState.current = source[pos];
                decoded[CipherState.index] = (char) (CipherState.current + delta);
                int current = CipherState.index;
                decoded[current] -= charOffset;
                CipherState.index = current + 1;
            }
            // Rotates left by rotation places: with length 3 and rotation 1, "abc" becomes "bca",
            // because the first rotation chars move to the end and the rest shift to the front;
            // rotation must not exceed length.
            if (rotation > 0) {
                CipherState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int shift = CipherState.shift;
                System.arraycopy(copy, 0, decoded, length - shift, shift);
                int rest = CipherState.shift;
                System.arraycopy(copy, rest, decoded, 0, length - rest);
            }
            // Reversal runs after rotation, so the "bca" from the example above would end as
            // "acb".
            if (reverse) {
                char[] reversed = new char[length];
                CipherState.index = 0;
                while (true) {
                    int pos = CipherState.index;
                    if (pos >= length) {
                        break;
                    }
                    reversed[pos] = decoded[length - pos - 1];
                    pos++;
                    CipherState.index = pos;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    @Override
    public final boolean equals(Object o) {
        int step;
        if (this != o) {
            if (o == null) {
                return false;
            }
            Class<?> c = o.getClass();
            if (WrappedExpression.class != c) {
                return false;
            }
            WrappedExpression expression = (WrappedExpression) o;
            Expression inner = this.inner;
            // A null inner matches only a null inner; otherwise the answer is the inner
            // expressions' own equals.
            if (inner != null) {
                tempIndex = (counter + 111) % 128;
                return inner.equals(expression.inner);
            }
            if (expression.inner != null) {
                return false;
            }
            step = tempIndex + 43;
        } else {
            step = tempIndex + 1;
        }
        counter = step % 128;
        return true;
    }

    @Override
    public final int hashCode() {
        int step = counter + 117;
        int next = step % 128;
        tempIndex = next;
        if (step % 2 != 0) {
            throw null;
        }
        Expression inner = this.inner;
        // Returns the inner hash unchanged, or 0 for null, so a wrapper hashes like its content
        // and consistently with equals.
        if (inner != null) {
            return inner.hashCode();
        }
        next += 47;
        counter = next % 128;
        return 0;
    }

    @Override
    public final String toString() {
        // A decoded prefix comes first, then the inner expression; StringBuilder.append writes a
        // null inner as "null" instead of failing.
        StringBuilder builder = new StringBuilder()
                .append(decrypt(-TextUtils.lastIndexOf("", '0', 0), true, 225 - TextUtils.indexOf("", '0', 0), "\0",
                -ExpandableListView.getPackedPositionChild(0L)).intern()).append(this.inner);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Length and rotation for the suffix come from comparisons on platform values: the sign of
        // the scroll friction, and one minus the sign of PointF.length(0, 0).
        int length = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
        int delta = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 227;
        float pointLength = PointF.length(0.0F, 0.0F);
        String n = z0_2.n(decrypt(length, false, delta, "\0", 1 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)), builder);
        tempIndex = (counter + 59) % 128;
        return n;
    }

    @Override
    public final Value resolve(Scope context, Context2 session) {
        int step = counter + 115;
        tempIndex = step % 128;
        if (step % 2 != 0) {
            Value evaluate = this.inner.evaluate(context, session);
            int fault = 14 / 0;
            return evaluate;
        }
        // The wrapper passes the same scope and session straight to the inner expression and
        // returns its result unchanged.
        return this.inner.evaluate(context, session);
    }
}
