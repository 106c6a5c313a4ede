package app.dispatch

import actions.HomeActions
import android.content.Intent
import android.net.Uri
import com.lannedor.transport.tallin.R

typealias OnClick = () -> Unit

/**
 * The settings screen's clicks: switches and remove-ads go to onEvent (the view model), review and
 * feedback open intents through the home actions' context. Branches 24-26 of the merged
 * NativeAdActionDispatcher, moved here.
 */
class SettingsEventHandler(val onEvent: (SettingsUiEvent) -> Unit, val navigator: HomeActions) {
    /**
     * The new value goes through as given; the handler keeps no state of its own.
     */
    fun onThemeToggle(isDark: Boolean) = onEvent(SettingsUiEvent.ToggleTheme(isDark))

    fun onGridToggle(isGrid: Boolean) = onEvent(SettingsUiEvent.ToggleGridMode(isGrid))

    fun onRemoveAdsClick() {
            this.onEvent.invoke(SettingsUiEvent.PurchaseRemoveAds)
    }

    fun onReviewClick() {
            this.let { settingsEventHandler ->
                settingsEventHandler.navigator.let { navigator ->
                    val geOpenPlayMarketUrl = navigator.context.getString(R.string.play_store_url, navigator.context.packageName)
                    val geMarketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(geOpenPlayMarketUrl))
                    // CATEGORY_BROWSABLE limits targets to apps that accept links from a browser,
                    // and the chooser lets the user pick one.
                    geMarketIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With no app able to take the link, the chooser shows its empty message
                    // instead of throwing ActivityNotFoundException.
                    navigator.context.startActivity(
                        Intent.createChooser(geMarketIntent, null)
                    )
                }
            }
    }

    fun onFeedbackClick() {
            this.let { settingsEventHandler ->
                settingsEventHandler.navigator.let { navigator ->
                    val sendIntent = Intent(Intent.ACTION_SEND).apply {
                        // EXTRA_EMAIL takes an array of addresses, here a single one read from
                        // resources.
                        type = "text/html"
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(navigator.context.getString(R.string.support_email)))
                        putExtra(Intent.EXTRA_SUBJECT, navigator.context.getString(R.string.feedback_subject))
                    }

                    // The chooser's title is the settings_feedback string, and the user picks the
                    // mail app from it.
                    navigator.context.startActivity(
                        Intent.createChooser(
                            sendIntent,
                            navigator.context.getString(R.string.settings_feedback)
                        )
                    )
                }
            }
    }
}
