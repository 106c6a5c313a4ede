/*
 * Chooses one eviction policy and removes cache files that are not held and whose score falls
 * below that policy's threshold. The policy is the one whose [minScore, maxScore) range holds the
 * current stat value, or the one with the highest minScore when there is no stat. A score sums an
 * age falloff, a clamped frequency term and a size falloff chosen by media type.
 */
package app.decay

import app.tasks.CacheFileFilter
import kotlin.jvm.internal.u0_2

class CleanupJob(
	private val config: CacheSettings,
	private val cacheManager: AsyncTask
) {
	suspend fun run() {
		val policies = config.policies.list
		if (policies.isEmpty()) {
			cacheManager.logger.log("MediaFileCacheManager", CleanupReasonMessage.SKIPPED)
			return
		}

		val stat = cacheManager.provider.statsSource.current()
		val policy = if (stat == null) {
			// without stats, fall back to the policy with the highest lower bound
			policies.maxByOrNull { it.minScore }
		} else {
			val currentValue = stat.value
			// With overlapping ranges the first listed policy wins; a value of 0.5 matches [0.5,
			// 1.0) but not [0.0, 0.5).
			policies.find { policy ->
				policy.minScore <= currentValue && currentValue < policy.maxScore
			}
		}

		if (policy == null) {
			cacheManager.logger.log("MediaFileCacheManager") { stat }
			return
		}

		val counter = u0_2(0)
		cacheManager.directory.listFiles(CacheFileFilter(cacheManager, 1))?.forEach { file ->
			// files currently held by someone are skipped
			synchronized(cacheManager.lock) {
				if (cacheManager.holders[file.path] != null) return@forEach
			}

			cacheManager.storeLazy.value.read(file)?.let { metadata ->
				val age = System.currentTimeMillis() - metadata.lastAccess.time

				val ttl = policy.maxTtlMs.valueAt(age)
				val frequency = policy.minFrequency.let {
					if (it.duration == 0L) {
						0.0
					} else {
						// For example, frequency 3 over duration 10 gives 0.3, and times amplitude
						// 2 adds 0.6; ratios above 1 clamp to the full amplitude.
						val valueAmount = metadata.frequency / it.duration
						val valueNormalized = valueAmount.coerceIn(0.0, 1.0)
						valueNormalized * it.amplitude
					}
				}

				// media type is the part before '/', absent when there is no '/'
				val mediaType = metadata.contentType?.let { type ->
					val slashIndex = type.indexOf('/')
					if (slashIndex == -1) null else type.substring(0, slashIndex)
				}
				// Only a "video" prefix picks the video curve; "image/png", a type without a
				// slash, or null all use the image curve.
				val size = if (mediaType == "video") policy.maxVideoSizeBytes.valueAt(metadata.size) else policy.maxImageSizeBytes.valueAt(metadata.size)

				val score = ttl + frequency + size
				if (score < policy.threshold) {
					counter.b++
					cacheManager.mediaStore.remove(file)
					io.sentry.config.a_2.q(file)
					cacheManager.logger.log("MediaFileCacheManager", FileUsageMessage(file, 0))
				}
			}
		}

		cacheManager.logger.log("MediaFileCacheManager", CleanupResultMessage(counter, 0))
		cacheManager.storeLazy.value.flush()
	}
}
