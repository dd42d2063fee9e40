/*
 * Stores and reads Feedback rows through the DBFlow FlowManager and its query objects. save hands
 * the model to the table's ContactAdapter. getAll and getById build a select, log its SQL, then
 * fill cached adapter and loader fields only when they are missing before running that SQL. delete
 * first reads the row by id, then runs a delete with the same kind of id condition. The class
 * keeps no state of its own.
 */
package app.database;

import android.database.CursorWrapper;

import au.com.calvelix.travel.application.domain.models.ContactAdapter;
import au.com.calvelix.travel.application.domain.models.Feedback;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import ta.b_2;
import ta.e;
import ta.f;
import ta.l_2;
import ta.m_2;
import ta.n_2;

public final class TripRepositoryImpl implements TripRepository {

    @Inject public TripRepositoryImpl() { }

    @Override
    public final void save(final Feedback feedback) {

        // The table's model adapter writes the row, so this repository holds no state.
        ((ContactAdapter) FlowManager.d(Feedback.class)).save(feedback);
    }

    @Override
    public final List<Feedback> getAll() {

        final f<Feedback> query = new f<>(new m_2(), Feedback.class);

        // Build and log the select, then load the rows through the table's list loader
        if (!(query.c instanceof m_2)) {
            // Reached only if the query does not start with an m_2, which the construction just
            // above rules out.
            throw new IllegalArgumentException("Please use query(). The beginning is not a Select");
        }
        final String sql = query.b();
        com.raizlabs.android.dbflow.config.f.a(com.raizlabs.android.dbflow.config.f.b_2.V, "Executing query: " + sql,
                null);
        // Each cached field below is filled only while it is null, so later runs on the same
        // adapter and loader reuse them.
        if (query.b == null) {
            query.b = FlowManager.d(Feedback.class);
        }
        final za.b_2 adapter = query.b;
        if (adapter.b == null) {
            adapter.b = new wa.a_2<>(Feedback.class);
        }
        final wa.a_2 loader = adapter.b;
        if (loader.b == null) {
            loader.b = FlowManager.c(loader.a);
        }
        // The raw loader result is cast to List before it is returned.
        return (List) loader.e(loader.b.d(), sql);
    }

    @Override
    public final Feedback delete(final UUID id) {

        // The row is read before the delete runs, so the caller receives the record as it was
        // stored, as getById returns it.
        final Feedback result = getById(id);

        final f<Feedback> from = new f<>(new e(), Feedback.class);

        // The id condition is built by setting three fields on the object from idProperty; getById
        // sets the same three.
        final b_2 condition = ContactAdapter.idProperty.c();
        condition.a = "=";
        condition.b = id;
        condition.e = true;

        final n_2<Feedback> deleteStatement = new n_2<>(from, new l_2[]{condition});

        // Run the delete; without a cursor the table change is reported directly
        final Class table = deleteStatement.a;
        final CursorWrapper cursor = deleteStatement.c(FlowManager.c(table).d());
        if (cursor != null) {
            cursor.close();
        } else {
            ra.d_2.a().c(table, deleteStatement.a());
        }

        return result;
    }

    @Override
    public final Feedback getById(final UUID id) {

        final f<Feedback> query = new f<>(new m_2(), Feedback.class);

        final b_2 condition = ContactAdapter.idProperty.c();
        condition.a = "=";
        condition.b = id;
        condition.e = true;

        final n_2<Feedback> selectCondition = new n_2<>(query, new l_2[]{condition});

        // Limit the select to one row, then load it through the table's single model loader
        if (!(((f) selectCondition.c).c instanceof m_2)) {
            throw new IllegalArgumentException("Please use query(). The beginning is not a ISelect");
        }
        selectCondition.l = 1;
        final String sql = selectCondition.b();
        com.raizlabs.android.dbflow.config.f.a(com.raizlabs.android.dbflow.config.f.b_2.V, "Executing query: " + sql,
                null);
        // Unlike getAll, the adapter is looked up from the statement's table class rather than
        // from Feedback.class directly.
        if (selectCondition.b == null) {
            selectCondition.b = FlowManager.d(selectCondition.a);
        }
        final za.b_2 adapter = selectCondition.b;
        // This path fills the adapter's a slot with a wa.c_2 loader, separate from the b slot that
        // getAll uses.
        if (adapter.a == null) {
            adapter.a = new wa.c_2<>(Feedback.class);
        }
        final wa.b_2 loader = adapter.a;
        if (loader.b == null) {
            loader.b = FlowManager.c(loader.a);
        }
        return (Feedback) loader.e(loader.b.d(), sql);
    }

    /**
     * When c runs, it passes the TEXT type and the name mode to the inherited d method.
     */
    public static final class ModeProperty extends va.a_2<Feedback> {

        @Override
        public final void c() {

            d(sa.c_2.TEXT, "mode");
        }
    }

    /**
     * When c runs, it passes the TEXT type and the name occurrenceTaxonomy to the inherited d
     * method.
     */
    public static final class OccurrenceTaxonomyProperty extends va.a_2<Feedback> {

        @Override
        public final void c() {

            d(sa.c_2.TEXT, "occurrenceTaxonomy");
        }
    }
}
