/*
 * A View that draws a light grey full circle with an orange arc over it, covering progress/max of
 * the circle clockwise from the top. Each touch event is turned into a progress value from its
 * angle around the view's centre. Setting max or progress redraws the view, and progress is always
 * clamped to 0..max. The listener is told of a start on down and a stop on up or cancel. It also
 * gets a user progress change for every event except up and cancel.
 */
package com.jalretor.india.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.roundToInt

/** A round dial: the progress runs clockwise from the top, and a drag sets it from the touch angle. */
class CircularSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnCircularSeekListener {
        fun onProgressChanged(circularSeekBar: CircularSeekBar, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: CircularSeekBar)
        fun onStopTrackingTouch(seekBar: CircularSeekBar)
    }

    var max = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0
        set(value) {
            // The clamp uses max at the time of setting, so lowering max later does not shrink a
            // stored progress.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private var lockEnabled = false
    private var listener: OnCircularSeekListener? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(trackPaint).apply { color = Color.parseColor("#ff9800") }
    private val arcBounds = RectF()

    /** With the lock on, a drag across the top does not jump between 0 and max. */
    fun setLockEnabled(enabled: Boolean) {
        lockEnabled = enabled
    }

    fun setOnSeekBarChangeListener(listener: OnCircularSeekListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val inset = trackPaint.strokeWidth
        // Insetting by the stroke width keeps the stroke inside the view's bounds.
        arcBounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)
        if (max > 0) {
            // In Canvas angles, -90 is the top. The guard skips the sweep, which divides by max,
            // when max is 0.
            canvas.drawArc(arcBounds, -90f, 360f * progress / max, false, progressPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // ACTION_DOWN falls through, so a touch sets the progress at once as well as starting
            // tracking.
            MotionEvent.ACTION_DOWN -> listener?.onStartTrackingTouch(this)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onStopTrackingTouch(this)
                return true
            }
        }
        // angle clockwise from the top, 0 to 360 degrees
        val angle = Math.toDegrees(atan2((event.x - width / 2f).toDouble(), (height / 2f - event.y).toDouble()))
        // Example with max 100: a touch right of centre gives atan2 = 90, so 450 % 360 / 360 * 100
        // = 25. A touch left of centre gives -90, which becomes 270 and then 75.
        var value = ((angle + 360) % 360 / 360 * max).roundToInt()
        // Example with max 15 and progress 15: a touch just past the top gives value 0. Since |0 -
        // 15| > 7 (integer max/2) and progress > 7, the value stays at 15 instead of wrapping to
        // 0.
        if (lockEnabled && abs(value - progress) > max / 2) {
            value = if (progress > max / 2) max else 0
        }
        progress = value
        listener?.onProgressChanged(this, progress, true)
        return true
    }
}
