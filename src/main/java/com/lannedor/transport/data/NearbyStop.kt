package com.lannedor.transport.data

import lists.ProductDetailsList

/**
 * routes is part of equality, so the same id with different routes is not equal.
 */
data class NearbyStop(
  val id: String,
  val name: String,
  val distanceMeters: Int,
  val routes: ProductDetailsList,
)
