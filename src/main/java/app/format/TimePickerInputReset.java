package app.format;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs the time picker's own deferred step that TaskRunnable's last kind stands for: the picker
 * resets the checked state of its keyboard input (its private lambda posted in onViewCreated,
 * which the shrunk release build exposed as a static accessor). The library keeps it private, so
 * it is reached by name.
 */
public final class TimePickerInputReset {
    private TimePickerInputReset() {
    }

    public static void reset(MaterialTimePicker picker) {
        try {
            Method step = MaterialTimePicker.class.getDeclaredMethod("lambda$onViewCreated$0");
            step.setAccessible(true);
            step.invoke(picker);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
