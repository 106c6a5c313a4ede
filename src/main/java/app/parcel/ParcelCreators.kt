/*
 * Builds one of fourteen parcelable types from a Parcel, chosen by the integer type given to the
 * constructor. Both methods switch on the same codes, so one creator instance makes objects and
 * arrays of a single class. Codes 0 to 12 each map to a media3 metadata or container class, or to
 * a cache key. Every other code, negative ones included, falls through to VastAd.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.common.DrmInitData
import androidx.media3.common.Metadata
import androidx.media3.common.StreamKey
import androidx.media3.container.MdtaMetadataEntry
import androidx.media3.container.Mp4LocationData
import androidx.media3.container.Mp4TimestampData
import androidx.media3.extractor.metadata.scte35.PrivateCommand
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand
import androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand
import androidx.media3.extractor.metadata.scte35.TimeSignalCommand
import androidx.media3.extractor.metadata.vorbis.VorbisComment
import coil.memory.MemoryCache
import io.bidmachine.iab.vast.processor.VastAd

@Suppress("UNCHECKED_CAST")
class ParcelCreators(val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> PrivateCommand(parcel)
            1 -> SpliceInsertCommand(parcel)
            // This type carries no fields, so nothing is read from the parcel.
            2 -> SpliceNullCommand()
            3 -> SpliceScheduleCommand(parcel)
            // The two longs are read in the order they were written; swapping them would swap the
            // constructor's arguments.
            4 -> TimeSignalCommand(parcel.readLong(), parcel.readLong())
            5 -> VorbisComment(parcel)
            6 -> {
                // The layout is a non-null string, a pair count, then that many key and value
                // strings; a null first string throws here.
                val c = parcel.readString()!!
                val size = parcel.readInt()
                // LinkedHashMap keeps the pairs in read order, and a repeated key keeps only its
                // last value.
                val map = LinkedHashMap<String,String>(size)
                repeat(size) {
                    // The key is read before the value, so with size 2 the reads go key, value,
                    // key, value.
                    map[parcel.readString() as String] = parcel.readString() as String
                }
                MemoryCache.Key(c, map)
            }
            7 -> DrmInitData(parcel)
            8 -> Metadata(parcel)
            9 -> StreamKey(parcel)
            10 -> MdtaMetadataEntry(parcel)
            11 -> Mp4LocationData(parcel)
            12 -> Mp4TimestampData(parcel)
            else -> VastAd(parcel)
        }
    }

    override fun newArray(size: Int): Array<Any?> {
        // The array's element type at run time is the chosen class, so it only accepts instances
        // of that class.
        return when (type) {
            0 -> arrayOfNulls<PrivateCommand?>(size)
            1 -> arrayOfNulls<SpliceInsertCommand?>(size)
            2 -> arrayOfNulls<SpliceNullCommand?>(size)
            3 -> arrayOfNulls<SpliceScheduleCommand?>(size)
            4 -> arrayOfNulls<TimeSignalCommand?>(size)
            5 -> arrayOfNulls<VorbisComment?>(size)
            6 -> arrayOfNulls<MemoryCache.Key?>(size)
            7 -> arrayOfNulls<DrmInitData?>(size)
            8 -> arrayOfNulls<Metadata?>(size)
            9 -> arrayOfNulls<StreamKey?>(size)
            10 -> arrayOfNulls<MdtaMetadataEntry?>(size)
            11 -> arrayOfNulls<Mp4LocationData?>(size)
            12 -> arrayOfNulls<Mp4TimestampData?>(size)
            else -> arrayOfNulls<VastAd?>(size)
        } as Array<Any?>
    }
}
