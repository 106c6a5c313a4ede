/*
 * Groups small helpers that release resources by type, build log and message strings, create view
 * models through a factory, build billing results, and create a few collections and refs. Most
 * string helpers either append to a caller's StringBuilder and return its whole text, so any
 * earlier content stays in front, or start a new builder from their first argument. The output
 * follows append order, not parameter order; e.g. concatIntString(5, "px") yields "px5".
 */
package app.ads

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.a1_2
import com.android.billingclient.api.BillingResult
import com.my.target.gb_2
import compat.ExecutorCompat
import java.util.Collections
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import views.ChildViewSequence

/**
 * Has no fields of its own, so each helper works only on its arguments.
 */
object MessageFormatter {

    // Releases the resource with the cleanup call its type offers.
    fun closeQuietly(closeable: AutoCloseable) {
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> ExecutorCompat.shutdownAndAwait(closeable)
            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            is DrmManagerClient -> closeable.release()
            is ContentProviderClient -> @Suppress("DEPRECATION") closeable.release()
            else -> throw IllegalArgumentException()
        }
    }

    fun logInfo(prefix: String, tag: String) {
        // Prefix and tag are joined with no separator before being passed on.
        gb_2.a(prefix + tag)
    }

    fun logWarning(prefix: String, tag: String, message: String, category: String) {
        // The parts are joined with no separators, and category becomes the log tag, not part of
        // the text.
        val sb = StringBuilder(prefix)
        sb.append(tag)
        sb.append(message)
        Log.w(category, sb.toString())
    }

    fun appendLongParts(sb: StringBuilder, prefix: String, value: Long, suffix: String) {
        sb.append(prefix)
        sb.append(value)
        sb.append(suffix)
    }

    fun appendAllParts(sb: StringBuilder, first: String, second: String, third: String, fourth: String) {
        sb.append(first)
        sb.append(second)
        sb.append(third)
        sb.append(fourth)
    }

    fun logError(e: Throwable, sb: StringBuilder) {
        // A null message is appended as the text "null".
        sb.append(e.message)
        gb_2.a(sb.toString())
    }

    @Suppress("UNCHECKED_CAST")
    fun createViewModel(androidViewModelFactory: ViewModelProvider.Factory, kClass: Class<*>, creationExtras: CreationExtras): ViewModel {
        return androidViewModelFactory.create(kClass as Class<ViewModel>)
    }

    @Suppress("UNCHECKED_CAST")
    fun createViewModelFromKClass(viewModelProvider: ViewModelProvider.Factory, kClass: KClass<*>, creationExtras: CreationExtras): ViewModel {
        // Converts the Kotlin class to its Java class and passes the extras to the two-argument
        // create.
        return viewModelProvider.create(kClass.java as Class<ViewModel>, creationExtras)
    }

    fun throwNotImplemented(javaClass: Class<*>) {
        // Always throws, whatever class is passed in.
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    fun scaleAndOffset(offset: Int, scaleFactor: Int, multiplier: Int, base: Int): Int {
        // The division truncates first; e.g. offset 25, scale 10, multiplier 3 and base 4 give
        // 2*3+4 = 10. A scaleFactor of 0 throws ArithmeticException.
        return (offset / scaleFactor) * multiplier + base
    }

    fun hashWithSeed(seed: Int, multiplier: Int, sessionWaypoints: List<*>): Int {
        // Uses the list's content hash, so equal lists give equal results; e.g. seed 1, hash 2 and
        // multiplier 3 give 9, and overflow wraps around.
        return (seed + sessionWaypoints.hashCode()) * multiplier
    }

    fun buildBillingResult(code: Int, message: String): BillingResult {
        val builder = BillingResult.newBuilder()
        builder.setResponseCode(code)
        builder.setDebugMessage(message)
        return builder.build()
    }

    fun formatIntStringBuilder(offset: Int, length: Int, typeInfo: String, sb: StringBuilder): String {
        // The type text lands between the two numbers; e.g. offset 3, length 7 and ".." give
        // "3..7" after any existing text.
        sb.append(offset)
        sb.append(typeInfo)
        sb.append(length)
        return sb.toString()
    }

    fun concatIntString(amount: Int, suffix: String): String {
        return StringBuilder(suffix).append(amount).toString()
    }

    fun appendStringsAndInt(kind: Int, containerId: String, srcType: String, sb: StringBuilder): String {
        // kind is appended last even though it is the first parameter.
        sb.append(containerId)
        sb.append(srcType)
        sb.append(kind)
        return sb.toString()
    }

    fun appendIntAndString(containerId: Int, networkName: String, sb: StringBuilder): String {
        sb.append(containerId)
        sb.append(networkName)
        return sb.toString()
    }

    fun concatLongString(time: Long, suffix: String): String {
        // The number follows the suffix text, as in concatIntString.
        return StringBuilder(suffix).append(time).toString()
    }

    fun appendLongAndString(time: Long, displayType: String, sb: StringBuilder): String {
        sb.append(time)
        sb.append(displayType)
        return sb.toString()
    }

    fun concatClassString(value: Class<*>, key: String): String {
        // The class is rendered by its toString, which for a class is "class " followed by its
        // full name.
        return StringBuilder(key).append(value).toString()
    }

    fun concatMixedParts(prefix: String, kind: Int, middle: String, event: Int, suffix: String): String {
        return StringBuilder(prefix).append(kind).append(middle).append(event).append(suffix).toString()
    }

    fun concatTwo(p0: String, p1: String): String {
        return StringBuilder(p0).append(p1).toString()
    }

    fun concatThree(p0: String, p1: String, p2: String): String {
        return StringBuilder(p0).append(p1).append(p2).toString()
    }

    fun concatFour(p0: String, p1: String, p2: String, p3: String): String {
        return StringBuilder(p0).append(p1).append(p2).append(p3).toString()
    }

    fun concatFive(p0: String, p1: String, p2: String, p3: String, p4: String): String {
        return StringBuilder(p0).append(p1).append(p2).append(p3).append(p4).toString()
    }

    fun appendLongAndChar(sb: StringBuilder, version: Long, suffix: Char): String {
        // The version comes first and the char is appended directly after it.
        sb.append(version)
        sb.append(suffix)
        return sb.toString()
    }

    fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    fun newBuilderWithInt(kind: Int, prefix: String, suffix: String): StringBuilder {
        // Returns the builder itself so callers can keep appending to it.
        return StringBuilder(prefix).append(kind).append(suffix)
    }

    fun newBuilderWithStrings(first: String, second: String): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    fun singletonHashMap(a: String, b: String): HashMap<String, String> {
        // Builds a new mutable map on each call, holding exactly this one pair.
        val map = HashMap<String, String>()
        map[a] = b
        return map
    }

    fun childIterator(group: ViewGroup): Iterator<View> {
        return ChildViewSequence(group).iterator()
    }

    fun synchronizedHashMap(): MutableMap<Any?, Any?> {
        // Single calls lock on the wrapper, but callers still need to hold that lock while
        // iterating.
        return Collections.synchronizedMap(HashMap())
    }

    fun newObjectRef(initialValue: Any?): Ref.ObjectRef<Any?> {
        a1_2.T(initialValue)
        // The ref starts empty and is then filled, so element begins as initialValue.
        val ref = Ref.ObjectRef<Any?>()
        ref.element = initialValue
        return ref
    }
}
