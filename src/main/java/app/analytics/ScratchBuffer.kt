/*
 * Plays one of several unrelated roles, chosen by type and by the constructor used; storage holds
 * that role's object and count its fill level or counter. The roles are a growing char buffer for
 * raw text, numbers and quoted, escaped strings; an int array of triples and quads with an
 * in-place sort over triples; two readers of length-prefixed integers that add up the bytes they
 * peek; a bounded object pool; a per-key cache of weakly held bitmaps; and a banner listener
 * forwarding to a stored callback. Methods cast storage to their own role's type, so calling
 * another role's method fails at that cast.
 */
package app.analytics

import android.graphics.Bitmap
import coil.memory.MemoryCache
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError
import iw.k0_2
import iw.r_2
import java.lang.ref.WeakReference

class ScratchBuffer : MyTargetView.MyTargetViewListener, r_2 {

    // Selects the role of this instance and so what storage holds
    @JvmField
    val type: Int

    @JvmField
    var storage: Any? = null

    @JvmField
    var count: Int = 0

    constructor(type: Int, marker: Char) {
        this.type = type
        storage = CharArray(0)
    }

    constructor(callback: UnifiedBannerCallback, count: Int) {
        type = 2
        storage = callback
        this.count = count
    }

    /**
     * Type 4 leaves storage null and only counts; type 6 gets the s5.l_2 that peekUint reads into,
     * 7 the empty bitmap cache, 9 a pool of 256 slots, and every other type the lo.p_2 that
     * peekVarint reads into.
     */
    constructor(marker: Byte, type: Int) {
        this.type = type
        when (type) {
            4 -> count = 0
            6 -> storage = s5.l_2(8)
            7 -> storage = LinkedHashMap<MemoryCache.Key, ArrayList<la.e_2>>()
            9 -> storage = arrayOfNulls<Any>(256)
            else -> storage = lo.p_2(8)
        }
    }

    constructor(capacity: Int) {
        type = 8
        storage = IntArray(capacity)
    }

    override fun a(ch: Char) {
        ensureCapacity(count, 1)
        (storage as CharArray)[count++] = ch
    }

    /**
     * Writes text as a quoted string: an opening quote, then a bulk copy of text that is scanned;
     * if no copied char has a nonzero k0_2.b entry, only the closing quote is added, e.g. count 0
     * and a two-char text with neither char flagged leave four chars and count 4.
     */
    override fun b(text: String) {
        val needed = text.length + 2
        ensureCapacity(count, needed)
        val buffer = storage as CharArray
        val tail = count
        val first = tail + 1
        buffer[tail] = '"'
        val length = text.length
        text.toCharArray(buffer, first, 0, length)
        val end = length + first
        for (index in first until end) {
            val ch = buffer[index]
            val markers = k0_2.b
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                var position = index
                val textLength = text.length
                for (i in (index - first) until textLength) {
                    // From the first flagged char on, the rest of text is rewritten over the copy
                    // one char at a time, reserving two slots for each; storage is read again
                    // after every reserve because growth swaps in a new array and leaves buffer
                    // stale.
                    ensureCapacity(position, 2)
                    val current = text[i]
                    val escapeMarkers = k0_2.b
                    if (current.code < escapeMarkers.size) {
                        val escCode = escapeMarkers[current.code]
                        if (escCode.toInt() != 0) {
                            // Code 1 writes the whole string from k0_2.a; any other nonzero code
                            // writes a backslash followed by that code as a char.
                            if (escCode.toInt() == 1) {
                                val escape = k0_2.a[current.code]!!
                                ensureCapacity(position, escape.length)
                                val output = storage as CharArray
                                escape.toCharArray(output, position, 0, escape.length)
                                position += escape.length
                                count = position
                                continue
                            }
                            val output = storage as CharArray
                            output[position] = '\\'
                            output[position + 1] = escCode.toInt().toChar()
                            position += 2
                            count = position
                            continue
                        }
                    }
                    (storage as CharArray)[position] = current
                    position++
                }
                ensureCapacity(position, 1)
                (storage as CharArray)[position] = '"'
                count = position + 1
                return
            }
        }
        buffer[end] = '"'
        count = end + 1
    }

    override fun c(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        ensureCapacity(count, length)
        val buffer = storage as CharArray
        text.toCharArray(buffer, count, 0, text.length)
        count += length
    }

    // Drops entries whose bitmaps have been collected
    fun cleanUp() {
        count = 0
        @Suppress("UNCHECKED_CAST")
        val iterator = (storage as LinkedHashMap<MemoryCache.Key, ArrayList<la.e_2>>).values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            // A list with at most one entry is dropped when it is empty or when that entry's
            // reference has been cleared.
            if (list.size <= 1) {
                val first = list.firstOrNull()
                val bitmap = first?.b?.get()
                if (bitmap == null) {
                    iterator.remove()
                }
                continue
            }
            val size = list.size
            var removed = 0
            for (i in 0 until size) {
                // Each removal shifts later items left, so the index is lowered by the removals so
                // far; e.g. [live, dead, dead, live] checks indices 0, 1, 1, 1 and ends as [live,
                // live].
                val index = i - removed
                if (list[index].b.get() == null) {
                    list.removeAt(index)
                    removed++
                }
            }
            if (list.isEmpty()) {
                iterator.remove()
            }
        }
    }

    /**
     * Grows to the larger of twice oldSize and oldSize plus additional whenever the array isn't
     * strictly longer than that sum; e.g. size 1, oldSize 1, additional 1 gives a sum of 2 and a
     * new size of 2. Callers pass the current write position as oldSize.
     */
    fun ensureCapacity(oldSize: Int, additional: Int) {
        val newSize = additional + oldSize
        val buffer = storage as CharArray
        if (buffer.size <= newSize) {
            val doubled = oldSize * 2
            storage = buffer.copyOf(if (newSize < doubled) doubled else newSize)
        }
    }

    @Synchronized
    fun incrementCount() {
        count++
    }

    /**
     * Stores x and y shifted by offset, then offset itself; like addQuad it doubles the array when
     * the write would reach its end, e.g. size 4 and count 3 grow to 8 before slots 3 to 5 are
     * written.
     */
    fun addTriple(x: Int, y: Int, offset: Int) {
        val position = count
        var values = storage as IntArray
        val next = position + 3
        if (next >= values.size) {
            values = values.copyOf(values.size * 2)
            storage = values
        }
        values[position] = x + offset
        values[position + 1] = y + offset
        values[position + 2] = offset
        count = next
    }

    fun addQuad(first: Int, second: Int, third: Int, fourth: Int) {
        val position = count
        var values = storage as IntArray
        val next = position + 4
        if (next >= values.size) {
            values = values.copyOf(values.size * 2)
            storage = values
        }
        values[position] = first
        values[position + 1] = second
        values[position + 2] = third
        values[position + 3] = fourth
        count = next
    }

    // Quicksort over triples, ordered by their first and then second value
    fun sortTriples(low: Int, high: Int) {
        // low and high are the start indices of the first and last triples, both inclusive; the
        // triple at high is the pivot, and store trails the last triple placed before it, starting
        // one triple before low. Third values move along but are never compared.
        if (low < high) {
            var store = low - 3
            for (index in low until high step 3) {
                val values = storage as IntArray
                val key = values[index]
                val pivot = values[high]
                if (key < pivot || key == pivot && values[index + 1] <= values[high + 1]) {
                    store += 3
                    swapTriples(store, index)
                }
            }
            // The pivot moves just past that group and both halves leave it out; e.g. low 0, high
            // 6 with the smallest pivot: store stays -3, the pivot swaps to 0, and only 3 to 6 is
            // sorted further.
            swapTriples(store + 3, high)
            sortTriples(low, store)
            store += 6
            sortTriples(store, high)
        }
    }

    // Reads a variable-length unsigned integer without consuming it
    fun peekVarint(input: jp.k_2): Long {
        val scratch = storage as lo.p_2
        val data = scratch.a
        var i = 0
        input.peekFully(data, 0, 1, false)
        val firstByte = scratch.a[0].toInt() and 0xff
        // A zero first byte has no length marker; it yields Long.MIN_VALUE and leaves count
        // unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var length = 0
        // The zero bits above the first set bit give the number of following bytes, which are read
        // big-endian after that bit is cleared; e.g. first byte 0x41 has one, leaves 1, and a next
        // byte 0x02 gives 258, adding 2 to count.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            length++
        }
        var value = firstByte and mask.inv()
        input.peekFully(scratch.a, 1, length, false)
        while (i < length) {
            val bytes = scratch.a
            i++
            value = (bytes[i].toInt() and 0xff) + (value shl 8)
        }
        count = length + 1 + count
        return value.toLong()
    }

    // Reads a variable-length unsigned integer without consuming it
    fun peekUint(input: s6.g_2): Long {
        // Same decoding as peekVarint, over an s6.g_2 input and the s5.l_2 scratch.
        val scratch = storage as s5.l_2
        val data = scratch.a
        var i = 0
        input.peekFully(data, 0, 1, false)
        val firstByte = scratch.a[0].toInt() and 0xff
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var length = 0
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            length++
        }
        var value = firstByte and mask.inv()
        input.peekFully(scratch.a, 1, length, false)
        while (i < length) {
            val bytes = scratch.a
            i++
            value = (bytes[i].toInt() and 0xff) + (value shl 8)
        }
        count = length + 1 + count
        return value.toLong()
    }

    fun release(item: o3.b_2) {
        var size = count
        @Suppress("UNCHECKED_CAST")
        val pool = storage as Array<Any?>
        if (size < pool.size) {
            pool[size] = item
            size++
            count = size
        }
    }

    /**
     * Each key's list stays ordered by d from largest to smallest: the new entry goes before the
     * first entry whose d is not above size, or replaces that entry when its a equals the bitmap's
     * identity hash and its b still holds this very bitmap.
     */
    @Synchronized
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        @Suppress("UNCHECKED_CAST")
        val cache = storage as LinkedHashMap<MemoryCache.Key, ArrayList<la.e_2>>
        var entries = cache[key]
        if (entries == null) {
            entries = ArrayList()
            cache[key] = entries
        }
        val identityHashCode = System.identityHashCode(bitmap)
        val value = la.e_2(identityHashCode, WeakReference(bitmap), extras, size)
        val listSize = entries.size
        var index = 0
        while (true) {
            if (index >= listSize) {
                entries.add(value)
                break
            }
            val existing = entries[index]
            if (size < existing.d) {
                index++
                continue
            }
            if (existing.a == identityHashCode && existing.b.get() === bitmap) {
                entries[index] = value
            } else {
                entries.add(index, value)
            }
            break
        }
        // count is the number of puts since the last cleanUp and is read before the increment, so
        // cleanup runs on the eleventh put, and cleanUp resets count to 0.
        if (count++ >= 10) {
            cleanUp()
        }
    }

    fun swapTriples(first: Int, second: Int) {
        val values = storage as IntArray
        val temp = values[first]
        values[first] = values[second]
        values[second] = temp
        val first1 = first + 1
        val second1 = second + 1
        val temp1 = values[first1]
        values[first1] = values[second1]
        values[second1] = temp1
        val first2 = first + 2
        val second2 = second + 2
        val temp2 = values[first2]
        values[first2] = values[second2]
        values[second2] = temp2
    }

    @Synchronized
    fun trimMemory(level: Int) {
        if (level >= 10 && level != 20) {
            cleanUp()
        }
    }

    override fun onClick(view: MyTargetView) {
        (storage as UnifiedBannerCallback).onAdClicked()
    }

    /**
     * count is the value given to the callback constructor.
     */
    override fun onLoad(view: MyTargetView) {
        (storage as UnifiedBannerCallback).onAdLoaded(view, count)
    }

    override fun onNoAd(e: IAdLoadingError, view: MyTargetView) {
        val callback: UnifiedAdCallback = storage as UnifiedBannerCallback
        callback.printError(e.message, e.code)
        callback.onAdLoadFailed(null)
    }

    override fun onShow(view: MyTargetView) {}

    override fun toString(): String {
        return when (type) {
            // Only type 5 renders text, as the first count chars of storage; the char-marker
            // constructor takes type from its caller, so such a buffer must be built with 5 to
            // print its text.
            5 -> String(storage as CharArray, 0, count)
            else -> super.toString()
        }
    }

    override fun writeLong(l: Long) {
        c(l.toString())
    }
}
