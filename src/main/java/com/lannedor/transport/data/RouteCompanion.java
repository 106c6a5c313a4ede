/*
 * Declares an empty final class with no fields or methods.
 */
package com.lannedor.transport.data;

public final class RouteCompanion {
}
