/*
 * Builds its layout in code: a CropImageView filling the space above a row of Cancel and Crop
 * buttons. onCreate decodes the whole source image once and keeps the bitmap, and the Crop handler
 * cuts from that bitmap, writes the file and returns its uri.
 */
package com.pelvara.rjmp.cropimage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/**
 * The crop screen: shows the picked image and, on Crop, keeps its centred square in a JPEG file in
 * the cache and answers with that file's uri; Cancel answers RESULT_CANCELED.
 */
class CropImageActivity : AppCompatActivity() {

    private lateinit var cropImageView: CropImageView
    private lateinit var bitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The source uri and the guidelines name are both required extras; a start without them,
        // or with a name that is no enum constant, throws during onCreate.
        val source = intent.getParcelableExtra<Uri>(EXTRA_SOURCE_URI)!!
        bitmap = contentResolver.openInputStream(source)!!.use { BitmapFactory.decodeStream(it) }
        cropImageView = CropImageView(this)
        cropImageView.guidelines =
            CropImageView.Guidelines.valueOf(intent.getStringExtra(EXTRA_GUIDELINES)!!)
        cropImageView.setImageBitmap(bitmap)

        val buttons = LinearLayout(this)
        buttons.addView(Button(this).apply {
            text = "Cancel"
            // finish without setResult leaves the result as RESULT_CANCELED.
            setOnClickListener { finish() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(Button(this).apply {
            text = "Crop"
            setOnClickListener { onClickCrop() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        // Height 0 with weight 1 gives the image all the height the button row does not use; the
        // buttons split their row the same way, half each.
        root.addView(cropImageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(buttons)
        setContentView(root)
    }

    private fun onClickCrop() {
        // The timestamp in the name gives each crop its own file in the cache instead of
        // overwriting the last one.
        val file = File(cacheDir, "cropped_" + System.currentTimeMillis() + ".jpg")
        // Cuts from the decoded bitmap, not the scaled view, so the square keeps full resolution:
        // a 4000 by 3000 photo gives a 3000 by 3000 JPEG at quality 90.
        file.outputStream().use { cropImageView.crop(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT_URI, Uri.fromFile(file)))
        finish()
    }

    companion object {
        const val EXTRA_SOURCE_URI = "CROP_IMAGE_SOURCE_URI"
        const val EXTRA_GUIDELINES = "CROP_IMAGE_GUIDELINES"
        const val EXTRA_RESULT_URI = "CROP_IMAGE_RESULT_URI"
    }
}
