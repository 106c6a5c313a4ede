/*
 * A single holder whose untyped fields owner, data and delegate, plus the closed flag, mean
 * different things depending on which constructor built it. Built from a Cache and CacheEntry, it
 * acts as an editor driven through openSource, then commit, abort or detach. Built from a
 * DiskEditor and DiskEntry, it hands out files through getFile and ends with finish. Built from a
 * TrackOutput and ContentFilter, it forwards track output and wraps type-3 tracks in cached
 * TrackWrappers; the Int constructor sets up a string list for onError and onFailed, or a pair of
 * matrices with a MatrixUpdater. Each method casts the fields to the role it expects, so a call
 * that does not match the constructor throws ClassCastException.
 */
package app.util3

import android.opengl.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import streams.EmptySource
import streams.FileHandle
import streams.Source
import subtitles.ContentFilter
import subtitles.TrackWrapper
import io.sentry.ScopeBindingMode
import java.io.File
import java.io.FileNotFoundException
import extractor.TrackFormatHolder
import extractor.TrackOutput
import extractor.TrackOutputResult
import kotlin.math.pow
import kotlin.math.sqrt
import render.MatrixUpdater
import render.Registry
import cache.Cache
import cache.CacheEntry
import vast.SdkErrorResult
import vast.SdkErrorBundles
import ads.AdErrorResult
import ads.AdErrorBundles
import adconfig.AdRequestData
import sdkconfig.SdkRequestData
import diskcache.DiskEditor
import diskcache.DiskEditorSource
import diskcache.DiskEntry
import app.cache.BitmapConfigs
import files.FileSinks
import app.overlay.LambdaDispatcher
import callbacks.Callback

/**
 * Every instance is a TrackOutput, but only the TrackOutput/ContentFilter constructor sets the
 * fields that the overrides cast.
 */
open class TrackOutputWrapper : TrackOutput {

    /**
     * Depending on the role, owner holds a Cache, a DiskEditor, a SparseArray of wrappers, a
     * MatrixUpdater, a string, or the last error recorded by onError or onFailed.
     */
    var owner: Any? = null
    var data: Any? = null
    var delegate: Any? = null
    /**
     * In the editor roles, closed marks the edit as ended and makes further calls throw. In the
     * track role it records that a non-type-3 track was requested, and in the list role it starts
     * out true; dispose reads the flag and then clears it.
     */
    var closed: Boolean = false

    /**
     * Codes 3, 4 and 6 set specific fields. Code 8, and every other code, builds an empty string
     * list and sets closed to true, which is the shape that onError and onFailed expect.
     */
    constructor(type: Int) {
        when (type) {
            3 -> {
                delegate = null
                data = ScopeBindingMode.AUTO
                closed = false
                owner = "manual"
            }
            4 -> {
                // Two arrays of sixteen floats each, the size of a 4x4 matrix; codes 4 and 6
                // differ only in the MatrixUpdater argument.
                delegate = FloatArray(16)
                data = FloatArray(16)
                owner = MatrixUpdater(0)
            }
            6 -> {
                delegate = FloatArray(16)
                data = FloatArray(16)
                owner = MatrixUpdater(1)
            }
            8 -> {
                delegate = ArrayList<String>()
                closed = true
            }
            else -> {
                delegate = ArrayList<String>()
                closed = true
            }
        }
    }

    constructor(trackOutput: TrackOutput, contentFilter: ContentFilter) {
        this.delegate = trackOutput
        this.data = contentFilter
        // Starts out empty, so each track id gets its wrapper on its first type-3 request.
        owner = SparseArray<TrackWrapper>()
    }

    constructor(diskEditor: DiskEditor, diskEntry: DiskEntry) {
        owner = diskEditor
        delegate = diskEntry
        // One written flag per file index; with two slots, any index other than 0 or 1 makes
        // getFile throw ArrayIndexOutOfBoundsException.
        data = BooleanArray(2)
    }

    constructor(cache: Cache, entry: CacheEntry) {
        owner = cache
        delegate = entry
        // A readable entry gets no flag array, and openSource skips the marking step for such
        // entries.
        data = if (entry.readable) null else BooleanArray(2)
    }

    /**
     * Leaves every field null and closed false.
     */
    constructor()

    /**
     * Records the error as owner and puts its code into a bundle under params_error_code. It then
     * expands each request key against that bundle and appends every non-empty result to the
     * delegate list. Null or empty keys add nothing; delegate must be the ArrayList built by the
     * Int constructor.
     */
    fun onError(adRequest: AdRequestData, adError: AdErrorResult) {
        owner = adError
        val bundle = Bundle().apply {
            putInt("params_error_code", adError.code)
        }
        val resultKeys = adRequest.keys
        if (resultKeys?.isNotEmpty() == true) {
            for (key in resultKeys) {
                val string = AdErrorBundles.applyParams(bundle, key)
                if (!TextUtils.isEmpty(string)) {
                    (delegate as ArrayList<String>).add(string!!)
                }
            }
        }
    }

    /**
     * Follows the same flow as onError, but with the SDK error types and
     * SdkErrorBundles.expandParams.
     */
    fun onFailed(sdkRequest: SdkRequestData, sdkError: SdkErrorResult) {
        owner = sdkError
        val bundle = Bundle().apply {
            putInt("params_error_code", sdkError.code)
        }
        val resultKeys = sdkRequest.keys
        if (resultKeys?.isNotEmpty() == true) {
            for (key in resultKeys) {
                val string = SdkErrorBundles.expandParams(bundle, key)
                if (!TextUtils.isEmpty(string)) {
                    (delegate as ArrayList<String>).add(string!!)
                }
            }
        }
    }

    companion object {
        /**
         * Resets fArr to identity, then writes the normalised pair (fArr2[10], fArr2[8]) into
         * elements 0, 2, 8 and 10. For example, 3 and 4 give a length of 5, so fArr[0]=0.6,
         * fArr[2]=0.8, fArr[8]=-0.8 and fArr[10]=0.6. If both inputs are zero, the divisions yield
         * NaN.
         */
        fun fillRotationMatrixX(fArr: FloatArray, fArr2: FloatArray) {
            Matrix.setIdentityM(fArr, 0)
            val distanceFromOrigin = distanceFromOrigin(floatArrayOf(fArr2[10], fArr2[8]))
            fArr[0] = fArr2[10] / distanceFromOrigin
            fArr[2] = fArr2[8] / distanceFromOrigin
            fArr[8] = -fArr2[8] / distanceFromOrigin
            fArr[10] = fArr2[10] / distanceFromOrigin
        }

        /**
         * Writes exactly the same entries as fillRotationMatrixX from the same inputs.
         */
        fun fillRotationMatrixY(fArr: FloatArray, fArr2: FloatArray) {
            Matrix.setIdentityM(fArr, 0)
            val distanceFromOrigin = distanceFromOrigin(floatArrayOf(fArr2[10], fArr2[8]))
            fArr[0] = fArr2[10] / distanceFromOrigin
            fArr[2] = fArr2[8] / distanceFromOrigin
            fArr[8] = -fArr2[8] / distanceFromOrigin
            fArr[10] = fArr2[10] / distanceFromOrigin
        }

        /**
         * Returns the Euclidean length of the first two elements; for example, (3, 4) gives 5.
         */
        private fun distanceFromOrigin(fArr: FloatArray): Float {
            return sqrt(fArr[1].pow(2) + fArr[0].pow(2))
        }
    }

    /**
     * Under the cache lock, a second commit or abort throws IllegalStateException. The entry is
     * completed as successful only while this is still its current editor, and the editor closes
     * either way.
     */
    fun commit() {
        val cache = this.owner as Cache
        synchronized(cache) {
            check(!this.closed) { "Check failed." }
            if ((this.delegate as CacheEntry).currentEditor == this) {
                cache.complete(this, true)
            }
            this.closed = true
        }
    }

    /**
     * Takes no lock. While this is still the current editor, a closed cache completes the edit as
     * failed at once; otherwise the entry is only marked dirty.
     */
    fun detach() {
        if ((this.delegate as CacheEntry).currentEditor != this) {
            return
        }
        val cache = this.owner as Cache
        if (cache.isClosed) {
            cache.complete(this, false)
        } else {
            (this.delegate as CacheEntry).dirty = true
        }
    }

    /**
     * Acts only when closed is true: it queues Callback(this, 26) in the Registry and clears the
     * flag, so a repeat call does nothing until closed is set again.
     */
    fun dispose() {
        val registry = this.owner as Registry
        if (this.closed != true) {
            return
        }
        registry.add(Callback(this, 26))
        this.closed = false
    }

    /**
     * Mirrors commit, but completes the entry as failed.
     */
    fun abort() {
        val cache = this.owner as Cache
        synchronized(cache) {
            check(!this.closed) { "Check failed." }
            if ((this.delegate as CacheEntry).currentEditor == this) {
                cache.complete(this, false)
            }
            this.closed = true
        }
    }

    /**
     * Under the editor lock, marks index i as written and returns the entry's file handle, after
     * validating the store's file when the store does not contain it yet.
     */
    fun getFile(i: Int): FileHandle {
        val diskEditor = this.owner as DiskEditor
        synchronized(diskEditor) {
            check(!this.closed) { "editor is closed" }
            (this.data as BooleanArray)[i] = true
            val file = (this.delegate as DiskEntry).files[i]
            val diskStore = diskEditor.store
            // Make sure the file exists before handing it out.
            if (!diskStore.contains(file)) {
                BitmapConfigs.validate(diskStore.fileFor(file))
            }
            return file
        }
    }

    /**
     * Returns an EmptySource when this is no longer the current editor or when the file still
     * cannot be opened after its parent directories are created. Otherwise it returns a
     * DiskEditorSource over a sink for file i, paired with LambdaDispatcher(10, cache, this).
     */
    fun openSource(i: Int): Source {
        val cache = this.owner as Cache

        synchronized(cache) {
            check(!this.closed) { "Check failed." }
            if ((this.delegate as CacheEntry).currentEditor != this) {
                return EmptySource()
            }
            // Only entries that are not yet readable record which indices were written, since
            // readable entries carry no flag array.
            if (!(this.delegate as CacheEntry).readable) {
                (this.data as BooleanArray)[i] = true
            }
            val file: File = (this.delegate as CacheEntry).files[i]
            try {
                try {
                    return DiskEditorSource(FileSinks.openSink(file), LambdaDispatcher(10, cache, this))
                } catch (e2: FileNotFoundException) {
                    // The parent directory may be missing; create it and retry once.
                    file.getParentFile().mkdirs()
                    return DiskEditorSource(FileSinks.openSink(file), LambdaDispatcher(10, cache, this))
                }
            } catch (e: FileNotFoundException) {
                // The second failure is caught here, so the caller gets an EmptySource rather than
                // an exception.
                return EmptySource()
            }
        }
    }

    /**
     * The success flag passes through unchanged. commitEditor runs only while this is still the
     * current editor, and the editor closes regardless.
     */
    fun finish(success: Boolean) {
        var shouldCommit = success
        val diskEditor = this.owner as DiskEditor
        synchronized(diskEditor) {
            check(!this.closed) { "editor is closed" }
            if ((this.delegate as DiskEntry).currentEditor == this) {
                DiskEditor.commitEditor(this.owner as DiskEditor, this, shouldCommit)
            }
            this.closed = true
        }
    }

    /**
     * Forwards to the wrapped output first. Then, only if some non-type-3 track was requested, it
     * marks every cached wrapper as finished.
     */
    override fun endTracks() {
        val sparseArray = this.owner as SparseArray<TrackWrapper>
        (this.delegate as TrackOutput).endTracks()
        if (this.closed) {
            var i = 0
            val size = sparseArray.size()
            while (i < size) {
                val trackWrapper = sparseArray.valueAt(i)
                trackWrapper.finished = true
                i++
            }
        }
    }

    /**
     * Requests of any type other than 3 set closed, which endTracks checks later. For example,
     * calling track(5, 3) twice creates one wrapper and makes a single underlying track(5, 3)
     * call, while track(5, 1) always goes straight to the wrapped output.
     */
    override fun track(i: Int, i2: Int): TrackOutputResult {
        val sparseArray = this.owner as SparseArray<TrackWrapper>
        val trackOutput = this.delegate as TrackOutput

        // Only track type 3 is wrapped; wrappers are cached per track id.
        if (i2 != 3) {
            this.closed = true
            return trackOutput.track(i, i2)
        }
        val existingValue = sparseArray.get(i)
        if (existingValue != null) {
            return existingValue
        }
        val trackWrapper = TrackWrapper(trackOutput.track(i, i2), this.data as ContentFilter)
        sparseArray.put(i, trackWrapper)
        return trackWrapper
    }

    /**
     * Passes the format straight to the wrapped output without applying the ContentFilter.
     */
    override fun format(trackFormatHolder: TrackFormatHolder) {
        (this.delegate as TrackOutput).format(trackFormatHolder)
    }
}
