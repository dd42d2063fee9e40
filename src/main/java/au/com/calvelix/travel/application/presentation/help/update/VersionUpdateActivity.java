/*
 * Screen asking the user to update the app; its install button opens the store through
 * OpenStoreClickListener. The layout is inflated manually and the button is looked up before the
 * content is set.
 */
package au.com.calvelix.travel.application.presentation.help.update;

import app.help.update.OpenStoreClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.R;

import toolbar.BaseActivity;

public class VersionUpdateActivity extends BaseActivity {

    public static final int DEFAULT_RESULT = 0;

    @Override public void injectDependencies() {
        ((App) getApplication()).getAppComponent();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and no attach, so the root's own layout parameters apply; the
        // root is cast to LinearLayout later, so the layout's root must be one.
        View root = getLayoutInflater().inflate(R.layout.activity_help_version_update, null, false);
        Button updateAppBtn = (Button) ViewBindings.findChildViewById(root, R.id.btn_install_now);
        // A missing button throws with the resource name before the content is set, so a layout
        // mismatch fails at once instead of on click.
        if (updateAppBtn == null) {
            String resourceName = root.getResources().getResourceName(R.id.btn_install_now);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((LinearLayout) root);

        updateAppBtn.setOnClickListener(new OpenStoreClickListener(this));
    }
}
