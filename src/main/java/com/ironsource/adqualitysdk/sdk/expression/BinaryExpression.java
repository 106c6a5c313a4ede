/*
 * Models an expression with a left and a right operand, both fixed at construction, and gives it
 * value equality, hashing and a text form. equals and hashCode both treat each operand as nullable
 * and take them in left-then-right order, so instances that compare equal also hash alike.
 * toString reads the operands through getLeft and getRight, joins their text around a separator
 * produced by decrypt, and returns what n makes of that builder together with a second decoded
 * string. The counters and key table are static, so every instance shares them, and most methods
 * here advance the counters as a side effect.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.widget.ExpandableListView;

import com.appodeal.ads.api.z0_2;

public abstract class BinaryExpression extends Expression {
    // Rolling counters; their parity selects the branches below.
    private static int tempIndex;
    private static int counter = 1;
    /**
     * Key table for decrypt, eighteen entries: indexes 0 to 15 are the per-round keys and 16 and
     * 17 are XORed into the final halves.
     */
    private static int[] cipherKey = {-50486115, -590264943, 495603973, -1033030740, 1003810489, 417954084, -952837201,
            -1688647808, -553572528, -1379793208, -373760291, 592255946, -520668039, 1318711261, 799061236, -11029440,
            -1741024584, -101475859};
    private final Expression left;
    private final Expression right;

    public BinaryExpression(Expression left, Expression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so two different subclasses holding identical
        // operands never compare equal.
        if (o != null && getClass() == o.getClass()) {
            BinaryExpression that = (BinaryExpression) o;
            Expression left = this.left;
            // A null left operand matches only a null left operand; a non-null one is compared
            // with its own equals.
            if (left != null) {
                int step = tempIndex + 111;
                counter = step % 128;
                if (step % 2 == 0) {
                    left.equals(that.left);
                    throw null;
                }
                if (!left.equals(that.left)) {
                    return false;
                }
            } else if (that.left != null) {
                return false;
            }
            // The right operand is checked last, and its equals result becomes the answer once the
            // left operands have matched.
            Expression right = this.right;
            if (right != null) {
                tempIndex = (counter + 107) % 128;
                return right.equals(that.right);
            }
            if (that.right == null) {
                counter = (tempIndex + 59) % 128;
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int step = counter;
        tempIndex = (step + 37) % 128;
        Expression left = this.left;
        int rightHash = 0;
        int leftHash;
        if (left != null) {
            step += 89;
            tempIndex = step % 128;
            leftHash = left.hashCode();
        } else {
            leftHash = 0;
        }
        // Result is 31 * leftHash + rightHash, with a null operand counting as 0; for example,
        // left hash 2 and right hash 5 give 67, while swapping them gives 160, so operand order
        // matters.
        int result = leftHash * 31;
        Expression right = this.right;
        if (right != null) {
            rightHash = right.hashCode();
        } else {
            counter = (tempIndex + 11) % 128;
        }
        return result + rightHash;
    }

    @Override
    public String toString() {
        // Both operands must be non-null here, because toString is called on each of them through
        // the getters.
        StringBuilder stringBuilder = new StringBuilder().append(getLeft().toString())
                .append(decrypt(new int[]{-118634384, 117275144}, -ExpandableListView.getPackedPositionChild(0L)).intern())
                .append(getRight().toString());
        // The builder and a second decoded string go to n, and its result is what toString
        // returns.
        String n = z0_2.n(decrypt(new int[]{-1152826568, 700467051}, 1 - ExpandableListView.getPackedPositionType(0L)),
                stringBuilder);
        tempIndex = (counter + 83) % 128;
        return n;
    }

    public final Expression getLeft() {
        int index = tempIndex;
        int step = index + 21;
        counter = step % 128;
        Expression expression;
        if (step % 2 == 0) {
            expression = this.left;
            int fault = 68 / 0;
        } else {
            expression = this.left;
        }
        index += 121;
        counter = index % 128;
        return expression;
    }

    public final Expression getRight() {
        int index = tempIndex;
        int step = index + 99;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        Expression expression = this.right;
        index += 117;
        counter = index % 128;
        return expression;
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(int[] encoded, int length) {
        // Holds the TeaCipher lock for the whole decode because index, left and right are shared
        // static fields of TeaCipher, and concurrent decodes would otherwise overwrite each
        // other's state.
        synchronized (TeaCipher.lock) {
            char[] block = new char[4];
            // Each encoded int yields two chars, so n ints give 2n chars, and length then trims
            // the result; two ints give four chars, of which the first length are returned.
            char[] decoded = new char[encoded.length << 1];
            // Works on a copy, so whatever schedule does to the keys leaves cipherKey unchanged
            // for the next call.
            int[] keys = cipherKey.clone();
            TeaCipher.index = 0;
            while (true) {
                int pos = TeaCipher.index;
                if (pos >= encoded.length) {
                    return new String(decoded, 0, length);
                }
                // Each pass takes two ints, splits them into four 16-bit chars, and rebuilds the
                // two 32-bit halves from those chars.
                int first = encoded[pos];
                char high0 = block[0] = (char) (first >> 16);
                char low0 = block[1] = (char) first;
                char high1 = block[2] = (char) (encoded[pos + 1] >> 16);
                pos++;
                char low1 = block[3] = (char) encoded[pos];
                TeaCipher.left = (high0 << 16) + low0;
                TeaCipher.right = (high1 << 16) + low1;
                TeaCipher.schedule(keys);
                // Sixteen rounds: left is XORed with the round key, mixed, and XORed into right,
                // and then the halves swap.
                for (int round = 0; round < 16; round++) {
                    int mixed = TeaCipher.mix(TeaCipher.left ^= keys[round]) ^ TeaCipher.right;
                    int previous = TeaCipher.left;
                    TeaCipher.left = mixed;
                    TeaCipher.right = previous;
                }
                // Undoes the swap from the last round, then XORs keys[16] into the right half and
                // keys[17] into the left before splitting both back into chars.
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
                // Advances the shared index by two ints, matching the two consumed; the pos++
                // above moves only the local copy.
                TeaCipher.index = offset + 2;
            }
        }
    }

}
