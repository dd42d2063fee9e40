/*
 * Callbacks for a request's outcome: failure with optional error, or ready resource.
 */
package task.control;

import androidx.annotation.Nullable;

import i7.s_2;

public interface RequestListener<R> {

  void onLoadFailed(@Nullable s_2 e);

  void onReady(Object resource);
}
