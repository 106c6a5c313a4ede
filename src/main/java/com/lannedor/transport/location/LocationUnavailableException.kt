package com.lannedor.transport.location

/**
 * Keeps only a message; no cause is chained.
 */
class LocationUnavailableException(message: String) : Exception(message)
