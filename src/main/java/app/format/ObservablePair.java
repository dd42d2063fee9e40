/*
 * Holds two public mutable values; assigning them sends no change notification.
 */
package app.format;

import androidx.databinding.BaseObservable;

public final class ObservablePair<T1, T2> extends BaseObservable {
    public T1 first;
    public T2 second;
}
