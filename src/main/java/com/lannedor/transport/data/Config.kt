package com.lannedor.transport.data

import com.squareup.moshi.JsonClass

/**
 * Both fields default to 0, so a missing key in JSON gives 0 rather than an error.
 */
@JsonClass(generateAdapter = true)
data class Config(val id: Int = 0, val version: Int = 0)
