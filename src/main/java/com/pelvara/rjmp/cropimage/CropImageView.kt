package com.pelvara.rjmp.cropimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the image to crop with the square that will be kept outlined; with guidelines ON the
 * square is also split in thirds.
 */
class CropImageView(context: Context) : AppCompatImageView(context) {

    enum class Guidelines { OFF, ON_TOUCH, ON }

    var guidelines = Guidelines.ON_TOUCH
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = minOf(width, height).toFloat()
        val left = (width - side) / 2
        val top = (height - side) / 2
        canvas.drawRect(left, top, left + side, top + side, paint)
        if (guidelines == Guidelines.ON) {
            for (i in 1..2) {
                canvas.drawLine(left + side * i / 3, top, left + side * i / 3, top + side, paint)
                canvas.drawLine(left, top + side * i / 3, left + side, top + side * i / 3, paint)
            }
        }
    }

    /**
     * The largest centred square of the bitmap.
     */
    fun crop(bitmap: Bitmap): Bitmap {
        val side = minOf(bitmap.width, bitmap.height)
        return Bitmap.createBitmap(
            bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side
        )
    }
}
