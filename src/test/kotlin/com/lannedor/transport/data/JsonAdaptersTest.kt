package com.lannedor.transport.data

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun routeIsReadWithItsNameIndexAndType() {
        val route = Route2JsonAdapter(moshi).fromJson(
            """{"id":"r1","shortName":"12A","name":"Centre - Harbour","type":"800","color":"00FF00","isDirectionAB":false}"""
        )!!
        // "12A" gives the index 12: only its digits count, and the letter is dropped.
        assertEquals(12, route.shortNameIndex)
        assertEquals(TransportType.TROL, route.transportTypeEnum)
        // With false the two halves of the name, split at " - ", come back swapped.
        assertEquals("Harbour - Centre", route.getName(false))
    }

    @Test
    fun aNullOrMissingRequiredFieldFails() {
        assertThrows(JsonDataException::class.java) {
            Route2JsonAdapter(moshi).fromJson("""{"id":null,"shortName":"1","name":"a","type":"3","color":"x"}""")
        }
        assertThrows(JsonDataException::class.java) { Stop2JsonAdapter(moshi).fromJson("""{"name":"A"}""") }
    }
}
