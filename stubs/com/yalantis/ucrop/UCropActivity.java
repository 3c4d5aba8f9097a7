package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity), with no screen: it cuts
 * the largest centred part of the source with the asked ratio, scales it down to fit the asked
 * maximum size, writes it to the destination in the asked format and quality (JPEG, 90 unless
 * set), and finishes with RESULT_OK and the destination, or with UCrop.RESULT_ERROR and the error.
 * Registered in src/main/AndroidManifest.xml.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Uri output = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(extras, output);
            // Only the output Uri is returned; the library's result also carries the crop's aspect
            // ratio, size and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Bundle extras, Uri output) throws IOException {
        Uri input = extras.getParcelable(UCrop.EXTRA_INPUT_URI);
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("Cannot read an image from " + input);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float ratioX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X);
        float ratioY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                height = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int maxWidth = extras.getInt(UCrop.EXTRA_MAX_SIZE_X);
        int maxHeight = extras.getInt(UCrop.EXTRA_MAX_SIZE_Y);
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                extras.getString(UCrop.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name()));
        // a file Uri is written directly, as ContentResolver reads one
        try (OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            result.compress(format, extras.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out);
        }
    }
}
