/*
 * Compresses the image at selectedImagePath with Compressor and returns the resulting file's
 * absolute path; callable only from coroutines.
 */
package com.pelvara.rjmp.activity

import id.zelory.compressor.Compressor
import java.io.File

suspend fun AddFamilyMemberActivity.compressSelectedImage(): String {
    val compressedImageFile = Compressor.compress(applicationContext, File(selectedImagePath))
    return compressedImageFile.absolutePath
}
