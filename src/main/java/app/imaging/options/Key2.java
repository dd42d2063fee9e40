/*
 * Contract for cache keys: implementers feed their identity into a MessageDigest and define equals
 * and hashCode.
 */
package app.imaging.options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest digest) ;

    boolean equals(Object o);
    int hashCode();
}
