/*
 * Wraps one ad element whose kind is fixed by viewType: a circular countdown, an image, styled
 * text or a linear progress bar. The view is created once at construction. Each lifecycle override
 * switches on the same viewType and casts the view back to its concrete class. render fills the
 * view from the element's params and style, then reports readiness to the form listener. A
 * circular timer is armed by setValue, and stop and release tear it down by dropping its pending
 * frame from the main thread handler.
 */
package app.adview

import app.adview2.CompositeAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import border.BorderSpec
import com.moloco.sdk.internal.services.bidtoken.t_2
import common.TaggedAction
import config.AdConfig
import drawable.RoundedDrawable
import element.AdElement
import events.EventCallback
import form.AdapterCallback
import image.AdPresenter
import params.AdElementParams
import params.Base64Resource
import params.InlineImageSource
import params.ResourceSource
import params.UrlResource
import progress.CircularProgressView
import progress.LineProgressView
import render.RenderOptions
import reporting.ErrorReporter
import sources.ImageSource
import sources.ImageSources
import threading.MainThread
import util.Cancellable
import util.Dimensions

// Ad element shown as a circular timer, an image, a text or a linear timer, chosen by viewType.
class AdElementView constructor(
  context: Context,
  assetsHolder: Any,
  repository: AdConfig,
  adElementParams: AdElementParams,
  adFormListener: AdapterCallback,
  eventCallback: EventCallback,
  renderOptions: RenderOptions?,
  @JvmField val viewType: Int,
) : AdElement(context, assetsHolder, repository, adElementParams, adFormListener, eventCallback, renderOptions) {

  /**
   * Built once from viewType; any value other than IMAGE, TEXT or LINEAR_TIMER gets a circular
   * progress view, which the else branches below cast back to.
   */
  @JvmField
  val view: View = when (viewType) {
    IMAGE -> ImageView(context)
    TEXT -> TextView(context)
    LINEAR_TIMER -> LineProgressView(context)
    else -> CircularProgressView(context).also {
      // Only the circular timer gets a listener, and release clears it again.
      it.setListener(TaggedAction(this, 27))
    }
  }

  /**
   * Only a linear timer forwards progress updates; other kinds ignore them.
   */
  override fun onUpdate(i: Long, i2: Long, f: Float) {
    when (viewType) {
      LINEAR_TIMER -> (view as LineProgressView).onUpdate(i, i2, f)
    }
  }

  /**
   * For text the passed view is ignored and the wrapped TextView is styled; other kinds use the
   * base behaviour.
   */
  override fun applyBackground(view: View, assetStore: t_2?) {
    when (viewType) {
      TEXT -> {
        val textView = this.view as TextView
        val elementParams = style
        val ctx = context
        // A missing corner radius gives square corners (0 px).
        val cornerRadiusPx = elementParams.cornerRadius?.let { Dimensions.toPx(it, ctx) } ?: 0
        val borderColor = elementParams.textColor
        var borderConfig: BorderSpec? = null
        // A border is built only when enabled, a text color exists and the converted width is
        // above zero; the stroke reuses the text color.
        if (elementParams.borderEnabled == true && borderColor != null) {
          val borderWidthPx = elementParams.borderWidth?.let { Dimensions.toPx(it, ctx) }
          if (borderWidthPx != null && borderWidthPx > 0) {
            borderConfig =
              BorderSpec(borderWidthPx, borderColor.toInt(), 2)
          }
        }

        // When an asset store is given it draws the background, and the local drawable below is
        // not built.
        if (assetStore != null) {
          assetStore.h(scope, textView, cornerRadiusPx, borderConfig)
        } else {
          val n = RoundedDrawable()
          val backgroundColor = elementParams.backgroundColor ?: 0
          val state = n.state
          val fillColor = ColorStateList.valueOf(backgroundColor)
          // Clearing the gradient lets the solid fill apply; a missing background color becomes 0,
          // a fully transparent fill.
          state.fillGradient = null
          state.fillColor = fillColor
          state.update()
          // The paint is also set directly and the drawable invalidated, so the new fill shows on
          // the next draw.
          n.fillPaint.color = backgroundColor
          n.invalidateSelf()
          n.setCornerRadius(cornerRadiusPx)
          if (borderConfig != null) {
            val strokeWidth = borderConfig.width
            RoundedDrawable.setStroke(n, strokeWidth, borderConfig.color)
            // Padding keeps text inside the stroke and shifts it up: with a 6 px stroke and 2 dp
            // converting to 4 px, padding is left 6, top 2, right 6, bottom 10.
            textView.setPadding(
              strokeWidth,
              strokeWidth - Dimensions.toPx(2f, ctx),
              strokeWidth,
              Dimensions.toPx(2f, ctx) + strokeWidth,
            )
          }

          textView.background = n
        }
      }

      else -> super.applyBackground(view, assetStore)
    }
  }

  override fun render() {
    when (viewType) {
      CIRCULAR_TIMER -> {
        formListener.onElementReady(this)
      }

      // The primary image is requested first; a null parse result makes loadImage return without
      // loading.
      IMAGE -> {
        val element = adParams
        loadImage(
          ImageSources.parse(element.image),
        )

        // Readiness is reported before the resource or fallback load starts, so it waits for
        // neither image.
        formListener.onElementReady(this)

        val resource = element.resource?.target as ResourceSource?

        if (resource == null) {
          // With no resource, the fallback string is tried as a parsed source, then as a single
          // URL, then as inline data if not blank.
          val fallback = element.imageFallback
          loadImage(
            ImageSources.parse(fallback)
              ?: fallback?.let { ImageSources.fromUrls(listOf(it)) }
              ?: fallback?.takeUnless { it.isBlank() }?.let { InlineImageSource(it) },
          )
        } else {
          // Blank or null Base64 data yields no source; any other resource subtype is reported
          // through ErrorReporter and nothing loads.
          when (resource) {
            is Base64Resource -> loadImage(
              resource.data?.takeUnless { it.isBlank() }?.let { InlineImageSource(it) },
            )

            is UrlResource -> loadImage(
              ImageSources.fromUrls(resource.urls),
            )

            else ->
              ErrorReporter.report(
                element.errorTag,
                true,
                "Invalid resource type (${
                  resource::class.java.simpleName
                }), it should be Base64ResourceSource or UrlResourceSource",
              )
          }
        }
      }

      TEXT -> {
        val textView = view as TextView
        textView.text = adParams.text
        val elementParams = style
        val ctx = context

        elementParams.textColor?.let { textView.setTextColor(it.toInt()) }
        // Zero or negative sizes are skipped; valid sizes are in scaled pixels.
        elementParams.textSize?.let {
          if (it > 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
          }
        }

        elementParams.fontStyle?.let {
          textView.typeface = Typeface.create(
            Typeface.DEFAULT,
            it.style,
          )
        }

        elementParams.maxLines?.let {
          if (it > 0) {
            textView.maxLines = it
          }
        }

        // Spacing is added as extra pixels with multiplier 1, keeping the font's own line height.
        val lineSpacingPx = elementParams.lineSpacing?.let {
          Dimensions.toPx(it, ctx)
        }
        if (lineSpacingPx != null) {
          textView.setLineSpacing(lineSpacingPx.toFloat(), 1f)
        }

        // Text is always vertically centered; the alignment supplies only the horizontal part.
        textView.gravity = Gravity.CENTER_VERTICAL or elementParams.alignment.gravity
        val shadowColor = elementParams.shadowColor
        if (shadowColor != null) {
          val color = shadowColor.toInt()
          // Shadow radius and both offsets equal the pixel size of 1 dp, so the shadow falls down
          // and right.
          val offset = Dimensions.toPx(1f, ctx).toFloat()
          textView.setShadowLayer(
            Dimensions.toPx(1f, ctx).toFloat(),
            offset,
            offset,
            color,
          )
        }

        textView.includeFontPadding = false
        formListener.onElementReady(this)
      }

      else -> formListener.onElementReady(this)
    }
  }

  /**
   * A circular timer resumes its own view and reports the start itself; other kinds use the base
   * behaviour.
   */
  override fun start() {
    when (viewType) {
      CIRCULAR_TIMER -> {
        (view as CircularProgressView).resume()
        onStarted()
      }

      else -> super.start()
    }
  }

  /**
   * For a circular timer the base stop runs first, then the timer is halted.
   */
  override fun stop() {
    when (viewType) {
      CIRCULAR_TIMER -> {
        super.stop()
        (view as CircularProgressView).apply {
          timerState.running = false

          // The frame is cancelled if Cancellable, removed from the main thread handler and
          // cleared, so a repeated call does nothing.
          val pendingFrame = pendingFrame
          if (pendingFrame != null) {
            try {
              if ((pendingFrame as Any) is Cancellable) {
                (pendingFrame as Cancellable).cancel(true)
              }
            } catch (e: Throwable) {
              // Cancelling the pending frame is best effort.
            }
            MainThread.handler.removeCallbacks(pendingFrame)
            this.pendingFrame = null
          }
        }
      }

      else -> super.stop()
    }
  }

  override fun contentView(): View = when (viewType) {
    LINEAR_TIMER -> view as LineProgressView
    IMAGE -> view as ImageView
    TEXT -> view as TextView
    else -> view as CircularProgressView
  }

  /**
   * Only the circular timer has anything to release here; other kinds do nothing.
   */
  override fun release() {
    when (viewType) {
      CIRCULAR_TIMER -> (view as CircularProgressView).apply {
        timerState.running = false

        val pendingFrame = pendingFrame
        if (pendingFrame != null) {
          try {
            if ((pendingFrame as Any) is Cancellable) {
              (pendingFrame as Cancellable).cancel(true)
            }
          } catch (e: Throwable) {
            // Cancelling the pending frame is best effort.
          }
          MainThread.handler.removeCallbacks(pendingFrame)
          this.pendingFrame = null
        }

        this.listener = null
      }
    }
  }

  fun loadImage(source: ImageSource?) {
    if (source == null) {
      return
    }

    val callback = CompositeAdapter(this, 2)
    // Requires assetsHolder to be an AdPresenter, otherwise the cast throws ClassCastException.
    val presenter = assetsHolder as AdPresenter
    presenter.load(source, scope, callback)
  }

  /**
   * Only a circular timer uses the value, read as an integer: "15" sets 15 and restarts, while
   * null, empty or "abc" reports an error and leaves the timer unchanged.
   */
  override fun setValue(s: String?) {
    when (viewType) {
      CIRCULAR_TIMER -> {
        val progressView = view as CircularProgressView
        val duration: Int? = if (!TextUtils.isEmpty(s)) {
          try {
            Integer.parseInt(s)
          } catch (e: Exception) {
            null
          }
        } else {
          null
        }
        if (duration == null) {
          ErrorReporter.report(null, true, "Can't obtain time to start")
        } else {
          progressView.setDuration(duration)
          // Resetting the completed flag and elapsed time restarts the countdown from zero instead
          // of continuing it.
          progressView.completed.set(false)
          val state = progressView.timerState
          state.elapsedMs = 0L
          // The monotonic elapsedRealtime clock is not affected by wall clock changes.
          state.startedAtMs = SystemClock.elapsedRealtime()
          progressView.resume()
        }
      }
    }
  }

  companion object {

    private const val CIRCULAR_TIMER = 0
    private const val IMAGE = 1
    private const val TEXT = 2
    private const val LINEAR_TIMER = 3
  }
}
