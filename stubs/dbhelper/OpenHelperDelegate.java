// Stand-in for DBFlow's open helper delegate (minified `dbhelper.OpenHelperDelegate`): DBFlow is not
// served here. Creates the table of each model adapter of the database definition.
package dbhelper;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.d_2;

public final class OpenHelperDelegate {

    private final b_2 definition;

    public OpenHelperDelegate(b_2 definition, Object listener) {
        this.definition = definition;
    }

    public void onCreate(Aa.f database) {
        for (Object adapter : ((d_2) definition).getModelAdapters()) {
            database.execSQL(((za.e<?>) adapter).creationQuery());
        }
    }
}
