/*
 * Represents a call by name with a fixed list of argument expressions and resolves it against a
 * scope and a session. resolve first evaluates every argument through evaluateArgs. For one
 * decoded name it then logs and returns an empty value. Otherwise it tries a Function bound in the
 * scope, falling back to the session's custom functions and then to its external handler. equals
 * and hashCode both use the name and the argument array, and toString delegates to format, which
 * joins the name with the arguments.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.View;

import com.appodeal.ads.api.z0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionCall extends Expression {
    // Rolling counters; their parity selects the branches below.
    private static int tempIndex;
    private static int counter = 1;
    /**
     * Key table for decrypt: the first sixteen entries are round keys and the last two are XORed
     * into the output halves.
     */
    private static int[] cipherKey = {-1950274443, 260841018, -1308905395, -2019037849, 1359289274, 1808404289, -1482803707,
            -1433526023, 370191769, 466910818, -74858936, 244814092, 1686132250, -1397659285, -500863803, -782780702,
            -452616171, 1892221877};
    /**
     * Stored after StringUtils.normalize, so equality, hashing and every lookup in resolve use the
     * normalized form.
     */
    private final String name;
    /**
     * Holds the arguments in call order; getArgs hands out this same array, so callers share it.
     */
    private final Expression[] args;

    /**
     * Function call expression.
     *
     * @param name      Name of the function to call.
     * @param arguments Arguments to call function with.
     */
    public FunctionCall(String name, List<Expression> arguments) {
        this.name = StringUtils.normalize(name);
        // The array is sized to the list so toArray fills this array in place; an empty list gives
        // an empty array.
        this.args = new Expression[arguments.size()];
        arguments.toArray(this.args);
    }

    @Override
    public boolean equals(Object o) {
        int step = tempIndex + 115;
        counter = step % 128;
        if (step % 2 == 0) {
            int fault = 19 / 0;
            if (this == o) {
                return true;
            }
        } else if (this == o) {
            return true;
        }
        // After an exact class match, both the name and the argument arrays must agree;
        // Arrays.equals compares the arrays element by element, so their lengths must also match.
        if (o != null && getClass() == o.getClass()) {
            FunctionCall that = (FunctionCall) o;

            if (!name.equals(that.name)) {
                return false;
            }
            return Arrays.equals(args, that.args);
        }
        int next = tempIndex + 1;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int index = tempIndex;
        counter = (index + 45) % 128;
        String name = this.name;
        int nameHash = 0;
        if (name != null) {
            index += 21;
            counter = index % 128;
            if (index % 2 == 0) {
                nameHash = name.hashCode();
                int fault = 96 / 0;
            } else {
                nameHash = name.hashCode();
            }
        }
        // Computes 31 * nameHash + Arrays.hashCode(args), from the same fields equals compares,
        // with a null name contributing 0.
        int result = nameHash * 31;
        return Arrays.hashCode(args) + result;
    }

    @Override
    public String toString() {
        counter = (tempIndex + 47) % 128;
        String n = format(args);
        tempIndex = (counter + 69) % 128;
        return n;
    }

    public String format(Object[] args) {
        // Text is the name, then a decoded separator, then Expression.join over the array passed
        // in, which need not be args.
        StringBuilder builder = new StringBuilder().append(name)
                .append(decrypt(new int[]{85573933, -119711068}, 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6))
                .intern()).append(Expression.join(args));
        // The builder goes to n together with another decoded string, and its result is returned.
        String n = z0_2.n(decrypt(new int[]{538786288, -1910047425}, View.resolveSize(0, 0) + 1), builder);
        tempIndex = (counter + 5) % 128;
        return n;
    }

    public final Expression[] getArgs() {
        int index = tempIndex;
        Expression[] expressionArr = this.args;
        int step = index + 123;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return expressionArr;
    }

    public final String getName() {
        int step = counter + 109;
        int next = step % 128;
        tempIndex = next;
        if (step % 2 != 0) {
            throw null;
        }
        String str = this.name;
        next += 69;
        counter = next % 128;
        return str;
    }

    /**
     * Evaluates each argument expression and collects the resulting values.
     *
     * @param context Scope to evaluate the arguments in.
     * @param session Session to evaluate the arguments with.
     * @return The evaluated arguments.
     */
    public final List<Object> evaluateArgs(Scope context, Context2 session) {
        // Each argument is evaluated with the same scope and session and unwrapped with get, and
        // results are added in argument order; with no arguments the list is empty.
        ArrayList<Object> arrayList = new ArrayList<>();
        Expression[] expressionArr = this.args;
        int length2 = expressionArr.length;
        tempIndex = (counter + 7) % 128;
        int i = 0;
        while (i < length2) {
            int step = tempIndex + 65;
            counter = step % 128;
            if (step % 2 == 0) {
                arrayList.add(expressionArr[i].evaluate(context, session).get());
                i += 126;
                continue;
            }
            arrayList.add(expressionArr[i].evaluate(context, session).get());
            i++;
        }
        return arrayList;
    }

    @Override
    public Value resolve(Scope context, Context2 session) {
        counter = (tempIndex + 91) % 128;
        // Arguments are evaluated before the name is examined, so their side effects happen on
        // every path, including the logging branch.
        List<Object> arrayList = evaluateArgs(context, session);
        if (getName().equals(decrypt(new int[]{1317854043, 294719011}, TextUtils.indexOf("", "", 0) + 3).intern())) {
            // This branch reads element 0 of the evaluated list, so a call to this name needs at
            // least one argument; it logs the session's log tag, a decoded separator and that
            // value, and then returns an empty Value without calling anything.
            Logger.error(decrypt(new int[]{-138726707, -1647842024, -278252784, -1886572812}, 7 - View.MeasureSpec.getMode(0))
                    .intern(),
                    new StringBuilder().append(session.getLogTag())
                    .append(decrypt(new int[]{-909841598, -786800315}, TextUtils.indexOf("", '0', 0, 0) + 3).intern())
                    .append(arrayList.get(0)).toString());
            return new Value(null);
        }

        Value value;
        try {
            // Any exception in this block sends control to the fallback: the scope lookup
            // throwing, a bound value that is not a Function or is null, or the function's own
            // call throwing.
            Function function = (Function) context.get(getName());
            value = new Value(function.call(context, session, arrayList));
        } catch (Exception e) {
            // Custom functions are searched under the same name, and a match's result has
            // withFlag(false) applied before it is returned.
            if (session.getCustomFunctions().find(getName()) != null) {
                return session.getCustomFunctions().find(getName()).call(context, session, arrayList).withFlag(false);
            }
            // When no custom function matches, the external handler receives the session, name,
            // evaluated arguments, session defaults and scope, and its result is wrapped in a new
            // Value.
            return new Value(session.getExternalHandler().invoke(session, getName(), arrayList, session.getDefaults(), context));
        }
        tempIndex = (counter + 51) % 128;
        return value;
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(int[] encoded, int length) {
        // The shared TeaCipher fields index, left and right are used only while the lock is held,
        // so parallel decodes cannot interleave.
        synchronized (TeaCipher.lock) {
            char[] block = new char[4];
            // Two chars per input int; length then chooses how many of them form the returned
            // string.
            char[] decoded = new char[encoded.length << 1];
            // A fresh copy each call keeps cipherKey itself untouched by schedule.
            int[] keys = cipherKey.clone();
            TeaCipher.index = 0;
            while (true) {
                int pos = TeaCipher.index;
                if (pos >= encoded.length) {
                    return new String(decoded, 0, length);
                }
                // Two consecutive ints become the two 32-bit halves of one block.
                int first = encoded[pos];
                char high0 = block[0] = (char) (first >> 16);
                char low0 = block[1] = (char) first;
                char high1 = block[2] = (char) (encoded[pos + 1] >> 16);
                pos++;
                char low1 = block[3] = (char) encoded[pos];
                TeaCipher.left = (high0 << 16) + low0;
                TeaCipher.right = (high1 << 16) + low1;
                TeaCipher.schedule(keys);
                // Sixteen Feistel-style rounds, each keyed by keys[round] and swapping the halves
                // at the end.
                for (int round = 0; round < 16; round++) {
                    int mixed = TeaCipher.mix(TeaCipher.left ^= keys[round]) ^ TeaCipher.right;
                    int previous = TeaCipher.left;
                    TeaCipher.left = mixed;
                    TeaCipher.right = previous;
                }
                // The last swap is reversed and the halves are whitened with keys[16] and
                // keys[17].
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
                // The shared index moves two ints forward, matching the block just written as four
                // chars.
                TeaCipher.index = offset + 2;
            }
        }
    }
}
