/*
 * A class built from a single service id string.
 */
package com.lannedor.transport.data

class ServiceIdHolder(
    serviceId_: String
)
