/*
 * Runs the manager's cleanup with the settings; both kind branches make the same call.
 */
package app.decay

class StartupCleanupJob(
	private val manager: AsyncTask,
	private val config: CacheSettings,
	val kind: Int
) {
	suspend fun run() = if (kind == 0) {
		manager.cleanup(config)
	} else {
		manager.cleanup(config)
	}
}
