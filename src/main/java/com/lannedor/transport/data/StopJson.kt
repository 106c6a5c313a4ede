/*
 * Declares a class built from a string id, with no members of its own.
 */
package com.lannedor.transport.data

class StopJson(id: String)
