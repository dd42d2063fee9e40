package au.com.calvelix.travel.application.domain.models;

import android.text.TextUtils;

/**
 * Checks on a feedback case's category (its taxonomy level two name), as the case lists use them.
 */
public final class CategoryChecks {

    private CategoryChecks() {
    }

    /** Whether the case was filed under a category; its topic is then shown under the title. */
    public static boolean isOpalCategory(String taxonomyLevelTwoName) {
        return !TextUtils.isEmpty(taxonomyLevelTwoName);
    }
}
