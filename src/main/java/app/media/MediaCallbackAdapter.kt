/*
 * Adapts many unrelated callback interfaces onto one object that holds an int kind and a single
 * target, both chosen by the constructor. Most callbacks cast target to the type they need, so a
 * caller must pair each constructor with only the callbacks that match its target. A mismatched
 * call throws ClassCastException. MRAID view events update the interstitial's flags and then reach
 * its listener. Other paths parse box-framed cue bytes, relay MediaView video results, pass
 * rendering task lists or failures on, and hand network responses to an Executor.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.SparseArray

import aderrors.AdError

import androidx.recyclerview.widget.f_2

import audio.AudioEventTask
import audio.PlayerConfig

import browser.LineToAbsolute

import com.applovin.impl.r8_2
import com.appodeal.ads.n3_2
import com.mbridge.msdk.dycreator.baseview.a_2
import com.verve.ng.sdk.NextGenError

import cue.Cue
import cue.CueBuilder

import diagnostics.Diagnostics

import eventdata.EventData

import events.TrackerEvent

import executors.HandlerExecutor

import failures.FailureHandler

import http.ArcToRelative
import http.NetRequest
import http.SmoothQuadToAbsolute

import io.bidmachine.protobuf.rendering.RenderingTaskPermission

import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executor

import kotlin.jvm.internal.z_2

import listeners.ErrorListener

import logging.Logger

import mraid.AdView2
import mraid.AdViewListener
import mraid.MraidInterstitial
import mraid.MraidInterstitialListener
import app.mraid2.MraidLogs

import nativead.MediaView

import nativemedia.NativeMediaDataImpl

import netcall.NetworkCallback
import netcall.RequestFailure

import network.RequestHolder

import privacy.PrivacySheet

import providers.DefaultProviders
import providers.FallbackProviders
import providers.ProviderSource

import renderconfig.RenderingConfig

import request.RequestCallback

import results.ResultCallback

import signal.SignalListener
import signal.SignalLog

import subtitle.ClosePath
import subtitle.CueSubtitle
import subtitle.ParseOptions
import subtitle.TimedCues

import tasks.TaskListCallback

import app.media2.StubMediaHandler

import util.LineToRelative
import util.MediaUtils
import util.MoveToAbsolute
import util.ValueConsumer

import vast.VastRequest

class MediaCallbackAdapter : ClosePath, ErrorListener, SignalListener, AdViewListener, NetworkCallback, ArcToRelative, ResultCallback {

		/**
		 * Fixed by the constructor. Only onError reads it: kind 4 sends the exception to a
		 * RequestHolder's callback, and any other kind sends it to a FailureHandler.
		 */
		@JvmField
		val kind: Int
		/**
		 * Nullable and reassignable; its runtime type decides which callbacks can run without a
		 * cast failure.
		 */
		@JvmField
		var target: Any? = null

		/**
		 * Kind 21. The target is a HandlerExecutor built from the given handler, with 2 as its
		 * first argument.
		 */
		constructor(handler: Handler?) {
			kind = 21
			target = HandlerExecutor(2, handler)
		}

		constructor(provider: ProviderSource?) {
			kind = 20
			val defaults = DefaultProviders.shared
			val fallback = FallbackProviders.shared
			this.target = provider
		}

		/**
		 * Kind 18. The config is kept only as the target.
		 */
		constructor(config: RenderingConfig) {
			kind = 18
			target = config
		}

		/**
		 * Kind 3. Only the stub becomes the target, and onFailure checks it for null.
		 */
		constructor(name: String?, stub: StubMediaHandler?) {
			kind = 3
			target = stub
		}

		/**
		 * Lets a caller choose any kind and target pair, for example kind 4 with a RequestHolder
		 * so onError reaches its RequestCallback.
		 */
		constructor(target: Any?, kind: Int) {
			this.kind = kind
			this.target = target
		}

		/**
		 * Holds the context weakly, so this adapter alone does not keep it from being garbage
		 * collected.
		 */
		constructor(context: Context?) {
			kind = 12
			target = WeakReference(context)
		}

		/**
		 * Kind 17. onNetworkError and onSuccess(Any?) both cast the target to this callback.
		 */
		constructor(callback: TaskListCallback) {
			kind = 17
			target = callback
		}

		/**
		 * Kind 7 gets EventData(10) and kind 14 an empty SparseArray. Any other kind gets a fresh
		 * MoveToAbsolute buffer, which parseCues needs as its target.
		 */
		constructor(kind: Int) {
			this.kind = kind
			when (kind) {
				7 -> target = EventData(10)
				14 -> target = SparseArray<Any>()
				else -> target = MoveToAbsolute()
			}
		}

		constructor(kind: Int, arg: Boolean){
			this.kind = kind
		}

		override fun getKind(): Int {
			return 2
		}

		/**
		 * Like the other MRAID view callbacks, this logs, casts the target to MraidInterstitial,
		 * and forwards only if a listener is set.
		 */
		override fun onOpenPrivacySheet(paramView: AdView2?, paramString: PrivacySheet) {
			MraidLogs.logDebug(
				"MraidInterstitial",
				"ViewListener - onOpenPrivacySheet (%s)",
				paramString.toString()
			)
			val c = target as MraidInterstitial
			val listener: MraidInterstitialListener? = c.listener
			listener?.onOpenPrivacySheet(c, paramString)
		}

		override fun onPlayVideo(paramView: AdView2?, paramString: String?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onPlayVideo (%s)", paramString)
			val c = target as MraidInterstitial
			val listener: MraidInterstitialListener? = c.listener
			listener?.onPlayVideo(c, paramString)
		}

		/**
		 * Reads size-prefixed boxes from sampleData between offset and offset + size. Each box's
		 * 4-byte size counts its own 8-byte header, and a 4-byte type follows the size. Each vttc
		 * box becomes exactly one Cue, other boxes are skipped, and every cue goes out in a single
		 * TimedCues.
		 */
		override fun parseCues(
			sampleData: ByteArray,
			offset: Int,
			size: Int,
			outputOptions: ParseOptions,
			output: ValueConsumer<TimedCues>
		) {
			val buffer = target as MoveToAbsolute
			// Limits reading to offset + size and then starts at offset, so bytesLeft counts only
			// this sample's bytes.
			buffer.reset(sampleData, offset + size)
			buffer.setPosition(offset)
			val cues: MutableList<Cue> = ArrayList()
			while (buffer.bytesLeft() > 0) {
				// Rejects a trailing fragment shorter than a full 8-byte header.
				MediaUtils.checkArgument(buffer.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
				var boxSize = buffer.readInt()
				val boxType = buffer.readInt()
				// 'vttc' box
				if (boxType == 1987343459) {
					// The size includes the header already read, so a 40-byte vttc box leaves 32
					// bytes of child boxes.
					boxSize -= 8
					var cueText: CharSequence? = null
					var timedCueBuilder: CueBuilder? = null
					// Children are framed the same way; the loop ends when the vttc's remaining
					// byte count reaches zero.
					while (boxSize > 0) {
						MediaUtils.checkArgument(boxSize >= 8, "Incomplete vtt cue box header found.")
						val payloadSize = buffer.readInt()
						val payloadType = buffer.readInt()
						boxSize -= 8
						// The child size includes its header, so a child of size 20 carries 12
						// payload bytes, which are decoded as UTF-8.
						val payloadLength = payloadSize - 8
						val payloadBytes = buffer.data
						val payloadStart = buffer.position
						val sdkVersion = LineToRelative.version
						val payloadData =
							String(payloadBytes, payloadStart, payloadLength, StandardCharsets.UTF_8)
						// Moves the buffer past the payload so the next read lands on the next
						// child header, and charges those bytes against the vttc size.
						buffer.skipBytes(payloadLength)
						boxSize -= payloadLength
						// 'sttg' settings payload
						if (payloadType == 1937011815) {
							// Each settings child gets a fresh builder, so a later settings child
							// replaces an earlier one.
							val settingsBuilder = CueInfoBuilder()
							MraidView.parseSettings(payloadData, settingsBuilder)
							timedCueBuilder = settingsBuilder.toCueBuilder()
							continue
						}
						// 'payl' text payload
						if (payloadType == 1885436268) {
							// Characters at or below a space are trimmed from both ends before
							// parsing; a later text child overwrites an earlier one.
							cueText = MraidView.parseCueText(null, payloadData.trim { it <= ' ' }, Collections.emptyList())
						}
					}
					// A vttc box with no text child still produces a cue, with empty text.
					if (cueText == null) {
						cueText = ""
					}
					val cue: Cue
					if (timedCueBuilder != null) {
						timedCueBuilder.text = cueText
						cue = timedCueBuilder.build()
					} else {
						val settingPattern = MraidView.cueSettingPattern
						// Without a settings child, the cue takes whatever a fresh builder holds
						// by default.
						val region = CueInfoBuilder()
						region.text = cueText
						cue = region.toCueBuilder().build()
					}
					cues.add(cue)
				} else {
					// Skips an unrecognised box by its size minus the 8 header bytes already
					// consumed.
					buffer.skipBytes(boxSize - 8)
				}
			}
			// An input with no vttc boxes still emits a TimedCues, with an empty list.
			output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
		}

		override fun parseSegment(startTimeUs: Int, endTimeUs: Int, sampleData: ByteArray): CueSubtitle {
			return a_2.e(this, sampleData, endTimeUs)
		}

		/**
		 * Cleans up and sets loaded false and failed true before the listener runs, so the
		 * listener sees the failed state.
		 */
		override fun onLoadFailed(paramView: AdView2?, adError: AdError?) {
			MraidLogs.logDebug(
				"MraidInterstitial",
				"ViewListener - onLoadFailed (%s)",
				adError
			)
			val c = target as MraidInterstitial
			MraidInterstitial.cleanUp(c)
			c.loaded = false
			c.failed = true
			val listener = c.listener
			listener?.onLoadFailed(c, adError)
		}

		/**
		 * Sets the view's state to 1 and clears videoPending; no listener is notified.
		 */
		override fun onVideoError(videoAd: n3_2) {
			Logger.debug("MediaView video is not loaded")
			val c = target as MediaView
			c.updateState(1)
			c.videoPending = false
		}

		/**
		 * Stores the file URI and VAST request only when the view has native media data. showVideo
		 * runs either way.
		 */
		override fun onVideoLoaded(videoAd: n3_2, fileUri: Uri, vastFileUri: VastRequest) {
			Logger.debug("MediaView video is loaded")
			val c = target as MediaView
			val nativeMediaData = c.nativeMediaData
			if (nativeMediaData != null) {
				(nativeMediaData as NativeMediaDataImpl).videoFileUri = fileUri
			}
			val currentMediaData = c.nativeMediaData
			if (currentMediaData != null) {
				(currentMediaData as NativeMediaDataImpl).vastRequest = vastFileUri
			}
			c.showVideo()
		}

		override fun onCalendarEvent(paramView: AdView2?, paramString: String?, paramLineToAbsolute: LineToAbsolute?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", paramString)
			val c = target as MraidInterstitial
			val listener = c.listener
			listener?.onCalendarEvent(c, paramString, paramLineToAbsolute)
		}

		override fun onOpenBrowser(paramView: AdView2?, paramString: String?, paramLineToAbsolute: LineToAbsolute?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", paramString)
			val c = target as MraidInterstitial
			val listener = c.listener
			listener?.onOpenBrowser(c, paramString, paramLineToAbsolute)
		}

		override fun onError(exception: Exception) {
			when (kind) {
				4 -> {
					// If the holder has no callback, the exception is dropped.
					val callback = (target as RequestHolder).callback
					(callback as RequestCallback?)?.onRequestFail(exception)
				}
				else -> (target as FailureHandler).handleError(exception)
			}
		}

		/**
		 * Sets loaded before notifying, so the listener already sees the interstitial as loaded.
		 */
		override fun onLoaded(paramView: AdView2?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onLoaded")
			val c = target as MraidInterstitial
			c.loaded = true
			val listener = c.listener
			listener?.onLoaded(c)
		}

		override fun onExpired(paramView: AdView2?, adError: AdError?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onExpired (%s)", adError)
			val c = target as MraidInterstitial
			val listener = c.listener
			listener?.onExpired(c, adError)
		}

		override fun reportEvent() {
			// Posts the tracker event only while a current Diagnostics instance exists.
			if (Diagnostics.current() != null) {
				Diagnostics.current().post(TrackerEvent(24))
			}
		}

		/**
		 * A failure reaches the task list callback as null, the same value onSuccess passes when
		 * no task list is present.
		 */
		override fun onNetworkError(networkError: RequestFailure) {
			(target as TaskListCallback).invoke(null)
		}

		/**
		 * Always logs. The AudioEventTask is posted only when the dispatcher has a handler;
		 * otherwise the error goes no further than the log.
		 */
		fun onAudioSinkError(e: Exception) {
			MediaUtils.logWarning("MediaCodecAudioRenderer", "Audio sink error", e)
			val eventDelegate = (target as PlayerConfig).audioEventDispatcher
			val eventHandler = eventDelegate.handler
			if (eventHandler != null) {
				eventHandler.post(AudioEventTask(eventDelegate, e, 1))
			}
		}

		override fun onFailure(throwable: Throwable) {
			if ((target as StubMediaHandler?) != null) NextGenError("Error reporting URL tracker", throwable).b =
				19
		}

		/**
		 * Follows value to response to eventTasksList. A null at any step sends null to the
		 * callback; otherwise the callback gets z_2.v applied to the list.
		 */
		override fun onSuccess(value: Any?) {
			val taskPermission = value as RenderingTaskPermission?
			val renderingTask = taskPermission?.response
			val tasksList = renderingTask?.eventTasksList
			val actionTasks = if (taskPermission == null || renderingTask == null || tasksList == null) {
				null
			} else z_2.v(tasksList)
			(target as TaskListCallback).invoke(actionTasks)
		}

		override fun reset() {
			// Intentional no-op
		}

		override fun onCalendarEventChange(paramView: AdView2?, paramString: String?, paramLineToAbsolute: LineToAbsolute?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", paramString)
			val c = target as MraidInterstitial
			val listener: MraidInterstitialListener? = c.listener
			listener?.onCalendarEventChange(c, paramString, paramLineToAbsolute)
		}

		/**
		 * closedFlag and cleanup apply on every call. The listener call and the optional destroy
		 * happen only on the first close, guarded by closeNotified.
		 */
		override fun onClose(paramView: AdView2?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onClose")
			val c = target as MraidInterstitial
			c.closedFlag.set(true)
			MraidInterstitial.cleanUp(c)
			if (!c.closeNotified) {
				c.closeNotified = true
				val listener: MraidInterstitialListener? = c.listener
				listener?.onClose(c)
				if (c.destroyOnClose) {
					c.destroy()
				}
			}
		}

		/**
		 * Only logs the code and description; nothing is forwarded.
		 */
		fun onGeneralError(errorCode: Int, description: String?) {
			SignalLog.log(
				"BrowserModel",
				r8_2.j(errorCode, "onGeneralError. Errorcode ", " Description: ", description),
				null
			)
		}

		override fun onSuccess(s: String?) {
		}

		/**
		 * Resets state the same way as onLoadFailed, but reports the error through handleShowError
		 * rather than calling the listener here.
		 */
		override fun onShowFailed(paramView: AdView2?, adError: AdError?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onShowFailed (%s)", adError)
			val c = target as MraidInterstitial
			MraidInterstitial.cleanUp(c)
			c.loaded = false
			c.failed = true
			c.handleShowError(adError)
		}

		override fun onShown(paramView: AdView2?) {
			MraidLogs.logDebug("MraidInterstitial", "ViewListener - onShown")
			val c = target as MraidInterstitial
			// Sets shownFlag before the listener runs.
			c.shownFlag.set(true)
			val listener: MraidInterstitialListener? = c.listener
			listener?.onShown(c)
		}

		override fun onIdle(paramView: AdView2?) {
			// Intentional no op
		}

		companion object {
			// Looks up a no-argument method by name on the object's class or its superclasses and invokes it.
			@Throws(Exception::class)
			private fun invokeGetter(o: Any?, methodName: String): Any? {
				// Walks from the object's class up its superclasses, because getDeclaredMethod
				// finds only methods declared on that exact class. The first match is invoked with
				// no arguments. A null object, or no match anywhere, ends in
				// NoSuchMethodException.
				val classes = ArrayList<Class<*>?>()
				val args = ArrayList<Any?>()
				val clazz = o?.javaClass
				val parameterTypes = classes.toTypedArray()
				var clazz_ = clazz
				while (clazz_ != null) {
					try {
						val md = clazz_.getDeclaredMethod(
							methodName,
							*parameterTypes
						)
						return md.invoke(o, *args.toTypedArray())
					} catch (nsme: NoSuchMethodException) {
						Diagnostics.trace()
					}
					clazz_ = clazz_.superclass
				}
				throw NoSuchMethodException()
			}

			@JvmStatic
			fun isLimitAdTracking(adInfo: Any?): Boolean {
				return try {
					val booleanRes = invokeGetter(adInfo, "isLimitAdTrackingEnabled") as Boolean?
					booleanRes ?: false
				} catch (exception: Exception) {
					Diagnostics.trace()
					false
				}
			}

			@JvmStatic
			fun readId(adInfo: Any?): String? {
				return try {
					invokeGetter(adInfo, "getId") as String?
				} catch (exception: Exception) {
					Diagnostics.trace()
					null
				}
			}
		}

		/**
		 * Marks the request delivered and adds the marker on the calling thread. Only then is an
		 * f_2 built from the request and response handed to the target Executor.
		 */
		fun deliverResponse(request: NetRequest, response: SmoothQuadToAbsolute) {
			request.markDelivered()
			request.addMarker("post-response")
			val command = f_2(request, response, false, 28)
			(target as Executor).execute(command)
		}

	}
