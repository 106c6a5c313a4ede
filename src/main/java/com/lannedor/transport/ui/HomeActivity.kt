package com.lannedor.transport.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lannedor.transport.R
import com.lannedor.transport.ads.BannerController
import com.lannedor.transport.databinding.ActivityHomeBinding
import com.lannedor.transport.event.SyncFinishedEvent
import com.lannedor.transport.event.SyncProgressEvent
import com.lannedor.transport.service.CheckVersionService
import com.lannedor.transport.service.FavoritesMigrationService
import com.lannedor.transport.service.SyncService2
import com.lannedor.transport.util.SettingsManager
import com.lannedor.transport.util.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : AppCompatActivity() {

    private var progressView: DonutProgress? = null
    private lateinit var bind: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With true, content stays inside the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        bind = ActivityHomeBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // Only setup workers and Appodeal if activity is created first time
        // (screen rotation is exception).
        if (savedInstanceState == null) {
            setupAppodeal()
            setupHomeWorkers()
        }
        setupBottomNavigation()
        setupProgressView()
        // Registered for the whole lifetime, so sync events also reach a paused activity;
        // onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    /**
     * Setup Appodeal.
     */
    private fun setupAppodeal() {
        BannerController.initAppodeal(this)
    }

    /**
     * Setup workers: sync data on the background and check application version.
     */
    private fun setupHomeWorkers() {
        // Start SyncService2 if local version was updated
        if (SettingsManager.hasNewLocalVersion(this)) {
            startLocalSync()
        } else {
            setupRateDialog()
        }
        startFavoritesMigrationIfNeeded()
        // Setup listener. To get notification about background sync.
        registerSyncWorkerListener()
        // Check new application version
        startCheckVersionService()
    }

    override fun onResume() {
        super.onResume()
        // Shows progress again if a sync started before this resume is still running.
        if (Utils.isServiceRunning(this, SyncService2::class.java)) {
            showProgress(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Observe work tagged "sync". Only RUNNING state means sync is in progress.
     */
    private fun registerSyncWorkerListener() {
        WorkManager.getInstance(applicationContext)
            .getWorkInfosByTagLiveData("sync").observe(this, Observer { workInfos ->
                if (workInfos?.isNotEmpty() == true) {
                    val info = workInfos[0]
                    if (info.state == WorkInfo.State.RUNNING) {
                        showProgress(true)
                    }
                }
            })
    }

    /**
     * Start SyncService2 service.
     */
    private fun startLocalSync() {
        val intent = Intent(this, SyncService2::class.java)
        startService(intent)
    }

    /**
     * Check status of rating dialog. If it was already shown return.
     * Show rating dialog that invite user to rate application.
     */
    private fun setupRateDialog() {
        // Shown at most once: the flag is set before the dialog opens.
        if (SettingsManager.isRateDialogShown(this)) {
            return
        }
        val startCount = SettingsManager.getStartCount(this)
        // Counts 0 and 1 only increment, so the dialog appears on the third counted start, when
        // the count is 2.
        if (startCount < 2) {
            SettingsManager.incrementStartCount(this)
        } else {
            SettingsManager.setRateDialogShown(this)
            val ratingDialog = RateDialog()
            ratingDialog.show(supportFragmentManager, "dialog_rate")
        }
    }

    /**
     * Start favorites migration if it was not performed yet.
     */
    private fun startFavoritesMigrationIfNeeded() {
        if (SettingsManager.isFavoritesMigrationDone(this)) {
            return
        }
        val intent = Intent(this, FavoritesMigrationService::class.java)
        startService(intent)
    }

    /**
     * Start CheckVersionService unless the activity is finishing.
     */
    private fun startCheckVersionService() {
        // A finishing activity starts no version check.
        if (isFinishing) {
            return
        }
        // Application context, so the service holds no reference to this activity.
        val intent = Intent(applicationContext, CheckVersionService::class.java)
        startService(intent)
    }

    private fun setupProgressView() {
        progressView = bind.waiting.progressLoading
    }

    private fun setupBottomNavigation() {
        NavigationUI.setupWithNavController(
            bind.navigation,
            Navigation.findNavController(this, R.id.nav_host_fragment)
        )
        // Every bottom navigation tap goes through NavigationUI to the matching destination.
        bind.navigation.setOnNavigationItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, Navigation.findNavController(this, R.id.nav_host_fragment))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish() closes the activity even if super left it open.
        finish()
    }

    /**
     * Show/hide HomeActivity progress indicator view.
     */
    private fun showProgress(progress: Boolean) {
        if (progress) {
            bind.waiting.root.visibility = View.VISIBLE
        } else {
            // Hide progress view.
            val fadeOut = AnimationUtils.loadAnimation(this, R.anim.waiting_fade_out)
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    bind.waiting.root.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            bind.waiting.root.startAnimation(fadeOut)
        }
    }

    /**
     * MAIN thread delivery because both handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncFinishedEvent(e: SyncFinishedEvent) {
        showProgress(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncProgressEvent(e: SyncProgressEvent) {
        // Null-safe in case progress arrives before setupProgressView.
        progressView?.setProgress(e.progress)
    }
}
