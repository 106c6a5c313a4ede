/*
 * Lays out ad element views inside an elements container using RelativeLayout rules, and tracks
 * the elements attached while the container id matches. addElement converts each element's dp
 * position spec into layout params with margins, anchors and centering, adds the view, then
 * attaches and records the element. removeElement drops an element from that set and, once the set
 * is empty, hands the container to the renderer with a default AnimationConfig. clear calls the
 * renderer's l() and resets the set, the id and the container.
 */
package app.ads.layout

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import app.callback.removeFromParent

import com.moloco.sdk.internal.services.bidtoken.t_2

import element.AdElement

import logging.ErrorLogger

import progress.ElementLayoutParams
import progress.ElementsContainer

import renderer.createRenderer

import repository.AdConfig

import spec.AdPhaseParams
import spec.GradientDirection

import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

class AdLayoutManager(
    val assetsHolder: Any,
    context: Context,
    repository: AdConfig,
    val adPhaseParams: AdPhaseParams,
) {
    /**
     * Compared with the elements container id in addElement; clear resets it to -1.
     */
    var containerId = -1
    var container: FrameLayout? = null
    val visibleForms = HashSet<AdElement>()

    /**
     * Null when adPhaseParams has no renderSpec, in which case clear and removeElement skip every
     * renderer call.
     */
    val bidTokenRenderer: t_2? = adPhaseParams.renderSpec?.let { assets ->
        context.applicationContext.createRenderer(assets, repository)
    }

    fun clear() {
        bidTokenRenderer?.l()
        visibleForms.clear()
        containerId = -1
        container?.let {
            it.removeAllViews()
            it.removeFromParent()
        }
        container = null
    }

    fun addElement(
        context: Context,
        rootContainer: ViewGroup,
        elementsContainer: ElementsContainer,
        adElements: CopyOnWriteArrayList<AdElement>,
        adElement: AdElement
    ) {
        val rendered_view = adElement.createView() ?: return

        val position = adElement.config.position
        // size holds the height and offset the width, both in dp. A non-positive pixel result
        // becomes -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, so for example a width of
        // 0 fills the parent.
        val size = position.height
        val offset = position.width

        var widthPx = app.callback.RectConverter.dpToPx(offset, context)
        val heightPx = app.callback.RectConverter.dpToPx(size, context)

        widthPx = if (widthPx <= 0) -1 else widthPx

        val params = ElementLayoutParams(
            widthPx,
            if (heightPx <= 0) -1 else heightPx
        )

        params.widthRatio = position.widthRatio
        params.heightRatio = position.heightRatio

        val left = app.callback.RectConverter.dpToPx(position.marginLeft, context)
        val right = app.callback.RectConverter.dpToPx(position.marginTop, context)
        val top = -app.callback.RectConverter.dpToPx(position.marginRight, context)
        val bottom = -app.callback.RectConverter.dpToPx(position.marginBottom, context)

        // setMargins takes left, top, right and bottom, so marginLeft and marginTop apply as given
        // while marginRight and marginBottom are negated.
        params.setMargins(left, right, top, bottom)

        val topLeftValue = position.topAnchor
        val bottomLeftValue = position.bottomAnchor
        val middleLeftValue = position.verticalCenterAnchor

        // Tests the freshly converted width rather than widthPx, so the -1 mapping has no effect
        // on it; the width test guards vertical centering and the height test guards horizontal
        // centering.
        if (app.callback.RectConverter.dpToPx(offset, context) >= 0 && middleLeftValue != null) {
            params.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            params.applyAnchor(topLeftValue, GradientDirection.Top, RelativeLayout.ALIGN_TOP, RelativeLayout.BELOW, RelativeLayout.ALIGN_PARENT_TOP, adElements)
            params.applyAnchor(bottomLeftValue, GradientDirection.Bottom, RelativeLayout.ALIGN_BOTTOM, RelativeLayout.ABOVE, RelativeLayout.ALIGN_PARENT_BOTTOM, adElements)
        }

        val topRightValue = position.leftAnchor
        val bottomRightValue = position.rightAnchor
        val middleRightValue = position.horizontalCenterAnchor

        if (app.callback.RectConverter.dpToPx(size, context) >= 0 && middleRightValue != null) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        } else {
            params.applyAnchor(topRightValue, GradientDirection.Left, RelativeLayout.ALIGN_LEFT, RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_PARENT_LEFT, adElements)
            params.applyAnchor(bottomRightValue, GradientDirection.Right, RelativeLayout.ALIGN_RIGHT, RelativeLayout.LEFT_OF, RelativeLayout.ALIGN_PARENT_RIGHT, adElements)
        }

        val rules = params.getRules()
        // RelativeLayout.TRUE is -1, so a sized element anchored to both parent edges on one axis
        // is centred on that axis instead; the vertical check below works the same way.
        if ((params.widthRatio > 0f || params.fixedWidth > 0) && rules[RelativeLayout.ALIGN_PARENT_LEFT] == -1 && rules[RelativeLayout.ALIGN_PARENT_RIGHT] == -1) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }

        if ((params.heightRatio > 0f || params.fixedHeight > 0) && rules[RelativeLayout.ALIGN_PARENT_TOP] == -1 && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == -1) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
        }

        // The view is added before attachTo, so if attaching throws, the error is only logged: the
        // view stays in place while the element is not recorded as visible.
        elementsContainer.addView(rendered_view, params)
        try {
            adElement.attachTo(rootContainer)
            if (elementsContainer.id == containerId) {
                visibleForms.add(adElement)
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    fun removeElement(adForm: AdElement) {
        visibleForms.remove(adForm)

        // Removing an element that was never added still triggers the renderer when the set is
        // empty.
        if (visibleForms.isEmpty()) {
            container?.let { containerView ->
                bidTokenRenderer?.h(
                    assetsHolder,
                    containerView,
                    config = AnimationConfig()
                )
            }
        }
    }
}
