/*
 * Draws a grey spinning arc in a 100 dp square. A repeating animator steps the angle from 0 to 360
 * every 1.5 s, and each step redraws. startAnimation must be called for it to move, and after
 * stopAnimation removes the listeners it stays still even if started again.
 */
package android.app

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import android.content.DensityUtils

internal class SpinnerDrawable : Drawable() {
    private val paint: Paint

    val size =
        DensityUtils.dpToPx(100f)
    private val strokeWidth =
        DensityUtils.dpToPx(3f).toFloat()
    /**
     * The bounds are inset by the stroke width so the stroke, which is twice that width and
     * centred on the path, reaches the edge without clipping.
     */
    private val arcBounds: RectF = RectF(
        strokeWidth, strokeWidth,
        size - strokeWidth, size - strokeWidth
    )
    private var angle = 0
    private var animator: ValueAnimator

    init {
        paint = Paint().apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            color = Color.GRAY
            strokeWidth = this@SpinnerDrawable.strokeWidth + this@SpinnerDrawable.strokeWidth
        }
        animator = ValueAnimator.ofInt(0, 360).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1500
            addUpdateListener { updateAngle(it) }
        }
    }

    private fun updateAngle(animator: ValueAnimator) {
        angle = animator.animatedValue as Int
        invalidateSelf()
    }

    fun startAnimation() {
        animator.start()
    }

    fun stopAnimation() {
        animator.pause()
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
    }

    // Drawing implementation
    override fun draw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)

        // Draw the arc
        canvas.drawArc(
            arcBounds, (angle + 90.0f) % 360, 0.0f + angle, false,
            paint
        )
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return size
    }

    override fun getIntrinsicHeight(): Int {
        return size
    }
}
