/*
 * Holds the user values sent as request parameters: id, locale, IAB consent and token JSON, user
 * agent, timezone and local time. toString prints them under the label User.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class UserData(
    val userId: String?,
    val userLocale: String,
    val userIabConsentData: JSONObject,
    val userToken: JSONObject?,
    val userAgent: String?,
    val userTimezone: String,
    val userLocalTime: Long,
) : RequestParams {
    override fun toString(): String =
        "User(userId=$userId, userLocale=$userLocale, userIabConsentData=$userIabConsentData, " +
            "userToken=$userToken, userAgent=$userAgent, userTimezone=$userTimezone, " +
            "userLocalTime=$userLocalTime)"
}
