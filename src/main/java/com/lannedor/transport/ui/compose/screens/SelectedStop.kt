/*
 * Holds a chosen stop's id and name, and is Parcelable so it can be stored in a Bundle.
 */
package com.lannedor.transport.ui.compose.screens

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedStop(val id: String, val name: String) : Parcelable
