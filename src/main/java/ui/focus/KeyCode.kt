/*
 * A singleton function that takes no arguments and always returns false.
 */
package ui.focus

object KeyCode : () -> Boolean {

    override fun invoke(): Boolean {
        return false
    }
}
