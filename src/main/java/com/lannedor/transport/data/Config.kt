/*
 * Holds a single id and version pair as an ORMLite table row and a Moshi JSON object, both
 * defaulting to zero.
 */
package com.lannedor.transport.data

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@DatabaseTable(tableName = "Config")
data class Config(@field:DatabaseField(id = true) val id: Int = 0, @field:DatabaseField val version: Int = 0)
