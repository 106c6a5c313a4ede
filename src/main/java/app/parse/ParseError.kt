/*
 * A failed Instant parse that keeps the error text and the input. Asking it for an Instant throws
 * a DateTimeFormatException that includes the input, truncated with a limit of 64. toString shows
 * "error, input" only for kinds 0 and 5. The two-argument constructor uses kind 3, which falls
 * back to the inherited toString.
 */
package app.parse

import datetime.DateTimeFormatException
import datetime.Instant
import datetime.InstantParseResult
import datetime.ParseUtils

class ParseError : InstantParseResult {
    constructor(error: String, input: String, kind: Int) {
        this.kind = kind
        this.error = error
        this.input = input
    }

    override fun toString(): String {
        return when (kind) {
            0 -> "$error, $input"
            5 -> "$error, $input"
            else -> super.toString()
        }
    }

    constructor(error: String, input: String) : this(error, input, 3)

    val kind: Int
    val error: String
    val input: String

    override fun toInstant(): Instant {
        throw DateTimeFormatException("$error when parsing an Instant from \"${ParseUtils.truncateForErrorMessage(64, input)}\"")
    }
}
