/*
 * Renders a ProductCard from three strings, an optional Integer badge, a click callback and a
 * modifier, all captured when the object is built.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposerScope;
import runtime.ComposerSupport;
import ui.TextStyleParams;

public final class TextFieldLambda implements Function2 {
    public final Function0 onClick;
    public final String title;
    public final Integer badge;
    public final String subtitle;
    public final TextStyleParams modifier;
    public final String hint;

    /**
     * The parameter names map onto fields as follows: firstPassword to title, currencyText to
     * subtitle, currency to hint, badgeText to badge, duplicateCurrencyClick1 to onClick, and
     * productTestTag to modifier. The final int is not stored.
     */
    public TextFieldLambda(
            final String firstPassword,
            final String currencyText,
            final String currency,
            final Integer badgeText,
            final Function0 duplicateCurrencyClick1,
            final TextStyleParams productTestTag,
            final int i) {
        this.title = firstPassword;
        this.subtitle = currencyText;
        this.hint = currency;
        this.badge = badgeText;
        this.onClick = duplicateCurrencyClick1;
        this.modifier = productTestTag;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Flags are built from the constant 1, not from the constructor's int.
        int a = ComposerSupport.updateChangedFlags(1);
        // The arguments are passed in the order title, subtitle, hint, badge, onClick, modifier,
        // followed by the composer cast from p1.
        ProductCards.ProductCard(this.title, this.subtitle, this.hint, this.badge, this.onClick,
                modifier,

                (ComposerScope)p1, a);
        return Unit.INSTANCE;
    }
}
