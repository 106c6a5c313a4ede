/*
 * Converts between the SDK's own ad model types and protobuf messages. It builds the ad-format and
 * geo builders that go out, turns epoch times into protobuf Timestamps, and files ad event URLs
 * into per-type tracking lists. It also unpacks Struct and Value trees into plain maps and lists.
 * The object holds no state: addEventTrackers feeds addTrackingUrl, and structToMap and
 * valueToObject call each other to walk nested structs and lists. buildGeo asks the system
 * location manager for a fix only when coarse location permission is granted, and otherwise uses
 * the locations it is given.
 */
package ad.convert

import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Process
import com.explorestack.protobuf.ListValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Timestamp
import com.explorestack.protobuf.Value
import com.explorestack.protobuf.adcom.Ad
import com.explorestack.protobuf.adcom.Context
import com.explorestack.protobuf.adcom.EventType
import com.explorestack.protobuf.adcom.LocationType
import io.bidmachine.AdContentType
import io.bidmachine.MediaAssetType
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.sdk.AdFormat
import android.text.TextUtils
import java.util.EnumMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object ProtoConverters {

    /**
     * Adds url to the list for type, creating a list of capacity 1 the first time that type is
     * seen. Empty URLs are dropped, but the same URL added twice is stored twice.
     */
    fun addTrackingUrl(map: MutableMap<TrackEventType, MutableList<String>>, type: TrackEventType, url: String) {
        if (TextUtils.isEmpty(url)) return
        var urls = map[type]
        if (urls == null) {
            urls = ArrayList(1)
            map[type] = urls
        }
        urls.add(url)
    }

    /**
     * Sets one format field picked by the subtype of adFormat and returns the builder unbuilt, so
     * callers can still change it. An AdFormat of none of the four listed kinds gives back a
     * builder with no format set.
     */
    fun toAdFormatProto(adFormat: io.bidmachine.AdFormat): AdFormat.Builder {
        val afObj = AdFormat.newBuilder()
        when (adFormat) {
            is io.bidmachine.AdFormat.Banner -> {
                val banner = adFormat.bannerAdSize
                afObj.setBanner(
                    AdFormat.Banner.newBuilder()
                        .setWidth(banner.getWidth())
                        .setHeight(banner.getHeight())
                        .setIsAdaptive(banner.isAdaptive),
                )
            }

            is io.bidmachine.AdFormat.Interstitial -> {
                val type: AdContentType = adFormat.adContentType
                // All turns on both the banner and video flags, Static turns on banner only, and
                // Video turns on video only.
                val all = AdContentType.All == type
                afObj.setInterstitial(
                    AdFormat.Interstitial.newBuilder()
                        .setHasBanner(all || AdContentType.Static == type)
                        .setHasVideo(all || AdContentType.Video == type),
                )
            }

            is io.bidmachine.AdFormat.Rewarded -> {
                val type: AdContentType = adFormat.adContentType
                val all = AdContentType.All == type
                afObj.setRewarded(
                    AdFormat.Rewarded.newBuilder()
                        .setHasBanner(all || AdContentType.Static == type)
                        .setHasVideo(all || AdContentType.Video == type),
                )
            }

            is io.bidmachine.AdFormat.Native -> {
                val types: List<MediaAssetType> = adFormat.mediaAssetTypes
                // When isAll reports every asset kind, all three flags are set. Otherwise each
                // flag is set only if its type is in the list, so an Image-only list gives
                // hasImage true and the other two false.
                val all = MediaAssetType.isAll(types)
                afObj.setNative(
                    AdFormat.Native.newBuilder()
                        .setHasVideo(all || types.contains(MediaAssetType.Video))
                        .setHasIcon(all || types.contains(MediaAssetType.Icon))
                        .setHasImage(all || types.contains(MediaAssetType.Image)),
                )
            }
        }
        return afObj
    }

    /**
     * Splits epoch milliseconds into whole seconds and leftover nanoseconds. For example, 1500 ms
     * gives seconds 1 and nanos 500 × 1000000 = 500000000.
     */
    fun toTimestampMillis(ltime: Long): Timestamp {
        return Timestamp.newBuilder()
            .setSeconds(ltime / 1000L)
            .setNanos((ltime % 1000L).toInt() * 1000000)
            .build()
    }

    /**
     * The input is already in seconds, so it is stored as is and nanos is zero.
     */
    fun toTimestampSeconds(ltime: Long): Timestamp {
        return Timestamp.newBuilder()
            .setSeconds(ltime)
            .setNanos(0)
            .build()
    }

    /**
     * A null or empty list leaves the map unchanged. Impression events are filed as Show, and
     * every other event is looked up by its numeric type. Events with no matching TrackEventType
     * are skipped.
     */
    fun addEventTrackers(eventTrackers: EnumMap<TrackEventType, MutableList<String>>, events: List<Ad.Event>?) {
        if (events != null && !events.isEmpty()) {
            for (event in events) {
                val type = if (event.getType() == EventType.EVENT_TYPE_IMPRESSION) TrackEventType.Show else TrackEventType.fromNumber(event.getTypeValue())
                if (type == null) continue
                addTrackingUrl(eventTrackers, type, event.getUrl())
            }
        }
    }

    fun buildGeo(context: android.content.Context, deviceLocation: Location?, fallbackLocation: Location?): Context.Geo.Builder {
        return Context.Geo.newBuilder().apply {

            // The device location wins over the fallback. Either one may still be replaced by a
            // newer cached system fix below.
            var location: Location? = deviceLocation ?: fallbackLocation
            // A newer last known location from the system replaces the given one
            var lastKnownLocation: Location? = null
            try {
                // A permission check that throws gives null, which counts as not granted.
                val granted = try {
                    context.checkPermission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        Process.myPid(),
                        Process.myUid(),
                    ) == PackageManager.PERMISSION_GRANTED
                } catch (e: Throwable) {
                    null
                }
                if (granted == true) {
                    val locationManager = try {
                        context.getSystemService("location") as? LocationManager
                    } catch (e: Throwable) {
                        null
                    }
                    if (locationManager != null) {
                        // From API 34 on, the fused provider is read directly. Older versions pass
                        // an empty Criteria to getBestProvider with enabledOnly false, so a
                        // disabled provider may be chosen.
                        val provider = if (Build.VERSION.SDK_INT >= 34) "fused" else locationManager.getBestProvider(Criteria(), false)
                        if (provider != null) {
                            val providerLocation = locationManager.getLastKnownLocation(provider)
                            if (providerLocation != null) {
                                lastKnownLocation = providerLocation
                            } else {
                                // When the chosen provider has no cached fix, the first other
                                // provider that has one is used.
                                val allProviders = locationManager.allProviders
                                if (allProviders.size > 1) {
                                    for (otherProvider in allProviders) {
                                        if (otherProvider != null && otherProvider != provider) {
                                            val otherLocation = locationManager.getLastKnownLocation(otherProvider)
                                            if (otherLocation != null) {
                                                lastKnownLocation = otherLocation
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // The system fix is taken when no location was given or when its time is equal to or
            // later than the given one, so a tie goes to the system fix.
            if (lastKnownLocation != null && (location == null || lastKnownLocation.time >= location.time)) {
                location = lastKnownLocation
            }
            // The offset covers daylight saving at the current moment and is converted to minutes.
            // For example, an offset of 3600000 ms gives 60.
            setUtcoffset(TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()).toInt())
            if (location != null) {
                // The type comes from the provider name: gps maps to GPS, network and passive map
                // to IP, and any other name, fused included, maps to INVALID.
                if ("gps" == location.provider) {
                    setType(LocationType.LOCATION_TYPE_GPS)
                } else if ("network" == location.provider || "passive" == location.provider) {
                    setType(LocationType.LOCATION_TYPE_IP)
                } else {
                    setType(LocationType.LOCATION_TYPE_INVALID)
                }
                setLat(location.latitude.toFloat())
                setLon(location.longitude.toFloat())
                // Accuracy in metres is cut down to a whole number, so 12.9 becomes 12. Lastfix is
                // the fix time in epoch milliseconds.
                setAccur(location.accuracy.toInt())
                setLastfix(location.time)
            }
        }
    }

    /**
     * Returns null for a null or empty struct. Otherwise it returns a map, which can still be
     * empty if every entry is skipped.
     */
    fun structToMap(struct: Struct?): HashMap<String, Any>? {
        if (struct != null && struct.getFieldsCount() > 0) {
            val map = HashMap<String, Any>()
            for ((key, protoValue) in struct.getFieldsMap()) {
                if (TextUtils.isEmpty(key) || protoValue == null) continue
                // Entries are dropped when their value turns into null, as null kinds, unset
                // kinds, empty lists and empty nested structs all do.
                val value = valueToObject(protoValue) ?: continue
                map[key] = value
            }
            return map
        }
        return null
    }

    /**
     * Numbers come back as Double, strings as String and booleans as Boolean. Nested structs
     * become HashMaps through structToMap, and lists become ArrayLists with null elements removed.
     * A null value, a null kind or an unset kind gives null.
     */
    fun valueToObject(value: Value?): Any? {
        if (value != null) {
            when (value.getKindCase()) {
                Value.KindCase.NUMBER_VALUE -> return value.getNumberValue()
                Value.KindCase.STRING_VALUE -> return value.getStringValue()
                Value.KindCase.BOOL_VALUE -> return value.getBoolValue()
                Value.KindCase.STRUCT_VALUE -> return structToMap(value.getStructValue())
                Value.KindCase.LIST_VALUE -> {
                    val listValue: ListValue? = value.getListValue()
                    // An empty list falls through to the final return and gives null, not an empty
                    // list.
                    if (listValue != null && listValue.getValuesCount() > 0) {
                        val list = ArrayList<Any>()
                        for (protoValue in listValue.getValuesList()) {
                            val `object` = valueToObject(protoValue)
                            if (`object` == null) continue
                            list.add(`object`)
                        }
                        return list
                    }
                }

                else -> {}
            }
        }
        return null
    }
}
