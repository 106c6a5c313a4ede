/*
 * Rebuilds objects from a Parcel for one of twenty-nine type codes (0 to 28) fixed at
 * construction, so a single Parcelable.Creator class can serve many types. createFromParcel and
 * newArray switch on the same code, and any other value falls back to WrappedParcelable. Most
 * branches hand the parcel to the type's own parcel constructor. A few read fields one by one and
 * call a regular constructor, so their read order must match the order in which the writer laid
 * the values out.
 */
package app.util3

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry
import androidx.versionedparcelable.ParcelImpl
import com.explorestack.iab.vast.processor.VastAd
import com.facebook.AccessToken
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.common.collect.ImmutableList
import com.lannedor.transport.data.TimetableRow

/**
 * Each instance serves one class. The codes in both methods must stay aligned, so that an array
 * from newArray can hold what createFromParcel returns for the same code.
 */
class ParcelableCreator(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Reads run sequentially from the parcel's current position; reading fewer or more values than
     * were written shifts every later read.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> VastAd(parcel)
        1 -> {
            // Reads id before the control code, although the constructor takes them in the
            // opposite order; the !! throws NullPointerException if a null string was written.
            val id = parcel.readString()!!
            val controlCode = parcel.readInt()
            AppInfoTable(controlCode, id)
        }
        2 -> AccessToken(parcel)
        // Reads three ints, then four nullable strings, in this order. The constructor's last
        // three arguments are fixed as null, null and false, so those values are never restored
        // from the parcel.
        3 -> {
            val requestStatusCode = parcel.readInt()
            val errorCode = parcel.readInt()
            val subErrorCode = parcel.readInt()
            val errorType = parcel.readString()
            val errorMessage = parcel.readString()
            val errorUserTitle = parcel.readString()
            val errorUserMessage = parcel.readString()
            FacebookRequestError(
                requestStatusCode,
                errorCode,
                subErrorCode,
                errorType,
                errorMessage,
                errorUserTitle,
                errorUserMessage,
                null,
                null,
                false
            )
        }
        4 -> GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
        5 -> Profile(parcel)
        6 -> TimetableRow(parcel)
        7 -> EventMessage(parcel)
        8 -> HlsTrackMetadataEntry(parcel)
        9 -> PictureFrame(parcel)
        10 -> VorbisComment(parcel)
        11 -> IcyHeaders(parcel)
        12 -> IcyInfo(parcel)
        13 -> ParcelImpl(parcel)
        14 -> {
            // For example, the ints 5 and 1 followed by an Intent give ActivityResult(5, intent),
            // while the ints 5 and 0 give ActivityResult(5, null) and read no intent bytes.
            val resultCode = parcel.readInt()
            // A zero marker means no intent was written.
            val intent = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
            ActivityResult(resultCode, intent)
        }
        15 -> {
            // Loads the sender with the IntentSender class loader. A null value throws at the !!,
            // and a value of any other type throws ClassCastException at the cast below.
            val parcelable = parcel.readParcelable<Parcelable>(IntentSender::class.java.classLoader)!!
            val sender = parcelable as IntentSender
            // The fill-in intent may be null; two ints for the flags mask and the flags values
            // follow, in that order.
            val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
            val flagsMask = parcel.readInt()
            val flagsValues = parcel.readInt()
            IntentSenderRequest(sender, intent, flagsMask, flagsValues)
        }
        16 -> ApicFrame(parcel)
        17 -> BinaryFrame(parcel)
        18 -> ChapterFrame(parcel)
        19 -> ChapterTocFrame(parcel)
        20 -> CommentFrame(parcel)
        21 -> GeobFrame(parcel)
        22 -> InternalFrame(parcel)
        23 -> MlltFrame(parcel)
        24 -> PrivFrame(parcel)
        25 -> {
            // The id must be non-null, while the description may be null.
            val id = parcel.readString()!!
            val description = parcel.readString()
            // The array is copied into an ImmutableList. A null array throws at the !!, a null
            // element makes copyOf throw, and an empty array yields an empty list.
            val values = parcel.createStringArray()!!
            val list = ImmutableList.copyOf(values)
            TextInformationFrame(id, description, list)
        }
        26 -> UrlLinkFrame(parcel)
        27 -> MotionPhotoMetadata(parcel)
        28 -> SmtaMetadataEntry(parcel)
        else -> WrappedParcelable(parcel)
    }

    /**
     * Each branch builds an array of size nulls whose runtime element type follows the code. The
     * array is then cast to Array<Any?>, which succeeds because every one of these is an object
     * array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<VastAd>(size)
        1 -> arrayOfNulls<AppInfoTable>(size)
        2 -> arrayOfNulls<AccessToken>(size)
        3 -> arrayOfNulls<FacebookRequestError>(size)
        4 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<Parcelable>>(size)
        5 -> arrayOfNulls<Profile>(size)
        6 -> arrayOfNulls<TimetableRow>(size)
        7 -> arrayOfNulls<EventMessage>(size)
        8 -> arrayOfNulls<HlsTrackMetadataEntry>(size)
        9 -> arrayOfNulls<PictureFrame>(size)
        10 -> arrayOfNulls<VorbisComment>(size)
        11 -> arrayOfNulls<IcyHeaders>(size)
        12 -> arrayOfNulls<IcyInfo>(size)
        13 -> arrayOfNulls<ParcelImpl>(size)
        14 -> arrayOfNulls<ActivityResult>(size)
        15 -> arrayOfNulls<IntentSenderRequest>(size)
        16 -> arrayOfNulls<ApicFrame>(size)
        17 -> arrayOfNulls<BinaryFrame>(size)
        18 -> arrayOfNulls<ChapterFrame>(size)
        19 -> arrayOfNulls<ChapterTocFrame>(size)
        20 -> arrayOfNulls<CommentFrame>(size)
        21 -> arrayOfNulls<GeobFrame>(size)
        22 -> arrayOfNulls<InternalFrame>(size)
        23 -> arrayOfNulls<MlltFrame>(size)
        24 -> arrayOfNulls<PrivFrame>(size)
        25 -> arrayOfNulls<TextInformationFrame>(size)
        26 -> arrayOfNulls<UrlLinkFrame>(size)
        27 -> arrayOfNulls<MotionPhotoMetadata>(size)
        28 -> arrayOfNulls<SmtaMetadataEntry>(size)
        else -> arrayOfNulls<WrappedParcelable>(size)
    } as Array<Any?>
}
