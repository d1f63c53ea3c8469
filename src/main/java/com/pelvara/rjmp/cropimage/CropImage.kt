/*
 * A builder made without a uri opens the system chooser for any image type; one made with a uri
 * opens CropImageActivity on it. The caller's onActivityResult gets the picked uri from
 * getPickImageResultUri, starts the crop step with activity(uri), and reads the cropped file's uri
 * back with getActivityResult.
 */
package com.pelvara.rjmp.cropimage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Picks an image (result 200) and crops it in CropImageActivity (result 203, the cropped file's
 * uri in the result's data).
 */
object CropImage {
    const val PICK_IMAGE_CHOOSER_REQUEST_CODE = 200
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203

    fun activity(): ActivityBuilder = ActivityBuilder(null)

    fun activity(uri: Uri): ActivityBuilder = ActivityBuilder(uri)

    /**
     * Only valid for a result that carries data; a cancelled pick with null data, or data without
     * a uri, throws NullPointerException.
     */
    fun getPickImageResultUri(context: Context, data: Intent?): Uri = data!!.data!!

    /**
     * True when reading the picked image needs a storage permission that is not granted.
     */
    fun isReadExternalStoragePermissionsRequired(context: Context, uri: Uri): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) return false
        // Without the permission, the uri is probed by opening and closing a stream on it: if that
        // works no permission is needed, and any failure, a null stream included, answers true.
        return try {
            context.contentResolver.openInputStream(uri)!!.close()
            false
        } catch (e: Exception) {
            true
        }
    }

    fun getActivityResult(data: Intent?): ActivityResult =
        ActivityResult(data!!.getParcelableExtra(CropImageActivity.EXTRA_RESULT_URI)!!)

    class ActivityBuilder(private val source: Uri?) {
        var guidelines = CropImageView.Guidelines.ON_TOUCH

        fun setGuidelines(guidelines: CropImageView.Guidelines): ActivityBuilder {
            this.guidelines = guidelines
            return this
        }

        fun start(activity: Activity) {
            activity.startActivityForResult(getIntent(activity), requestCode())
        }

        fun start(context: Context, fragment: Fragment) {
            fragment.startActivityForResult(getIntent(context), requestCode())
        }

        // The request code follows the same test as getIntent, so 200 always means a pick and 203
        // always means a crop.
        private fun requestCode() =
            if (source == null) PICK_IMAGE_CHOOSER_REQUEST_CODE else CROP_IMAGE_ACTIVITY_REQUEST_CODE

        private fun getIntent(context: Context): Intent =
            if (source == null) {
                Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null)
            } else {
                // Guidelines travel as the enum name, which CropImageActivity turns back with
                // valueOf; the chooser path ignores them.
                Intent(context, CropImageActivity::class.java)
                    .putExtra(CropImageActivity.EXTRA_SOURCE_URI, source)
                    .putExtra(CropImageActivity.EXTRA_GUIDELINES, guidelines.name)
            }
    }

    class ActivityResult(val uri: Uri)
}
