/*
 * Holds a mutable map of parameters; the Parameters constructor copies the entries, so edits leave
 * the source untouched.
 */
package app.request

class ParametersBuilder internal constructor(
    internal val entries: MutableMap<String, Any>,
) {

    internal constructor(parameters: Parameters) : this(parameters.entries.toMutableMap())
}
