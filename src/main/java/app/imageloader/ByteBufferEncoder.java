/*
 * Encoder that writes a ByteBuffer to a file through ByteBufferUtil, returning true on success and
 * false on IOException; the failure is logged only when debug level (3, Log.DEBUG) is loggable for
 * the tag.
 */
package app.imageloader;

import android.util.Log;

import androidx.annotation.NonNull;

import options.Encoder;
import app.imaging.options.Options;

import util.ByteBufferUtil;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@Instrumented
public final class ByteBufferEncoder implements Encoder {
    @Override
    public final boolean encode(@NonNull Object obj, @NonNull File file, @NonNull Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        boolean success;
        try {
            ByteBufferUtil.write(byteBuffer, file);
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                LogInstrumentation.d("ByteBufferEncoder", "Failed to write data", e);
            }
            success = false;
        }
        return success;
    }
}
