/*
 * Route record stored in Room's routes table and read by Moshi, with conversions to RouteJson and
 * RouteUi. The init block always derives shortNameIndex from shortName, and that column is indexed
 * together with type. isDirectionAB is declared outside the constructor. As a result, it is not
 * persisted and is left out of equals and hashCode.
 */
package com.lannedor.transport.data

import android.text.TextUtils
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.ui.model.RouteUi
import java.io.Serializable

@com.squareup.moshi.JsonClass (generateAdapter = true)
@Entity(tableName = "routes", indices = [Index("type", "shortNameIndex")])
data class Route2(
    @PrimaryKey val id: String,
    val shortName: String,
    val name: String,
    var type: String,
    val color: String,
    var shortNameIndex: Int? = 0) : Serializable {

    init {
        // This overwrites whatever shortNameIndex was passed in, so the constructor argument never
        // survives construction.
        shortNameIndex = parseNameIndex(shortName)
    }

    // Only the digits are kept, so "12A" gives 12. "N" leaves an empty string and "99999999999"
    // overflows Int, and both throw NumberFormatException, which is caught and turned into 0.
    private fun parseNameIndex(shortName: String): Int {
        return try {
            shortName.replace(NON_DIGIT_REGEX, "").toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    @Ignore
    var isDirectionAB: Boolean = true

    // Covers the same five fields plus shortNameIndex that equals compares, so equal routes hash
    // alike whatever their direction flag.
    override fun hashCode(): Int {
        var result = 31 * id.hashCode() + shortName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + (shortNameIndex?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Route2) return false

        if (id != other.id) return false
        if (shortName != other.shortName) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (color != other.color) return false
        if (shortNameIndex != other.shortNameIndex) return false

        return true
    }


    // For a name of "Alpha - Beta", passing false returns "Beta - Alpha". Without a separator,
    // both halves are the whole name.
    fun getName(isDirectionAB: Boolean): String {
        return if (isDirectionAB) name else getEndStop() + " - " + getStartStop()
    }

    fun getEndStop() = name.substringAfter("- ")

    fun getStartStop() = name.substringBefore(" -")

    val transportTypeEnum: TransportType
        get() {
            // An empty type throws IllegalArgumentException, while a type that matches no
            // TransportType.typeId fails at !! with a NullPointerException.
            if (TextUtils.isEmpty(type)) {
                throw IllegalArgumentException("Transport type is null")
            }
            return TransportType.values().firstOrNull { it.typeId == type }!!
        }

    companion object {
        private val NON_DIGIT_REGEX = Regex("\\D")
        private const val serialVersionUID = 1L
    }

    fun toRouteJson() = RouteJson(
        id = id,
        shortName = shortName,
        name = name,
        type = type,
        color = color
    )

    fun toUiModel() = RouteUi(id = id, shortName = shortName, name = name, type = type, color = color)

}
