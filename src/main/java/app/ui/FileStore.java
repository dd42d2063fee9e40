/*
 * Writes string content to a file and copies a Uri's content into a file; both may throw
 * IOException and need a non-null target.
 */
package app.ui;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public interface FileStore {
    void writeTo(@NonNull File file, String content) throws IOException;

    void setTag(@Nullable String tag);

    File getFile();

    void copyFrom(Uri source, @NonNull File destFile) throws IOException;
}
