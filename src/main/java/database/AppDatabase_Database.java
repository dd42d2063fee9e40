package database;

import au.com.calvelix.travel.application.domain.models.ContactAdapter;
import au.com.calvelix.travel.application.domain.models.Feedback;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.config.d_2;

import di.FeedbackOpenHelperCreator;

/**
 * The definition of the feedback database ("FeedbackDatabase", configured under AppDatabase) as
 * DBFlow's annotation processor generates it: the Feedback table's adapter, and the database file
 * opened through the open helper that the configured creator makes.
 */
public final class AppDatabase_Database extends d_2 {

    private Aa.f database;

    public AppDatabase_Database(c_2 holder) {
        modelAdapters.put(Feedback.class, new ContactAdapter(holder, this));
    }

    @Override
    public String b() {
        return ((DatabaseConfig) FlowManager.a.b.get(AppDatabase.class)).d + ".db";
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <W> W d() {
        if (database == null) {
            final DatabaseConfig config = (DatabaseConfig) FlowManager.a.b.get(AppDatabase.class);
            database = ((FeedbackOpenHelperCreator) config.a).createHelper(this).getDatabase();
        }
        return (W) database;
    }
}
