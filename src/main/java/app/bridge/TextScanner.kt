/*
 * Holds a cursor over a trimmed string and reads tokens from it: single characters, quoted text,
 * delimited runs, literal prefixes, floats, '0'/'1' flags, and a float followed by an optional
 * unit code. Every reader works on the shared position and limit fields and moves position only
 * when it consumes input, so callers chain reads and check for null, false, NaN or 0 to detect a
 * miss. The mode fixed at construction picks which float parser sits in extra and which unit
 * lookup readHexByte calls. The other constructors reuse the same fields to carry an array, an
 * IntentSender or DataSourceOptions for buildRequest and createDataSource.
 */
package app.bridge

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import app.ads.SvgHelpers
import app.analytics.FloatCount
import app.analytics.HexFloatParser
import app.ads.bridge.BridgeSlot
import app.parser.ParserState
import app.datasource.DataSource
import app.datasource.DataSourceFactory
import app.datasource.DataSourceOptions
import app.datasource.StringDataSource
import java.util.Locale

/**
 * The scanner methods cast input to String, so they only work on instances built from text; on the
 * other instances those casts fail.
 */
open class TextScanner : DataSourceFactory {
    /**
     * Holds the trimmed text for the text constructor, a null-filled array for the size
     * constructor, the sender for the IntentSender constructor, and null for the no-arg one.
     */
    var input: Any? = null
    /**
     * Index of the next unread character; the scanning methods never move it past limit.
     */
    var position: Int = 0
    /**
     * Exclusive end of the readable range; for text it is the trimmed length, so end of input
     * means position == limit.
     */
    var limit: Int = 0
    /**
     * Holds the float parser for text instances, DataSourceOptions for the no-arg instance, or the
     * Intent passed to setIntent.
     */
    var extra: Any? = null

    /**
     * Fixed at construction; every when(mode) branches on it, and 0 and all other values take the
     * two string branches, which differ only in float parser, unit lookup and whitespace helper.
     */
    val mode: Int

    constructor(text: String, mode: Int) {
        this.mode = mode
        when (mode) {
            1 -> {
                // Trimming first keeps leading and trailing whitespace out of limit, so isAtEnd is
                // true right after the last visible character.
                val trimmed = text.trim()
                input = trimmed
                position = 0
                limit = trimmed.length
                extra = HexFloatParser()
            }
            else -> {
                val trimmed = text.trim()
                input = trimmed
                position = 0
                limit = trimmed.length
                // Every mode other than 1, including 0, gets SmoothCubicToAbsolute, which is the
                // type the mode-0 float readers cast extra to.
                extra = SmoothCubicToAbsolute()
            }
        }
    }

    constructor(size: Int, mode: Int) {
        this.mode = mode
        when (mode) {
            4 -> {
                // Position and limit stay 0 and no element is filled; the size only sets the
                // number of slots.
                input = arrayOfNulls<ParserState>(size)
                limit = 0
            }
            else -> {
                input = arrayOfNulls<BridgeSlot>(size)
                limit = 0
            }
        }
    }

    /**
     * Sets mode 5 with position and limit both 8000; createDataSource passes these values and the
     * options to StringDataSource while input is still null.
     */
    constructor() {
        mode = 5
        extra = DataSourceOptions()
        position = 8000
        limit = 8000
    }

    /**
     * Sets mode 3 and stores the sender in input; position, limit and extra stay 0, 0 and null
     * until setRange and setIntent change them for buildRequest.
     */
    constructor(intentSender: IntentSender) {
        mode = 3
        input = intentSender
    }

    /**
     * Returns the current character code and then advances, or returns null at the end. Example:
     * on "ab" at 0 it returns 97 and leaves position at 1.
     */
    fun readChar(): Int? {
        when (mode) {
            0 -> {
                if (position == limit) {
                    return null
                }
                val str = input as String
                val currentChar = str[position++]
                return currentChar.toInt()
            }
            else -> {
                if (position == limit) {
                    return null
                }
                val str = input as String
                val currentChar = str[position++]
                return currentChar.toInt()
            }
        }
    }

    fun isAtEnd(): Boolean {
        when (mode) {
            0 -> {
                return position == limit
            }
            else -> {
                return position == limit
            }
        }
    }

    /**
     * Unlike readChar, it advances first and returns the character at the new position, so it acts
     * as a lookahead; -1 means the cursor was already at limit or has just reached it. Example: on
     * "ab" at 0, position becomes 1 and 98 is returned; a second call moves to 2 and returns -1.
     */
    fun next(): Int {
        when (mode) {
            0 -> {
                if (position != limit) {
                    position++
                    return if (position < limit) {
                        val str = input as String
                        str[position].toInt()
                    } else {
                        -1
                    }
                }
                return -1
            }
            else -> {
                if (position != limit) {
                    position++
                    return if (position < limit) {
                        val str = input as String
                        str[position].toInt()
                    } else {
                        -1
                    }
                }
                return -1
            }
        }
    }

    /**
     * Stops at the first character that is not a space, tab, CR or LF, or at limit, and never
     * fails.
     */
    fun skipWhitespace() {
        when (mode) {
            0 -> {
                while (position < limit && isWhitespaceChar((input as String)[position].toInt())) {
                    position++
                }
            }
            else -> {
                while (position < limit && isWhitespaceCode((input as String)[position].toInt())) {
                    position++
                }
            }
        }
    }

    /**
     * Consumes optional whitespace, at most one comma, then more whitespace, and returns true only
     * when a comma was found. Leading whitespace stays consumed even when it returns false, so "
     * 5" leaves position on the 5.
     */
    fun skipCommas(): Boolean {
        when (mode) {
            0 -> {
                skipWhitespace()
                if (position == limit || (input as String)[position] != ',') {
                    return false
                }
                position++
                skipWhitespace()
                return true
            }
            else -> {
                skipWhitespace()
                if (position == limit || (input as String)[position] != ',') {
                    return false
                }
                position++
                skipWhitespace()
                return true
            }
        }
    }

    /**
     * Advances by one only when the current character equals expected; at limit it returns false
     * without moving.
     */
    fun consumeChar(expected: Char): Boolean {
        when (mode) {
            0 -> {
                var matches: Boolean
                if (position < limit && (input as String)[position] == expected) {
                    matches = true
                } else {
                    matches = false
                }
                if (matches) {
                    position++
                }
                return matches
            }
            else -> {
                var matches: Boolean
                if (position < limit && (input as String)[position] == expected) {
                    matches = true
                } else {
                    matches = false
                }
                if (matches) {
                    position++
                }
                return matches
            }
        }
    }

    /**
     * Reads the text between matching single or double quotes and leaves position just past the
     * closing quote. Example: on "'ab'c", next walks to the quote at 3, so end is 3, position
     * becomes 4 and "ab" is returned. It returns null at the end, on a start that is not a quote,
     * or when no closing quote follows.
     */
    fun readQuotedString(): String? {
        when (mode) {
            0 -> {
                val str = input as String
                if (isAtEnd()) {
                    return null
                }
                val start = position
                val quote = str[position]
                if (quote != '\'' && quote != '\"') {
                    return null
                }
                var current = next()
                while (current != -1 && current != quote.toInt()) {
                    current = next()
                }
                // For an unterminated quote it rewinds to the opening quote, so the caller can try
                // another reader on the same text.
                if (current == -1) {
                    position = start
                    return null
                }
                val end = position
                // Steps over the closing quote, which the substring leaves out.
                position++
                return str.substring(start + 1, end)
            }
            else -> {
                val str = input as String
                if (isAtEnd()) {
                    return null
                }
                val start = position
                val quote = str[position]
                if (quote != '\'' && quote != '\"') {
                    return null
                }
                var current = next()
                while (current != -1 && current != quote.toInt()) {
                    current = next()
                }
                if (current == -1) {
                    position = start
                    return null
                }
                val end = position
                position++
                return str.substring(start + 1, end)
            }
        }
    }

    /**
     * Reads a run that contains no whitespace; both the space delimiter and any other whitespace
     * end it.
     */
    fun readUntilSpace(): String? {
        when (mode) {
            0 -> {
                return readUntil(' ', false)
            }
            else -> {
                return readUntil(' ', false)
            }
        }
    }

    /**
     * Returns the run from position up to, but not including, char, and leaves position on the
     * delimiter or at limit. When skipWhitespace is false, any whitespace also ends the run, and a
     * run that starts on whitespace gives null; a run that starts on char or an empty remainder
     * gives null too. Example: "ab c" with ',' and false returns "ab" with position at 2.
     */
    fun readUntil(char: Char, skipWhitespace: Boolean): String? {
        when (mode) {
            0 -> {
                val str = input as String
                if (isAtEnd()) {
                    return null
                }
                val current = str[position]
                if (!skipWhitespace && isWhitespaceChar(current.toInt())) {
                    return null
                }
                if (current == char) {
                    return null
                }
                val start = position
                var next = next()
                while (next != -1 && next != char.toInt()) {
                    if (!skipWhitespace && isWhitespaceChar(next)) break
                    next = next()
                }
                return str.substring(start, position)
            }
            else -> {
                val str = input as String
                if (isAtEnd()) {
                    return null
                }
                val current = str[position]
                if (!skipWhitespace && isWhitespaceCode(current.toInt())) {
                    return null
                }
                if (current == char) {
                    return null
                }
                val start = position
                var next = next()
                while (next != -1 && next != char.toInt()) {
                    if (!skipWhitespace && isWhitespaceCode(next)) break
                    next = next()
                }
                return str.substring(start, position)
            }
        }
    }

    /**
     * Matches prefix as literal text at position and skips past it. The limit - length check keeps
     * substring inside the range, so a prefix longer than the remaining text just fails. An empty
     * prefix always matches and leaves position unchanged.
     */
    fun consumeString(prefix: String): Boolean {
        when (mode) {
            0 -> {
                val length = prefix.length
                var matches: Boolean
                if (position <= limit - length && (input as String).substring(position, position + length) == prefix) {
                    matches = true
                } else {
                    matches = false
                }
                if (matches) {
                    position += length
                }
                return matches
            }
            else -> {
                val length = prefix.length
                var matches: Boolean
                if (position <= limit - length && (input as String).substring(position, position + length) == prefix) {
                    matches = true
                } else {
                    matches = false
                }
                if (matches) {
                    position += length
                }
                return matches
            }
        }
    }

    /**
     * Reads a unit code after a number. A '%' gives 9 and consumes one character. Otherwise the
     * next two characters, lowercased, go to the SvgHelpers lookup and are consumed only if it
     * returns. It returns 0 without moving at the end, when fewer than two characters remain, or
     * when the lookup throws IllegalArgumentException.
     */
    fun readHexByte(): Int {
        when (mode) {
            0 -> {
                val str = input as String
                if (isAtEnd()) {
                    return 0
                }
                return if (str[position] == '%') {
                    position++
                    9
                } else if (position > limit - 2) {
                    0
                } else {
                    try {
                        // Locale.US makes the lowercasing independent of the device locale, which
                        // matters for letters such as 'I'.
                        val hex = str.substring(position, position + 2).toLowerCase(Locale.US)
                        val unit = SvgHelpers.parseUnitLegacy(hex)
                        position += 2
                        unit
                    } catch (e: IllegalArgumentException) {
                        0
                    }
                }
            }
            else -> {
                val str = input as String
                if (isAtEnd()) {
                    return 0
                }
                return if (str[position] == '%') {
                    position++
                    9
                } else if (position > limit - 2) {
                    0
                } else {
                    try {
                        val hex = str.substring(position, position + 2).toLowerCase(Locale.US)
                        // Same as the mode-0 branch, except that it calls parseUnit instead of
                        // parseUnitLegacy.
                        val unit = SvgHelpers.parseUnit(hex)
                        position += 2
                        unit
                    } catch (e: IllegalArgumentException) {
                        0
                    }
                }
            }
        }
    }

    /**
     * A NaN default is returned unchanged and nothing is consumed. Any other default is ignored
     * and the next comma-separated float is read instead, and that result may itself be NaN.
     */
    fun parseFloatOrNaN(default: Float): Float {
        when (mode) {
            0 -> {
                var f: Float
                if (default.isNaN()) {
                    f = default
                } else {
                    skipCommas()
                    f = readFloat()
                }
                return f
            }
            else -> {
                var f: Float
                if (default.isNaN()) {
                    f = default
                } else {
                    skipCommas()
                    f = readFloat()
                }
                return f
            }
        }
    }

    /**
     * Reads a single '0' or '1' flag after an optional comma and returns false or true. A null
     * element returns null before anything is consumed; otherwise the comma and whitespace stay
     * consumed even when the end of input or another character gives null. Example: ", 1 0"
     * returns true and leaves position on the space before 0.
     */
    fun parseBoolean(element: Any?): Boolean? {
        when (mode) {
            0 -> {
                if (element == null) {
                    return null
                }
                skipCommas()
                if (position == limit) {
                    return null
                }
                val char = (input as String)[position]
                if (char != '0' && char != '1') {
                    return null
                }
                position++
                return char == '1'
            }
            else -> {
                if (element == null) {
                    return null
                }
                skipCommas()
                if (position == limit) {
                    return null
                }
                val char = (input as String)[position]
                if (char != '0' && char != '1') {
                    return null
                }
                position++
                return char == '1'
            }
        }
    }

    /**
     * Passes [position, limit) to the parser in extra and moves position to its endIndex only for
     * a result that is not NaN, so a failed read leaves the cursor where it was.
     */
    fun readFloat(): Float {
        when (mode) {
            0 -> {
                val parser = extra as SmoothCubicToAbsolute
                val floatValue = parser.parseFloat(input as String, position, limit)
                if (!java.lang.Float.isNaN(floatValue)) {
                    position = parser.endIndex
                }
                return floatValue
            }
            else -> {
                val parser = extra as HexFloatParser
                val floatValue = parser.parseFloat(input as String, position, limit)
                if (!java.lang.Float.isNaN(floatValue)) {
                    position = parser.endIndex
                }
                return floatValue
            }
        }
    }

    /**
     * Same as readFloat but runs skipCommas first, so it reads the next item of a comma- or
     * whitespace-separated list.
     */
    fun readFloatSkipping(): Float {
        when (mode) {
            0 -> {
                skipCommas()
                val parser = extra as SmoothCubicToAbsolute
                val floatValue = parser.parseFloat(input as String, position, limit)
                if (!java.lang.Float.isNaN(floatValue)) {
                    position = parser.endIndex
                }
                return floatValue
            }
            else -> {
                skipCommas()
                val parser = extra as HexFloatParser
                val floatValue = parser.parseFloat(input as String, position, limit)
                if (!java.lang.Float.isNaN(floatValue)) {
                    position = parser.endIndex
                }
                return floatValue
            }
        }
    }

    /**
     * Reads a number and then a unit code; a NaN number gives null. Example: if the float parser
     * stops at the '%' of "50%", readHexByte returns 9 and the result is SvgLength(50.0, 9).
     */
    fun readFloatRange(): SvgLength? {
        val value = readFloat()
        if (java.lang.Float.isNaN(value)) {
            return null
        }
        val byteValue = readHexByte()
        // A missing unit (0) is stored as 1, so the second argument is never 0.
        return if (byteValue == 0) {
            SvgLength(value, 1)
        } else {
            SvgLength(value, byteValue)
        }
    }

    /**
     * Takes the same steps as readFloatRange but builds a FloatCount.
     */
    fun readFloatCount(): FloatCount? {
        val value = readFloat()
        if (java.lang.Float.isNaN(value)) {
            return null
        }
        val byteValue = readHexByte()
        return if (byteValue == 0) {
            FloatCount(value, 1)
        } else {
            FloatCount(value, byteValue)
        }
    }

    /**
     * Needs input to be an IntentSender, so only instances from that constructor work here; extra
     * is null unless setIntent ran, and position and limit fill the last two request arguments.
     */
    fun buildRequest(): IntentSenderRequest {
        return IntentSenderRequest(input as IntentSender, extra as Intent?, position, limit)
    }

    /**
     * On the no-arg instance, input is null and extra holds DataSourceOptions; the casts fail when
     * input is not a String or null, or when extra is neither DataSourceOptions nor null.
     */
    override fun createDataSource(): DataSource {
        return StringDataSource(input as String?, position, limit, extra as DataSourceOptions?)
    }

    /**
     * The first argument sets limit and the second sets position.
     */
    fun setRange(range: Int, start: Int) {
        limit = range
        position = start
    }

    fun setIntent(intent: Intent) {
        extra = intent
    }

    companion object {
        @JvmStatic
        fun isWhitespaceChar(char: Int): Boolean {
            // Matches only space (32), LF (10), CR (13) and tab (9); form feed and Unicode spaces
            // do not count.
            return char == 32 || char == 10 || char == 13 || char == 9
        }

        @JvmStatic
        fun isWhitespaceCode(char: Int): Boolean {
            // Checks the same four codes as isWhitespaceChar; the mode-0 branches use that
            // function and the other branches use this one.
            return char == 32 || char == 10 || char == 13 || char == 9
        }
    }
}
