/*
 * Builds the settings screen in Jetpack Compose: a themed header image, a preferences section with
 * two switches, an optional remove-ads block, and two tappable action rows. SettingsScreen
 * combines the caller's event callback and the action object from LocalAppActions into a
 * remembered SettingsEventHandler, then passes it with the UI state to settingsContent.
 * settingsContent reads flags from SettingsUiState and binds each row to a method reference on
 * that handler, so every tap or toggle goes back through it. The rows take their colours from
 * LocalTransportColors and end with a divider dividerThickness dp thick.
 */
package app.dispatch

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.routes.LocalRoutesViewModel as LocalAppActions
import app.transport.theme.LocalTransportColors
import com.lannedor.transport.tallin.R

/**
 * Stored as a plain Float and turned into dp with .dp at each divider, so 0.25f gives a quarter-dp
 * hairline used by every divider in this screen.
 */
val dividerThickness = 0.25f

/**
 * Shows the centred promotional text and a purchase-coloured button, and passes onClick straight
 * to the Button.
 */
@Composable
fun noAdsSection(onClick: OnClick, @SuppressLint("ModifierParameter") modifier: Modifier = Modifier) {
    val colors = LocalTransportColors.current
    val fullText = stringResource(R.string.no_ads_special_text)
    Column(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 16.dp), horizontalAlignment = Alignment.CenterHorizontally)
    {
        Text(fullText, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.height(14.dp))
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(colorResource(R.color.purchase_button))
        ) {
            Text(stringResource(R.string.remove_ads_button))
        }
    }
    // Emitted after the padded Column rather than inside it, so the divider lands in the caller's
    // layout without the 16 dp horizontal padding.
    Divider(color = colors.divider, thickness = dividerThickness.dp)
}

/**
 * Shows a section heading as a full-width band. The background is applied before the padding, so
 * the container colour also covers the padded area around the text.
 */
@Composable
fun sectionTitle(text: String, @SuppressLint("ModifierParameter") modifier: Modifier = Modifier) {
    val colors = LocalTransportColors.current
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text,
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.containerBackground)
                .padding(start = 16.dp, top = 19.dp, end = 16.dp, bottom = 8.dp),
            color = colors.listItemTextSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Divider(color = colors.divider, thickness = dividerThickness.dp)
    }
}

/**
 * The outer Box fills the available space with containerBackground, so any area below a short
 * scrolling Column shows that colour. The Column itself uses the regular background.
 */
@Composable
fun settingsContent(uiState: SettingsUiState, onEvent: SettingsEventHandler,
                    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,) {
    val scrollState = rememberScrollState()
    val colors = LocalTransportColors.current
    Box(modifier = modifier
        .fillMaxSize()
        .background(colors.containerBackground)) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .background(colors.background)) {
            // Fixed 192 dp band. settingsHeader is given fillMaxSize, so the image is sized to
            // this box, aligned to its bottom centre.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(192.dp)
                    .background(colors.headerBackground),
                contentAlignment = Alignment.BottomCenter,
            ) {
                settingsHeader(uiState.isDarkTheme, Modifier.fillMaxSize())
            }
            sectionTitle(stringResource(R.string.settings_preferences))
            settingsSwitchItem(
                text = stringResource(R.string.settings_dark_theme),
                checked = uiState.isDarkTheme,
                onCheckedChange = onEvent::onThemeToggle,
                testTag = "settings_dark_theme_switch",
            )
            settingsSwitchItem(
                text = stringResource(R.string.settings_list_mode),
                checked = uiState.isGridMode,
                onCheckedChange = onEvent::onGridToggle,
                testTag = "settings_list_mode_switch",
            )
            // Gap between the preferences rows and the rest of the list, painted in
            // containerBackground so it reads as a separator rather than list content.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(22.dp)
                .background(colors.containerBackground))
            Divider(color = colors.divider, thickness = dividerThickness.dp)
            // The remove-ads block, including its trailing divider, is left out entirely when
            // showRemoveAds is false. The review and feedback rows then follow the spacer divider
            // directly.
            if (uiState.showRemoveAds) {
                noAdsSection(onEvent::onRemoveAdsClick)
            }
            settingsActionItem(stringResource(R.string.settings_review), onEvent::onReviewClick)
            settingsActionItem(stringResource(R.string.settings_feedback), onEvent::onFeedbackClick)
        }
    }
}

/**
 * Hosts a classic ImageView. The factory creates it once per composition. The update lambda sets
 * the drawable chosen from isDarkTheme, and it runs again on recomposition, so switching theme
 * replaces the image without recreating the view.
 */
@Composable
fun settingsHeader(isDarkTheme: Boolean, @SuppressLint("ModifierParameter") modifier: Modifier = Modifier) {
    val headerRes = if (isDarkTheme) R.drawable.settings_header_dark else R.drawable.settings_header
    AndroidView(
        factory = { context -> ImageView(context) },
        modifier = modifier,
        update = { it.setImageResource(headerRes) },
    )
}

@Composable
fun SettingsScreen(
    uiState: SettingsUiState,
    onEvent: (SettingsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val appActions = LocalAppActions.current
    // Keyed on both appActions and onEvent, so a new handler is built only when one of them
    // changes. Otherwise the same instance survives recomposition, and the method references bound
    // to it stay the same.
    val handler = remember(appActions, onEvent) { SettingsEventHandler(onEvent, appActions) }

    settingsContent(uiState, handler, modifier)
}

/**
 * A 48 dp row whose whole Box is clickable, not just the text, followed by a hairline divider.
 */
@Composable
fun settingsActionItem(text: String, onClick: OnClick, @SuppressLint("ModifierParameter") modifier: Modifier = Modifier) {
    val colors = LocalTransportColors.current
    Column(modifier = modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = text,
                color = colors.listItemTextPrimary,
                fontSize = 15.sp,
                modifier = Modifier.padding(start = 16.dp)
            )
        }
        Divider(color = colors.divider, thickness = dividerThickness.dp)
    }
}

/**
 * A 64 dp row with the label taking the remaining width through weight(1f), which pushes the
 * Switch to the end. testTag has no default, so every caller must pass one. An empty string skips
 * the tag.
 */
@Composable
fun settingsSwitchItem(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit,
                       @SuppressLint("ModifierParameter") modifier: Modifier = Modifier, testTag: String) {
    val colors = LocalTransportColors.current
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .then(if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
            )
            // The empty thumbContent lambda means no icon is drawn in the thumb. The tracks use
            // the thumb colours at 50% alpha, and the unchecked border is transparent.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                thumbContent = {},
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colorScheme.primary,
                    checkedTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                    uncheckedThumbColor = colors.switchUncheckedThumb,
                    uncheckedTrackColor = colors.switchUncheckedTrack.copy(alpha = 0.5f),
                    uncheckedBorderColor = Color.Transparent,
                ),
                modifier = Modifier.padding(end = 16.dp)
            )
        }
        Divider(color = colors.divider, thickness = dividerThickness.dp)
    }
}
