/*
 * Stop record for Room's stops table and Moshi, convertible to a StopJson that carries only the
 * id. lat and lon are declared in the body, so equals, hashCode, toString and copy use only id and
 * name.
 */
package com.lannedor.transport.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@com.squareup.moshi.JsonClass (generateAdapter = true)
@Entity(tableName = "stops")
data class Stop2(@PrimaryKey val id: String, val name: String?) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    var lat: Double? = null
    var lon: Double? = null

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stop2) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    fun toStopJson() = StopJson(id)

}
