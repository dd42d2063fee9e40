/*
 * Re-encodes an image, from a content Uri or a file path, into a JPEG written to a target file.
 * Both paths read the bounds first and pick a sample size. They then decode an RGB_565 bitmap
 * through the instrumented BitmapFactory wrappers and compress it at quality 70. If the result is
 * too large, they retry at falling quality until it is under the size limit, then write the bytes.
 * getFile supplies a uniquely named .jpeg temp file and setTag deletes a file by path.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.ui.FileStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import timber.log.Timber;

@Instrumented
public final class ImageCompressor implements FileStore {
    public final Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay at or above the
     * target. For a 4000x3000 image and a 1000x750 target, the halves are 2000 and 1500. These
     * pass at 1, so the sample becomes 2. At 2 they give 1000 and 750, which still pass, so it
     * becomes 4. At 4, 1500/4 = 375 < 750 stops the loop, returning 4 and decoding 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int sampleSize = 1;
        if (outHeight > height || outWidth > width) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while (true) {
                if (halfHeight / sampleSize < height || halfWidth / sampleSize < width) {
                    break;
                }
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    @Override // app.ui.FileStore
    public final void copyFrom(Uri uri, @NonNull File file) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inDither = true;
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, which JPEG
        // output cannot hold anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactoryInstrumentation.decodeFileDescriptor(fileDescriptor, null, options);
        // The target passed is the image's own size, so neither dimension exceeds it and
        // inSampleSize is 1: the bitmap decodes at full resolution.
        options.inSampleSize = calculateInSampleSize(options, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            // Returns null when the data cannot be decoded, and the compress call below then
            // throws NullPointerException.
            bitmap = BitmapFactoryInstrumentation.decodeFileDescriptor(fileDescriptor, null, options);
        } finally {
            parcelFileDescriptor.close();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        // The first retry uses 50, not 60, since the loop's quality starts here rather than at 70
        // minus 10.
        int quality = 50;
        try {
            // Lower the JPEG quality in steps of 10 until the output is under 5 MB
            while (byteArrayOutputStream.toByteArray().length / 1048576 > 4) {
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                quality -= 10;
            }
        } catch (IllegalArgumentException e) {
            bitmap.recycle();
            writeToFile(byteArrayOutputStream, file);
            byteArrayOutputStream.close();
            return;
        } catch (Throwable throwable) {
            bitmap.recycle();
            writeToFile(byteArrayOutputStream, file);
            byteArrayOutputStream.close();
            throw throwable;
        }
        bitmap.recycle();
        writeToFile(byteArrayOutputStream, file);
        byteArrayOutputStream.close();
    }

    @Override // app.ui.FileStore
    public final void writeTo(@NonNull File file, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(path, options);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        int quality = 50;
        try {
            // Lower the JPEG quality in steps of 10 until the output is under 5 MB
            while (byteArrayOutputStream.toByteArray().length / 1048576 > 4) {
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                quality -= 10;
            }
        } catch (IllegalArgumentException e) {
            bitmap.recycle();
            writeToFile(byteArrayOutputStream, file);
            byteArrayOutputStream.close();
            return;
        } catch (Throwable throwable) {
            bitmap.recycle();
            writeToFile(byteArrayOutputStream, file);
            byteArrayOutputStream.close();
            throw throwable;
        }
        bitmap.recycle();
        writeToFile(byteArrayOutputStream, file);
        byteArrayOutputStream.close();
    }

    private static void writeToFile(ByteArrayOutputStream byteArrayOutputStream, File file) throws IOException {
        // FileOutputStream truncates an existing file, and try-with-resources closes it even if
        // writing fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byteArrayOutputStream.writeTo(fileOutputStream);
        }
    }

    @Override // app.ui.FileStore
    @Nullable
    public final File getFile() {
        File file;
        try {
            // getExternalFilesDir returns null when external storage is unavailable, and
            // createTempFile then uses the default temp directory. An IOException is logged and
            // yields null.
            file = File.createTempFile(UUID.randomUUID().toString(), ".jpeg", this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Timber.e(e);
            file = null;
        }
        return file;
    }

    @Override // app.ui.FileStore
    public final void setTag(@Nullable String path) {
        if (path == null) {
            return;
        }
        // A null path or a missing file is a no-op; only a failed delete of an existing file
        // throws.
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                throw new IllegalStateException("Image failed to deleted");
            }
        }
    }
}
