// Stand-in for Android-Image-Cropper's CropImageActivity (not served by Maven Central).
// It asks the system for an image (ACTION_GET_CONTENT, image/*), scales it down to fit the
// requested size if one was given, writes it to the cache directory in the requested format and
// quality, and returns that file's Uri to CropImage.getActivityResult. There is no cropping UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return; // the picker is already open
        // Only a content picker is offered, with no camera choice, unlike the library, whose pick
        // chooser can also list camera apps.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri out = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                out = save(data.getData());
            } catch (IOException | RuntimeException e) {
                out = null;
            }
        }
        // A failed decode or write ends as RESULT_CANCELED here, the same as a cancelled pick. The
        // library instead reports a failure with its own error result code and an error in the
        // result.
        if (out == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, out));
        }
        finish();
    }

    private Uri save(Uri source) throws IOException {
        Intent options = getIntent();
        int width = options.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int height = options.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options sampled = new BitmapFactory.Options();
        sampled.inSampleSize = 1;
        // Decode at a power-of-two fraction that still covers the requested size.
        while (width > 0 && height > 0 && bounds.outWidth / (sampled.inSampleSize * 2) >= width
                && bounds.outHeight / (sampled.inSampleSize * 2) >= height) {
            sampled.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, sampled);
        if (bitmap == null) return null;
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(options.getStringExtra(CropImage.EXTRA_FORMAT));
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis()
                + (format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp"));
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(format, options.getIntExtra(CropImage.EXTRA_QUALITY, 90), stream);
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
