/*
 * Runs the settings screen: it labels each row, opens a store review page or a feedback mail
 * chooser, and binds two switches to SettingsManager. The list-mode switch only stores its state.
 * The dark-theme switch stores its state and then sets the app-wide night mode, and themeValue
 * filters out repeats of the same value.
 */
package com.lannedor.transport.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment

import com.lannedor.transport.R
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.databinding.FragmentSettingsBinding
import com.lannedor.transport.event.PaymentEvent
import com.lannedor.transport.util.SettingsManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class SettingsFragment : Fragment() {
    private lateinit var bind: FragmentSettingsBinding
    /**
     * Dark-theme value last stored or applied; switchDarkTheme compares against it to tell a real
     * change from a repeat.
     */
    private var themeValue = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = FragmentSettingsBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        TransportApplication.trackAnalytics("SettingsFragment")
        setupViews(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        hideNoAdsIfNecessary()
        // Registered here and unregistered in onPause, so payment events reach the fragment only
        // while it is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        Timber.d("@@@ SETUP!!!")

        setupTextView(bind.headerPref.root, R.string.settings_preferences)
        setupTextView(bind.review.root, R.string.settings_review)
        setupTextView(bind.feedback.root, R.string.settings_feedback)
        setupTextView(bind.switchListMode.root, R.string.settings_list_mode)
        setupTextView(bind.switchDarkTheme.root, R.string.settings_dark_theme)

        bind.review.root.setOnClickListener { startReview() }
        bind.feedback.root.setOnClickListener { startFeedback() }

        val switchItem = bind.switchListMode.switchItem
        val listMode = SettingsManager.isTransportListViewGrid(context)
        switchItem.isChecked = listMode
        // Each toggle is written straight to settings; route lists read the mode only when their
        // view is set up.
        switchItem.setOnCheckedChangeListener { buttonView, isChecked -> switchListMode(isChecked) }

        val darkThemeSwitch = bind.switchDarkTheme.switchItem
        val darkTheme = SettingsManager.isDarkTheme(context)

        // the stored value, which a theme change writes before it recreates the activity
        themeValue = darkTheme
        // Set before the listener is attached below, so this initial value does not trigger
        // switchDarkTheme.
        darkThemeSwitch.isChecked = darkTheme

        darkThemeSwitch.setOnCheckedChangeListener { buttonView, isChecked -> switchDarkTheme(darkThemeSwitch, isChecked) }
    }

    private fun startBilling() {
        if (activity != null && !((activity) as Activity).isFinishing) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentEvent(e: PaymentEvent) {
        hideNoAdsIfNecessary()
    }

    private fun hideNoAdsIfNecessary() {
    }

    private fun switchDarkTheme(switchTheme: Switch, value: Boolean) {
        // A call with the value already recorded is no change, so the switch is reset from the
        // stored setting instead. Example: themeValue true and value true re-reads the setting and
        // rechecks the switch, while value false stores false and applies MODE_NIGHT_NO.
        if (themeValue == value) {
            themeValue = SettingsManager.isDarkTheme(context)
            switchTheme.isChecked = themeValue
            return
        }

        // Stored before the night mode changes, so the activity recreated by setDefaultNightMode
        // reads the new value in setupViews.
        SettingsManager.setDarkTheme(requireActivity(), value)
        themeValue = value
        val mode = if (value) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    private fun switchListMode(value: Boolean) {
        SettingsManager.setTransportListView(requireActivity(), value)
    }

    private fun setupTextView(view: View?, text: Int) {
        // Sets the text of the row's child with id text; a null view or a row without that child
        // is left unchanged.
        view?.findViewById<TextView>(R.id.text)?.text = getString(text)
    }

    private fun startFeedback() {
        val mail = Intent(Intent.ACTION_SEND)
        mail.type = "text/html"

        val email = arrayOf(resources.getString(R.string.support_email))
        mail.putExtra(Intent.EXTRA_EMAIL, email)
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
        startActivity(Intent.createChooser(mail, getString(R.string.settings_feedback)))
    }
    private fun startReview() {
        startActionView(R.string.play_store_url)
    }

    private fun startActionView(urlId: Int) {
        // The package name fills the format argument of play_store_url to build the store page
        // link.
        val url = resources.getString(urlId, "com.lannedor.transport.tallin")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
