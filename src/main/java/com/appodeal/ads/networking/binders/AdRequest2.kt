/*
 * Holds the parameters of one ad request, with nullable fields for anything the caller leaves
 * unset; toString labels it AdRequest rather than AdRequest2.
 */
package com.appodeal.ads.networking.binders

data class AdRequest2(
    val adType: String,
    val rewardedVideo: Boolean?,
    val largeBanners: Boolean?,

    val mainId: String?,
    val showTimeStamp: Long?,
    val clickTimeStamp: Long?,
    val finishTimeStamp: Long?,
    val impressionId: String?
) : RequestParams {

    override fun toString(): String =
        "AdRequest(adType=$adType, rewardedVideo=$rewardedVideo, largeBanners=$largeBanners, mainId=$mainId, " +
            "showTimeStamp=$showTimeStamp, clickTimeStamp=$clickTimeStamp, finishTimeStamp=$finishTimeStamp, " +
            "impressionId=$impressionId)"
}
