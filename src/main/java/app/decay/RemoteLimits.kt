/*
 * Pairs the falloff curves for remote ping time and file size.
 */
package app.decay

class RemoteLimits(val maxPingTimeMs: Falloff, val maxFileSizeBytes: Falloff)
