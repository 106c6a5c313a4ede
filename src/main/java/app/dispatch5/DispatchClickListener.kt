/*
 * Routes a view click to one of 29 branches, picked by the integer type given at construction, and
 * casts the captured target to the class that branch expects. A single listener class can serve
 * many unrelated views this way, but the creator must pair each target with its matching code: a
 * mismatch is only detected at click time, as a ClassCastException. Most branches hand the target
 * and view to a static helper on a library class. The inline branches reset player track
 * selections, toggle a refresher, open settings submenus, start overflow animations, launch
 * billing from a consent dialog or show a privacy sheet. Any type outside 0–27, negative values
 * included, reaches the privacy-sheet branch.
 */
package app.dispatch5

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.inmobi.media.C3
import com.inmobi.media.Em
import com.inmobi.media.Fm
import com.inmobi.media.O3
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.taurusx.tax.w.a.o_2
import com.yandex.div.internal.widget.SelectView
import com.yandex.div.internal.widget.SwitchView
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper
import app.ui.ControlsLayout
import app.coroutines.CommandPlayer
import ep.ClosePath
import ep.ClosePathBuilder
import app.view.ContextHolder
import io.bidmachine.PrivacySheetData
import io.bidmachine.media3.ui.R
import kotlin.jvm.internal.z_2
import net.jalvovia.DialogContexts
import net.pubnative.lite.sdk.models.NativeAd
import po.PlayerImpl
import app.dialog.TermsConsentDialogFragment
import billing.BillingUtils
import tq.MraidView
import tq.TrackAdapter
import tq.ViewRefresher
import yads.rb
import yads.s61

// Forwards a click to one of several handlers, selected by type.
class DispatchClickListener(
    val target: Any?,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // No branch checks that the target matches its code; each cast is unconditional, so a
        // wrong pairing throws on the first click rather than when the listener is created.
        when (type) {
            0 -> C3.a(target as C3, view)
            1 -> Em.a(target as Fm, view)
            2 -> O3.a(target as O3, view)
            3 -> (target as NativeAd).onNativeClick(view)
            4 -> {
                // The host activity is read while the dialog is still attached and is cast to a
                // nullable type, so a detached fragment passes null to launch instead of failing
                // the cast; dismissal comes only after the launch call returns.
                val dialog = target as TermsConsentDialogFragment
                BillingUtils.launch(dialog.activity as AppCompatActivity?)
                dialog.dismiss()
            }
            5 -> rb.a(target as rb, view)
            6 -> s61.a(target as s61, view)
            7 -> ComponentButton.a(target as ComponentButton, view)
            8 -> ComponentFrameLayout.a(target as ComponentFrameLayout, view)
            9 -> ComponentGridView.a(target as ComponentGridView, view)
            10 -> ComponentHorizontalScrollView.a(target as ComponentHorizontalScrollView, view)
            11 -> ComponentImageView.a(target as ComponentImageView, view)
            12 -> ComponentInduceClickView.a(target as ComponentInduceClickView, view)
            13 -> ComponentLinearLayout.a(target as ComponentLinearLayout, view)
            14 -> ComponentListView.a(target as ComponentListView, view)
            15 -> ComponentRelativeLayout.a(target as ComponentRelativeLayout, view)
            16 -> ComponentScrollView.a(target as ComponentScrollView, view)
            17 -> ComponentTextView.a(target as ComponentTextView, view)
            18 -> ComponentWebView.a(target as ComponentWebView, view)
            19 -> {
                val refresher = target as ViewRefresher
                // Each click inverts the current value through the setter, so two clicks restore
                // the original state.
                refresher.setToggled(!refresher.toggled)
            }
            20 -> {
                val trackSelectionView = target as TrackAdapter
                val playerView = trackSelectionView.owner
                val currentPlayer = playerView.player
                // Command 29 is checked before any track parameters are touched. With no player,
                // or one that does not report support, the click does nothing and the settings
                // window stays open. The cast also requires any non-null player to be a
                // CommandPlayer.
                if (currentPlayer != null && (currentPlayer as CommandPlayer).supports(29)) {
                    val parameters = (playerView.player as PlayerImpl).trackParameters()
                    val player = playerView.player
                    val builder = ClosePathBuilder(parameters)
                    // Track type 1 is cleared of overrides and re-enabled, so selection returns to
                    // automatic.
                    builder.clearTrackType(1)
                    builder.enableTrackType(1)
                    val newParameters = ClosePath(builder)
                    (player as PlayerImpl).applyTrackParameters(newParameters)
                    val settingsAdapter = playerView.settingsAdapter
                    val autoText = playerView.resources.getString(R.string.exo_track_selection_auto)
                    // Subtext slot 1 of the settings adapter gets the localized automatic label,
                    // so the settings row shows the reset as soon as the window is reopened.
                    settingsAdapter.subtexts[1] = autoText
                    playerView.settingsWindow.dismiss()
                }
            }
            21 -> {
                val mraidView = target as MraidView
                val holder = mraidView.owner
                // The clicked row's adapter position selects the submenu: row 0 shows the options
                // adapter and row 1 the track adapter, both anchored to the holder's anchor view.
                // Any other position, negative ones included, only closes the settings window.
                val item = mraidView.bindingAdapterPosition
                val mediaView = holder.anchorView
                when (item) {
                    0 -> holder.showMenu(holder.optionsAdapter, mediaView)
                    1 -> holder.showMenu(holder.trackAdapter, mediaView)
                    else -> holder.settingsWindow.dismiss()
                }
            }
            22 -> {
                val trackSelectionView = target as TrackAdapter
                val playerView = trackSelectionView.owner
                val currentPlayer = playerView.player
                if (currentPlayer != null && (currentPlayer as CommandPlayer).supports(29)) {
                    val parameters = (playerView.player as PlayerImpl).trackParameters()
                    val player = playerView.player
                    val builder = ClosePathBuilder(parameters)
                    // Unlike case 20, this branch leaves the settings adapter's subtexts
                    // unchanged. It clears type 3 overrides, sets the role flags, empties the
                    // preferred languages and turns off undetermined-language selection before
                    // rebuilding the parameters.
                    builder.clearTrackType(3)
                    builder.roleFlags = -3
                    builder.setLanguages(arrayOf())
                    builder.selectUndetermined = false
                    val newParameters = ClosePath(builder)
                    (player as PlayerImpl).applyTrackParameters(newParameters)
                    playerView.settingsWindow.dismiss()
                }
            }
            23 -> {
                val playerControlView = target as ControlsLayout
                // The interaction is reported first, for every click, even when the view id
                // matches neither overflow button.
                playerControlView.onUserInteraction()
                // Only the show and hide overflow ids start an animator, so any other view routed
                // to this listener just counts as user interaction.
                if (view.id == R.id.exo_overflow_show) {
                    playerControlView.showAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    playerControlView.hideAnimator.start()
                }
            }
            24 -> o_2.a(target as o_2, view)
            25 -> SelectView.c(target as SelectView, view)
            26 -> SwitchView.a(target as SwitchView, view)
            27 -> OverflowMenuWrapper.a(target as OverflowMenuWrapper, view)
            else -> {
                val data = target as PrivacySheetData
                val activityRef = ContextHolder.activityRef
                // The dialog context comes from the clicked view's context together with the view
                // itself, and it is passed to z_2.K together with the privacy-sheet parameters
                // held by the target.
                val context: Context = DialogContexts.findDialogContext(view.context, view)
                z_2.K(context, data.privacySheetParams)
            }
        }
    }
}
