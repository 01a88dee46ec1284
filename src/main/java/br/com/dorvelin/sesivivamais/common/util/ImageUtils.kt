/*
 * Converts images between files, views and Base64 text. It reads a URI's bytes into Base64,
 * decodes Base64 into a Bitmap, strips a data-URL prefix, and renders an ImageView as a PNG data
 * URL.
 */
package br.com.dorvelin.sesivivamais.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

class ImageUtils {
    companion object {
        private val TAG = ImageUtils::class.java.simpleName

        fun getBase64FromUri(uri: Uri, context: Context): String? {
            try {
                // Tries the URI's path as a local file first. If that file is missing, it falls
                // back to the content resolver, and it returns null when both fail.
                val stream = File(uri.path).inputStream()
                val bytes = stream.readBytes()
                stream.close()
                return Base64.encodeToString(bytes, Base64.DEFAULT)
            } catch (e: FileNotFoundException) {
                Log.w(TAG, "getBase64FromUri: exception while opening input stream from file. try from content resolver")
                try {
                    val stream = context.applicationContext.contentResolver.openInputStream(uri)!!
                    val bytes = stream.readBytes()
                    stream.close()
                    return Base64.encodeToString(bytes, Base64.DEFAULT)
                } catch (e: FileNotFoundException) {
                    Log.e(TAG, "getBase64FromUri: exception while opening input stream from content resolver. returning")
                    return null
                }
            }
        }

        fun getImageFromBase64(base64: String): Bitmap? {
            // An empty string returns null before decoding, and BitmapFactory also returns null
            // when the bytes are not an image.
            if (base64.length < 1){
                return null
            }
            val decodedString = Base64.decode(base64, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        }

        fun getBase64(dorvelinBase64: String): String {
            // Keeps the text after "base64,", so "data:image/png;base64,AAA" gives "AAA", and
            // input without the marker is returned unchanged.
            val split = dorvelinBase64.split("base64,")
            if (split.size > 1) {
                return split[1]
            }
            return dorvelinBase64
        }

        fun convertImageViewToBase64(imageView: ImageView): String {
            imageView.buildDrawingCache()
            val bitmap = imageView.drawingCache
            val byteArrayBitmapStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream)
            // The prefix added here is the one getBase64 strips.
            return "data:image/png;base64," + Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT)
        }
    }
}
