package app.format;

import androidx.databinding.BaseObservable;

public final class ObservableValue<T1> extends BaseObservable {
    public T1 value;

    public final void setValue(T1 value) {
        this.value = value;
        // notifyChange signals all bound properties, not one specific field.
        notifyChange();
    }

    /**
     * Same as setValue: stores the value and notifies the observers.
     */
    public final void post(T1 value) {
        setValue(value);
    }
}
