/*
 * Three composable row contents, chosen by kind, each showing one uppercased string resource in
 * the theme's rateAccent color: recommend for kind 0, no for kind 1, and rate for any other kind.
 * Each branch runs the text only when the composer says it should, and otherwise skips the group.
 */
package app.navigation

import app.transport.theme.TransportColors
import material.TextComposable
import resources.AppComposeUtils
import runtime.Composer
import runtime.ComposerImpl
import scopes.RowScope

class TextButtonLambda(val first: TransportColors, val kind: Int) :
    Function3<Any, Any, Any, Any> {

    override fun invoke(p1: Any, p2: Any, p3: Any): Any = when (kind) {
        0 -> {
            val column = (p1 as RowScope)
            val composer = (p2 as Composer) as ComposerImpl
            val flags = p3 as Int
            // changed is false only when the bits of 0x11 equal exactly 16: flags 16 give false,
            // while flags 17 or 0 give true.
            val changed = (flags and 0x11) != 16
            if (composer.shouldExecute(flags and 1, changed)) {
                TextComposable.text(
                    AppComposeUtils.stringResource(com.lannedor.transport.tallin.R.string.recommend, composer)
                        .uppercase(),
                    null, first.rateAccent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
                )
            } else {
                // The text call is skipped, and the composer moves past this group's content.
                composer.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            val column = (p1 as RowScope)
            val composer = (p2 as Composer) as ComposerImpl
            val flags = p3 as Int
            val changed = (flags and 0x11) != 16
            if (composer.shouldExecute(flags and 1, changed)) {
                TextComposable.text(
                    AppComposeUtils.stringResource(com.lannedor.transport.tallin.R.string.no, composer).uppercase(),
                    null, first.rateAccent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            val column = (p1 as RowScope)
            val composer = (p2 as Composer) as ComposerImpl
            val flags = p3 as Int
            val changed = (flags and 0x11) != 16
            if (composer.shouldExecute(flags and 1, changed)) {
                TextComposable.text(
                    AppComposeUtils.stringResource(com.lannedor.transport.tallin.R.string.rate, composer).uppercase(),
                    null, first.rateAccent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
