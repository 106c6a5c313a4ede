/*
 * Turns a Parcel back into a Calendar and creates nullable Calendar arrays, as Android's
 * Parcelable creator contract asks.
 */
package com.lannedor.transport.data

import android.os.Parcel
import android.os.Parcelable

class CalendarCreator : Parcelable.Creator<Calendar> {
  override fun createFromParcel(parcel: Parcel): Calendar {
    // Values are read by position: one string, seven ints where nonzero means true, then two
    // longs; a null string throws.
    return Calendar(
        serviceId_ = parcel.readString()!!,
        monday = parcel.readInt() != 0,
        tuesday = parcel.readInt() != 0,
        wednesday = parcel.readInt() != 0,
        thursday = parcel.readInt() != 0,
        friday = parcel.readInt() != 0,
        saturday = parcel.readInt() != 0,
        sunday = parcel.readInt() != 0,
        startDate = parcel.readLong(),
        endDate = parcel.readLong()
    )
  }

  override fun newArray(size: Int): Array<Calendar?> {
    return arrayOfNulls(size)
  }
}
