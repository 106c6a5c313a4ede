package app.decay

/**
 * Stores data used for file eviction scoring
 */
class CachePolicy(
	val threshold: Double,
	val minScore: Double,
	val maxScore: Double,
	val maxTtlMs: Falloff,
	val minFrequency: Falloff,
	val maxImageSizeBytes: Falloff,
	val maxVideoSizeBytes: Falloff,
)
