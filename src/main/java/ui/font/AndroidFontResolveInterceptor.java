/*
 * Value holder for a font weight adjustment, whose equality, hash and string form depend only on
 * that integer.
 */
package ui.font;

public final class AndroidFontResolveInterceptor {
    public final int fontWeightAdjustment;

    public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidFontResolveInterceptor)) {
            return false;
        }
        AndroidFontResolveInterceptor that = (AndroidFontResolveInterceptor) other;
        return fontWeightAdjustment == that.fontWeightAdjustment;
    }

    @Override
    public final int hashCode() {
        // The hash is the adjustment itself, which stays consistent with equals comparing only
        // that field.
        return fontWeightAdjustment;
    }

    @Override
    public final String toString() {
        return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + fontWeightAdjustment + ')';
    }
}
