/*
 * Checks that CheckableLinearLayout's checked flag and its drawable state change together. A new
 * layout is unchecked and lacks state_checked, toggle sets both, and setChecked(false) removes
 * state_checked again. hasCheckedState scans the int array from getDrawableState for the
 * platform's checked attribute.
 */
package au.com.calvelix.travel.framework.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckableLinearLayoutTest {

    @Test
    public void toggleChecksAndPutsCheckedIntoTheDrawableState() {
        CheckableLinearLayout layout = new CheckableLinearLayout(ApplicationProvider.getApplicationContext(), null);
        assertFalse(layout.isChecked());
        assertFalse(hasCheckedState(layout));

        layout.toggle();

        assertTrue(layout.isChecked());
        assertTrue(hasCheckedState(layout));
        layout.setChecked(false);
        assertFalse(hasCheckedState(layout));
    }

    private static boolean hasCheckedState(CheckableLinearLayout layout) {
        return Arrays.stream(layout.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked);
    }
}
