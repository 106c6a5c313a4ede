/*
 * Routes a view click to one of sixteen numbered handlers, chosen by kind, or to a fallback for
 * any other kind, so one listener class can stand in for many separate lambdas. Each instance
 * holds a captured receiver and one captured value. onClick casts both to the types its kind
 * expects and forwards them, usually along with the clicked view. Two branches instead open a
 * full-screen video activity that resumes from the current playback position. The kind must match
 * the runtime types of target and argument, because every branch casts without checking.
 */
package app.events

import android.app.Activity
import android.content.Intent
import android.view.TextureView
import android.view.View
import com.appodeal.ads.utils.Log

class ClickDispatcher2(
    val kind: Int,          // which original listener this replaces
    val target: Any,        // the receiver the lambda captured
    val argument: Any,      // the second captured local
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Branch order here does not matter: kind 3 sits after 15 but is matched by value. A kind
        // paired with the wrong target or argument type fails with ClassCastException at the
        // casts, before any handler code runs.
        when (kind) {
            0 -> (target as com.my.target.g_2).a(
                argument as com.my.target.common.menu.MenuAction, view,
            )

            1 -> (target as com.my.target.p8_2).a(
                argument as com.my.target.m8_2, view,
            )

            2 -> (target as com.my.target.pb_2).a(
                argument as com.my.target.m8_2, view,
            )

            // Kinds 4, 6, 7, 9, 10 and 11 call a static method and pass the receiver as its first
            // parameter, rather than invoking a method on it.
            4 -> com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout.b(
                target as com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout,
                argument as android.widget.RadioButton, view,
            )

            // Unlike the other handlers, this one ignores the clicked view and forwards only the
            // captured string, through the receiver's b field.
            5 -> (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2).b.a(
                argument as String,
            )

            6 -> com.yandex.div.core.view2.divs.DivActionBinder.a(
                target as com.yandex.div.json.expressions.Expression<*>,
                argument as com.yandex.div.core.view2.BindingContext, view,
            )

            7 -> com.inmobi.media.Nj.a(
                target as com.inmobi.media.Nj,
                argument as com.inmobi.media.ads.network.inmobiJson.model.Image, view,
            )

            8 -> (target as com.vallania.sdk.base.common.pop.a_2).a(
                argument as android.content.Context, view,
            )

            9 -> yads.i82.a(
                target as yads.i82,
                argument as android.widget.CheckBox, view,
            )

            10 -> yads.n0_2.a(
                target as yads.n0_2,
                argument as yads.u90, view,
            )

            11 -> yads.pb_2.a(
                target as yads.pb_2,
                argument as yads.r90, view,
            )

            12 -> (target as com.vallania.sdk.flow.components.endcard.b_2).a(
                argument as com.vallania.sdk.base.network.AdResponse, view,
            )

            13 -> (target as com.vallania.sdk.flow.components.endcard.c_2).a(
                argument as com.vallania.sdk.base.network.AdResponse, view,
            )

            14 -> (target as com.vallania.sdk.flow.components.endcard.i_2).a(
                argument as com.vallania.sdk.base.network.AdResponse, view,
            )

            15 -> (target as com.vallania.sdk.flow.components.helper.d_2).a(
                argument as com.vallania.sdk.base.network.AdResponse, view,
            )

            3 -> {
                val source = target as com.appodeal.ads.adapters.iab.unified.g_2
                val view2 = argument as TextureView
                Log.log("MediaView", "Video", "clicked")
                // The static field and g are set before any early return, so they change even when
                // no video file is found below.
                com.appodeal.ads.adapters.iab.unified.g_2.u = source
                source.g = true
                // The resume position is taken only when d() holds and the player reports playing;
                // a null player or null position gives 0. For example, playing at 4200 ms sends
                // seekTo 4200, while paused sends 0.
                val positionMs =
                    if (source.d() && source.l?.isPlaying == true) source.l?.currentPosition ?: 0 else 0
                // f() runs before the uri check, so it is called even when the method then returns
                // without starting the activity.
                source.f()
                val videoData = source.b
                val uri = videoData?.localUri?.path ?: return
                val context = view2.context
                val intent =
                    Intent(context, com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity::class.java).apply {
                        putExtra("com.appodeal.ads.fileUri", uri)
                        putExtra("com.appodeal.ads.seekTo", positionMs)
                        // The flag is added unconditionally here and startActivity is not wrapped,
                        // so a failure to start propagates out of onClick, unlike in the fallback
                        // branch.
                        addFlags(268435456)
                    }
                context.startActivity(intent)
            }

            else -> {
                // Handles every kind not listed above, including negative values and anything
                // above 15.
                val source = target as yq.c_2
                val view2 = argument as TextureView
                // These three early returns come before logging and before any state change, so a
                // missing video, path or player leaves the source untouched.
                val videoData = source.c ?: return
                val uri = (videoData as vq.f_2).m?.path ?: return
                val player = source.j_2 ?: return
                mn.a_2.d("Video has been clicked")
                yq.c_2.D = source
                source.v = true
                // Same rule as kind 3: the position is used only while e() holds and the player is
                // playing, otherwise 0.
                val positionMs = if (source.e() && player.isPlaying) player.currentPosition else 0
                source.f()
                val intent =
                    Intent(view2.context, io.bidmachine.nativead.view.VideoPlayerActivity::class.java).apply {
                        putExtra("io.bidmachine.fileUri", uri)
                        putExtra("io.bidmachine.seekTo", positionMs)
                    }
                val startContext = view2.context
                try {
                    // a non-activity context needs a new task to start an activity
                    if (startContext !is Activity) {
                        intent.addFlags(268435456)
                    }
                    startContext.startActivity(intent)
                } catch (e: Throwable) {
                    // Any throwable from starting the activity is passed to the logger and does
                    // not propagate out of onClick.
                    mn.a_2.i(e)
                }
            }
        }
    }

}
