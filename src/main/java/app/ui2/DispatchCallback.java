/*
 * Kotlin one-argument function whose behaviour is picked by kind. Kind 0 sets a
 * DefaultSettingsHolder's callback and state to flag and returns a ControllerDisabler for it. Kind
 * 1 hands off to Pc.a, and any other kind URL-encodes one byte into a StringBuilder.
 */
package app.ui2;

import app.effects.EffectScope;
import app.url.UrlEncoding;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Pc;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchCallback implements Function1 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchCallback(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                EffectScope scope = (EffectScope) arg;
                ((DefaultSettingsHolder) target).callback.setEnabled(flag);
                ((DefaultSettingsHolder) target).state.setActive(flag);
                // The returned disabler always switches both back off, so pairing it with this
                // call undoes a true flag.
                return new ControllerDisabler(scope, (DefaultSettingsHolder) target);
            case 1:
                return Pc.a(flag, (Pc) target, (InMobiNative) arg);
            default:
                // Appends the byte as is when allowed, otherwise encoded ('+' for a space if flag is set)
                byte value = (Byte) arg;
                // The byte is appended as a char when it is in either set. Otherwise a space (32)
                // with flag true becomes '+', and with flag false it goes through percentEncode
                // like every other byte.
                if (!UrlEncoding.unreservedBytes.contains(value) && !UrlEncoding.allowedBytes.contains(value)) {
                    if (flag && value == 32) {
                        ((StringBuilder) target).append('+');
                    } else {
                        ((StringBuilder) target).append(UrlEncoding.percentEncode(value));
                    }
                } else {
                    ((StringBuilder) target).append((char) value);
                }

                // Unit is returned because only the appended text matters.
                return Unit.INSTANCE;
        }
    }

    public DispatchCallback(boolean enabled, Pc handler) {
        // Maps to kind 1, reordering the arguments into the main constructor's target and flag
        // slots.
        this(1, handler, enabled);
    }
}
