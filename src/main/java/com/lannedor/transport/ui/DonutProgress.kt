package com.lannedor.transport.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The sync progress ring of the View home (waiting_home): the arc shows progress out of 100.
 */
class DonutProgress(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f }

    private var progress: Int = 0

    fun setProgress(value: Int) { progress = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        // The 6 px inset is half the 12 px stroke, so the ring stays inside the view's bounds.
        val oval = RectF(6f, 6f, width - 6f, height - 6f)
        // Starts at the top (-90°) and sweeps 3.6° per unit: 25 gives 90°, 100 a full ring. The
        // value is not clamped.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, paint)
    }
}
