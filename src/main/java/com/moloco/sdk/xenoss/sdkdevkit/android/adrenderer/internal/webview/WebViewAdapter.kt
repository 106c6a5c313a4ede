/*
 * Two overloads curry a view-building function into a (Context) -> View and differ in how the
 * close and shown callbacks are wrapped and in the replay flag. A third overload binds text
 * arguments to a prepared SQLite statement and maps each result row to a TimePack.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.compose.ui.unit.Dp
import androidx.sqlite.SQLiteConnection

import com.lannedor.transport.data.TimePack
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.OnShownAction

import kotlinx.coroutines.flow.MutableStateFlow

import v3.ListConverter

/**
 * Wraps onClose in CanCloseAction with 2, passes onCloseOrSkipButtonShown unwrapped and sets
 * replay to false. The first two overloads differ only in the order of their last three
 * parameters, so a positional call picks one by where renderConfig sits.
 */
fun WebViewAdapter(
    content: (Context, WebView, Int, MutableStateFlow<Boolean>, (Any?) -> Unit, () -> Unit, () -> Unit, AdRenderConfig?, Dp, Boolean) -> View,
    webView: WebView,
    closeDelayMs: Int,
    canClose: MutableStateFlow<Boolean>,
    onButtonRendered: (Any?) -> Unit,
    onCloseOrSkipButtonShown: () -> Unit,
    renderConfig: AdRenderConfig?,
    onClose: () -> Unit,
): (Context) -> View = { context: Context ->
    content(
        context,
        webView,
        closeDelayMs,
        canClose,
        onButtonRendered,
        CanCloseAction(canClose, onClose, 2),
        onCloseOrSkipButtonShown,
        renderConfig,
        Dp(FullscreenDefaults.buttonSize),
        false,
    )
}

/**
 * Wraps onClose with 3 and the shown callback in OnShownAction with 3, and passes replay true.
 */
fun WebViewAdapter(
    content: (Context, WebView, Int, MutableStateFlow<Boolean>, (Any?) -> Unit, () -> Unit, () -> Unit, AdRenderConfig?, Dp, Boolean) -> View,
    webView: WebView,
    closeDelayMs: Int,
    canClose: MutableStateFlow<Boolean>,
    onButtonRendered: (Any?) -> Unit,
    renderConfig: AdRenderConfig?,
    onClose: () -> Unit,
    onCloseOrSkipButtonShown: () -> Unit,
): (Context) -> View = { context: Context ->
    content(
        context,
        webView,
        closeDelayMs,
        canClose,
        onButtonRendered,
        CanCloseAction(canClose, onClose, 3),
        OnShownAction(3, onCloseOrSkipButtonShown),
        renderConfig,
        Dp(FullscreenDefaults.buttonSize),
        true,
    )
}

fun WebViewAdapter(
    sql: String,
    firstValue: String,
    secondValue: String,
    thirdValue: String,
    fourthValue: String,
    values: List<String>,
    valuesCount: Int,
    extraValues: List<String>,
): (SQLiteConnection) -> List<TimePack> = { connection ->
    val statement = connection.prepare(sql)
    try {
        statement.bindText(1, firstValue)
        statement.bindText(2, secondValue)
        statement.bindText(3, thirdValue)
        statement.bindText(4, fourthValue)

        // Both lists are bound after the four fixed arguments, the second one after valuesCount slots.
        var index = 5
        for (value in values) {
            statement.bindText(index, value)
            index++
        }

        // Example: with valuesCount 3 and three values, values take slots 5, 6 and 7, and
        // extraValues start at slot 8.
        var extraIndex = valuesCount + 5
        for (value in extraValues) {
            statement.bindText(extraIndex, value)
            extraIndex++
        }

        val result = ArrayList<TimePack>()
        // Each step advances one row. Column 0 is read as a Long and narrowed to Int, and SQL NULL
        // in column 1 or 2 reaches ListConverter as null; the third TimePack argument is always
        // null.
        while (statement.step()) {
            val id = statement.getLong(0).toInt()
            val first = ListConverter.fromString(if (statement.isNull(1)) null else statement.getText(1))
            val second = ListConverter.fromString(if (statement.isNull(2)) null else statement.getText(2))
            result.add(TimePack(id, first, null, second))
        }
        result
    } finally {
        // Runs even if binding or stepping throws, so the statement is closed on every path.
        statement.close()
    }
}
