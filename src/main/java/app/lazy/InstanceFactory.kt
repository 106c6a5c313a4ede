/*
 * Supplies a factory lambda that builds a new LazyHolder on each call.
 */
package app.lazy

val InstanceFactory : () -> Any = { LazyHolder() }
