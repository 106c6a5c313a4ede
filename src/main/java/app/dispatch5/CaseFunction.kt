/*
 * One function object stands in for several zero-argument lambdas. Each instance holds a kind code
 * and two captured values, and invoke casts those values to the types that kind expects before
 * running the matching body. The expanded branches do several jobs: they rebuild annotated text,
 * open a URL link, start sheet or panel coroutine tasks, cut the path out of a web URL, or store a
 * node lookup in a reference. A receiver or argument of the wrong type for its kind ends in a
 * ClassCastException.
 */
package app.dispatch5

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.inmobi.media.k_2
import com.inmobi.media.w5_2

import consumers.ValueConsumer

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import nodekeys.NodeKey

import nodequery.NodeQueries

import nodes.UiNode

import org.bidon.sdk.adapter.AdSource
import org.bidon.sdk.ads.banner.BannerView

import panels.PanelTask

import platform.UriOpener

import sheets.PanelState
import sheets.SheetState
import sheets.SheetTask
import sheets.SheetValue

import strings.TextConcat

import styledtext.AnnotationRange
import styledtext.LinkTarget
import styledtext.StyledText
import styledtext.UrlLink

import tasks.Launcher

import textlinks.LinkedTextHolder
import textlinks.TextAnnotator

import web.WebUrl

/** Function whose body is selected by [kind]. */
class CaseFunction(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : () -> Any? {

    /**
     * This constructor always selects kind 3, with the range as receiver and the opener as
     * argument; the link holder is not stored.
     */
    constructor(linkHolder: LinkedTextHolder?, range: AnnotationRange?, uriOpener: UriOpener?) : this(3, range, uriOpener)

    override fun invoke(): Any? {
        when (kind) {
            0 -> return com.inmobi.media.c_2.a(receiver as com.inmobi.media.c_2, argument as w5_2)
            1 -> return com.inmobi.media.q_2.a(receiver as android.content.Context, argument as k_2)
            2 -> {
                val holder = receiver as LinkedTextHolder?
                var text = argument as StyledText?
                if (holder != null) {
                    // Every annotator callback runs in list order against one shared annotator
                    // seeded with the holder's current text, so later callbacks see earlier
                    // changes.
                    val annotators: SnapshotStateList<*> = holder.annotators
                    val styled: StyledText?
                    if (annotators.isEmpty()) {
                        styled = holder.text
                    } else {
                        val annotator = TextAnnotator(holder.text)
                        val size = annotators.size
                        for (i in 0 until size) {
                            (annotators[i] as (Any?) -> Any?).invoke(annotator)
                        }
                        styled = annotator.styledText
                    }
                    // The result is written back even when it is null; the returned text falls
                    // back to the passed argument only in that case. With a null holder, the
                    // argument comes back unchanged.
                    holder.text = styled
                    if (styled != null) {
                        text = styled
                    }
                }
                return text
            }
            3 -> {
                val range = receiver as AnnotationRange
                val uriOpener = argument as UriOpener?
                val target = range.item as LinkTarget?
                if (target is UrlLink) {
                    try {
                        val url = target.url
                        try {
                            // A null opener throws NullPointerException here, which neither catch
                            // handles.
                            uriOpener!!.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            // The wrapped exception is caught by the outer handler, so a link with
                            // no matching activity is dropped silently.
                            throw IllegalArgumentException(TextConcat.concat("Can't open ", url, '.'), e)
                        }
                    } catch (e: IllegalArgumentException) {
                        // Links that cannot be opened are ignored.
                    }
                }
                return Unit
            }
            4 -> return BannerView.g(receiver as BannerView, argument as AdSource.Banner<*>)
            5 -> {
                val sheetState = receiver as SheetState
                val scope = argument as CoroutineScope
                // The task starts only if the confirm callback accepts PartiallyExpanded; true is
                // returned either way.
                if (sheetState.dragState.confirmValueChange.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    Launcher.launch(scope, null, null, SheetTask(sheetState, null, 7), 3)
                }
                return true
            }
            6 -> {
                val scope = receiver as CoroutineScope
                val panelState = argument as PanelState
                // Unlike kind 5, the panel task is launched with no confirmation check.
                Launcher.launch(scope, null, null, PanelTask(panelState, null, 0), 3)
                return true
            }
            7 -> {
                (receiver as ValueConsumer).consume(argument)
                return Unit
            }
            8 -> {
                val segments = receiver as ArrayList<*>
                val webUrl = argument as WebUrl
                val url = webUrl.url
                // An empty segment list yields an empty string whatever the URL is.
                if (!segments.isEmpty()) {
                    // Path starts at the first '/' after "scheme://".
                    val pathStart = url.indexOf('/', webUrl.scheme.name.length + 3)
                    // A URL with no slash after the host returns an empty string.
                    if (pathStart != -1) {
                        val pathEnd = url.indexOfAny(charArrayOf('?', '#'), pathStart)
                        if (pathEnd == -1) {
                            return url.substring(pathStart)
                        }
                        return url.substring(pathStart, pathEnd)
                    }
                }
                return ""
            }
            else -> {
                (receiver as Ref.ObjectRef<Any?>).element = NodeQueries.find(argument as UiNode, NodeKey.DEFAULT)
                // Any kind outside 0 to 8 lands here and stores the lookup result into the
                // reference.
                return Unit
            }
        }
    }
}
