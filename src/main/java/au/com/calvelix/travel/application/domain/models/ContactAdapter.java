/*
 * Maps Feedback objects to and from database rows through DBFlow. It describes the 29 columns as
 * properties and builds an id-equality clause from the UUID key. It uses that clause to check
 * whether a row exists, and reads cursor rows back into a Feedback. It also writes the model's
 * values into compiled statements. Converters for Date, UUID and Calendar come from the holder
 * when the adapter is built, and the converter-backed properties reach them by looking this
 * adapter up through FlowManager. Positions 1 to 29 in both binding methods follow the order of
 * allColumnProperties.
 */
package au.com.calvelix.travel.application.domain.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDoneException;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import database.AppDatabase;

public final class ContactAdapter extends za.e {
    /**
     * The converter getter casts FlowManager's lookup result to ContactAdapter. It only works when
     * the model class resolves to this adapter, and it runs when the property asks for its
     * converter, not at class load.
     */
    public static final ua.d_2<String, UUID> idProperty = new ua.d_2<>("id", new ua.d_2.a_2() {
        @Override
        public final pa.h a(Class<?> modelClass) {
            return ((ContactAdapter) FlowManager.d(modelClass)).uuidConverter;
        }
    });
    /**
     * There is one property per column, in the same order the binding methods fill positions 1 to
     * 29. Only id, lastSavedDate, submittedDate and occurrenceDate are built with converter
     * getters; the rest name a Feedback column directly.
     */
    public static final ua.a_2[] allColumnProperties = {ContactAdapter.idProperty, new ua.b_2<>(Feedback.class, "type"),
            new ua.b_2<>(Feedback.class, "description"), new ua.b_2<>(Feedback.class, "imageFilePath"),
            new ua.b_2<>(Feedback.class, "responseRequired"), new ua.b_2<>(Feedback.class, "firstName"),
            new ua.b_2<>(Feedback.class, "surname"), new ua.b_2<>(Feedback.class, "email"),
            new ua.b_2<>(Feedback.class, "mobile"), new ua.b_2<>(Feedback.class, "mailingStreet"),
            new ua.b_2<>(Feedback.class, "mailingCity"), new ua.b_2<>(Feedback.class, "mailingStateCode"),
            new ua.b_2<>(Feedback.class, "mailingState"), new ua.b_2<>(Feedback.class, "mailingCountry"),
            new ua.b_2<>(Feedback.class, "mailingPostalCode"), new ua.b_2<>(Feedback.class, "formattedAddress"),
            new ua.b_2<>(Feedback.class, "topic"), new ua.d_2<>("lastSavedDate", new ua.d_2.a_2() {
        @Override
        public final pa.h a(Class<?> modelClass) {
            return ((ContactAdapter) FlowManager.d(modelClass)).dateConverter;
        }
    }), new ua.d_2<>("submittedDate", new ua.d_2.a_2() {
        @Override
        public final pa.h a(Class<?> modelClass) {
            return ((ContactAdapter) FlowManager.d(modelClass)).dateConverter;
        }
    }), new ua.b_2<>(Feedback.class, "caseNumber"), new ua.b_2<>(Feedback.class, "caseStatus"),
            new ua.b_2<>(Feedback.class, "caseGuid"), new ua.b_2<>(Feedback.class, "mode"),
            new ua.b_2<>(Feedback.class, "taxonomyLevelTwoName"),
            new ua.b_2<>(Feedback.class, "taxonomyLevelThreeName"), new ua.d_2<>("occurrenceDate", new ua.d_2.a_2() {
        @Override
        public final pa.h a(Class<?> modelClass) {
            return ((ContactAdapter) FlowManager.d(modelClass)).calendarConverter;
        }
    }), new ua.b_2<>(Feedback.class, "isTimeSet"), new ua.b_2<>(Feedback.class, "occurrenceLocation"),
            new ua.b_2<>(Feedback.class, "occurrenceTaxonomy")};
    public final pa.f dateConverter;
    public final pa.i_2 uuidConverter;
    public final pa.d_2 calendarConverter;

    /**
     * Throws IllegalStateException if FlowManager has no configuration yet. The DBFlow
     * configuration must therefore be set up before any instance is created.
     */
    public ContactAdapter(com.raizlabs.android.dbflow.config.c_2 holder,
                          com.raizlabs.android.dbflow.config.d_2 databaseDefinition) {
        com.raizlabs.android.dbflow.config.e config = FlowManager.a;
        if (config == null) {
            throw new IllegalStateException("Configuration is not initialized. Please call init(FlowConfig) in your application class.");
        }
        com.raizlabs.android.dbflow.config.a_2 databaseConfig =
                config.b.get(AppDatabase.class);
        if (databaseConfig != null) {
            // The table config is looked up but not used.
            com.raizlabs.android.dbflow.config.h tableConfig =
                    databaseConfig.c.get(Feedback.class);
        }
        // Each converter from the holder is cast to a concrete type. If a different converter were
        // registered for Date, UUID or Calendar, construction would fail here with
        // ClassCastException.
        dateConverter = (pa.f) holder.getTypeConverterForClass(Date.class);
        uuidConverter = (pa.i_2) holder.getTypeConverterForClass(UUID.class);
        calendarConverter = (pa.d_2) holder.getTypeConverterForClass(Calendar.class);
    }

    /**
     * Builds a select on the Feedback table, filtered by the id clause from
     * getPrimaryConditionClause. It runs the query as a compiled statement that yields one long,
     * and reports existence only when that value is positive.
     */
    @Override
    public final boolean a(Object object, Aa.f wrapper) {
        boolean exists = true;
        Feedback model = (Feedback) object;
        ua.a_2[] noProperties = new ua.a_2[0];
        ua.a_2[] countProperties = {new ta.h(noProperties)};
        ta.m_2 select = new ta.m_2(countProperties);
        ta.f from = new ta.f<>(select, Feedback.class);
        ta.l_2[] conditions = {getPrimaryConditionClause(model)};
        ta.n_2 where = new ta.n_2<>(from, conditions);
        long count;
        // The query text is passed to the logger before it is compiled, so the exact SQL being run
        // can be traced.
        try {
            String query = where.b();
            com.raizlabs.android.dbflow.config.f.a(com.raizlabs.android.dbflow.config.f.b_2.V, "Executing query: " + query,
                    null);
            char[] chars = sa.d_2.a;
            Aa.d_2 statement = wrapper.compileStatement(query);
            // The finally step runs whether or not reading the value throws, so the compiled
            // statement is always handled after use.
            try {
                count = statement.i();
            } finally {
                statement.f();
            }
        } catch (SQLiteDoneException e) {
            com.raizlabs.android.dbflow.config.f.b_2 level = com.raizlabs.android.dbflow.config.f.b_2.W;
            com.raizlabs.android.dbflow.config.f.b_2 minimumLevel = com.raizlabs.android.dbflow.config.f.a;
            // The warning is only passed on when its level's ordinal is at or above the configured
            // minimum.
            if (level.ordinal() >= com.raizlabs.android.dbflow.config.f.a.ordinal()) {
                level.call("f", "", e);
            }
            count = 0L;
        }
        // A count of 0 (or less) gives false and any positive count gives true. For example, one
        // matching row gives 1, which returns true.
        return count <= 0L ? false : exists;
    }

    @Override
    public final ta.k_2 b(Object object) {
        return getPrimaryConditionClause((Feedback) object);
    }

    /**
     * The UUID key is compared in its string form, which matches how position 1 is bound. A model
     * with a null id yields a comparison against null.
     */
    public final ta.k_2 getPrimaryConditionClause(Feedback model) {
        ta.k_2 clause = new ta.k_2();
        UUID primaryKey = model.getId();
        String dbValue = primaryKey != null ? primaryKey.toString() : null;
        ua.d_2 property = idProperty;
        // Lazily creates the companion property used for the comparison.
        if (property.d == null) {
            ta.i_2 nameAlias = property.b;
            boolean inverted = !property.e;
            ua.c_2 converterGetter = new ua.c_2(property);
            Class table = property.a;
            property.d = new ua.d_2<>(table, nameAlias, inverted, converterGetter);
        }
        ta.b_2 condition = property.d.c();
        condition.a = "=";
        condition.b = dbValue;
        condition.e = true;
        clause.f(condition);
        return clause;
    }

    /**
     * Any missing column (index -1) or SQL NULL value leaves the field null, with three
     * exceptions. The two boolean columns become false in that case, and mode becomes "Opal App".
     */
    @Override
    public final void c(Aa.g cursor, Object object) {
        Feedback model = (Feedback) object;
        int columnIndex;
        columnIndex = cursor.getColumnIndex("id");
        String id = columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null;
        // UUID.fromString throws IllegalArgumentException if the stored id text is not a
        // well-formed UUID.
        model.setId(id == null ? null : UUID.fromString(id));
        model.setType(cursor.d("type"));
        model.setDescription(cursor.d("description"));
        model.setImageFilePath(cursor.d("imageFilePath"));
        columnIndex = cursor.getColumnIndex("responseRequired");
        // The boolean is stored as an integer. Only 1 reads as true; 0, any other number, a NULL
        // value or a missing column all read as false.
        model.setResponseRequired(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.a.getInt(columnIndex) == 1 : false);
        model.setFirstName(cursor.d("firstName"));
        model.setSurname(cursor.d("surname"));
        model.setEmail(cursor.d("email"));
        model.setMobile(cursor.d("mobile"));
        model.setMailingStreet(cursor.d("mailingStreet"));
        model.setMailingCity(cursor.d("mailingCity"));
        model.setMailingStateCode(cursor.d("mailingStateCode"));
        model.setMailingState(cursor.d("mailingState"));
        model.setMailingCountry(cursor.d("mailingCountry"));
        model.setMailingPostalCode(cursor.d("mailingPostalCode"));
        model.setFormattedAddress(cursor.d("formattedAddress"));
        model.setTopic(cursor.d("topic"));
        columnIndex = cursor.getColumnIndex("lastSavedDate");
        // Dates are stored as epoch milliseconds. A stored 0 becomes a Date at the epoch, not
        // null.
        model.setLastSavedDate(columnIndex != -1 && !cursor.isNull(columnIndex) ? new Date(cursor.getLong(columnIndex)) : null);
        columnIndex = cursor.getColumnIndex("submittedDate");
        model.setSubmittedDate(columnIndex != -1 && !cursor.isNull(columnIndex) ? new Date(cursor.getLong(columnIndex)) : null);
        model.setCaseNumber(cursor.d("caseNumber"));
        model.setCaseStatus(cursor.d("caseStatus"));
        model.setCaseGuid(cursor.d("caseGuid"));
        // Mode is read from the underlying Android cursor so that its "Opal App" default can be
        // applied. This matches the default written by the binding methods.
        Cursor rawCursor = cursor.a;
        columnIndex = rawCursor.getColumnIndex("mode");
        model.setMode(columnIndex != -1 && !rawCursor.isNull(columnIndex) ? rawCursor.getString(columnIndex) : "Opal App");
        model.setTaxonomyLevelTwoName(cursor.d("taxonomyLevelTwoName"));
        model.setTaxonomyLevelThreeName(cursor.d("taxonomyLevelThreeName"));
        columnIndex = cursor.getColumnIndex("occurrenceDate");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            long millis = cursor.getLong(columnIndex);
            // Calendar.getInstance uses the device's default time zone and locale. Only the
            // instant in milliseconds is restored, not the zone that was in effect when it was
            // saved.
            Calendar occurrenceDate = Calendar.getInstance();
            occurrenceDate.setTimeInMillis(millis);
            model.setOccurrenceDate(occurrenceDate);
        } else {
            model.setOccurrenceDate(null);
        }
        columnIndex = cursor.getColumnIndex("isTimeSet");
        model.setTimeSet(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.a.getInt(columnIndex) == 1 : false);
        model.setOccurrenceLocation(cursor.d("occurrenceLocation"));
        model.setOccurrenceTaxonomy(cursor.d("occurrenceTaxonomy"));
    }

    /**
     * Supplies the empty Feedback that c fills when a row is loaded.
     */
    @Override
    public final Feedback d() {
        return new Feedback();
    }

    /**
     * Binds all 29 column values in allColumnProperties order. For the two booleans, anything
     * other than true, including null, binds 0. A null mode binds "Opal App", so reading the row
     * back gives the same default.
     */
    @Override
    public final void e(Aa.d_2 statement, Object object) {
        Feedback model = (Feedback) object;
        UUID uuid = model.getId();
        statement.e(1, uuid != null ? uuid.toString() : null);
        statement.e(2, model.getType());
        statement.e(3, model.getDescription());
        statement.e(4, model.getImageFilePath());
        statement.a(5, Boolean.TRUE.equals(model.isResponseRequired()) ? 1L : 0L);
        statement.e(6, model.getFirstName());
        statement.e(7, model.getSurname());
        statement.e(8, model.getEmail());
        statement.e(9, model.getMobile());
        statement.e(10, model.getMailingStreet());
        statement.e(11, model.getMailingCity());
        statement.e(12, model.getMailingStateCode());
        statement.e(13, model.getMailingState());
        statement.e(14, model.getMailingCountry());
        statement.e(15, model.getMailingPostalCode());
        statement.e(16, model.getFormattedAddress());
        statement.e(17, model.getTopic());
        Date date = model.getLastSavedDate();
        statement.c(18, date != null ? pa.f.b(date) : null);
        date = model.getSubmittedDate();
        statement.c(19, date != null ? pa.f.b(date) : null);
        statement.e(20, model.getCaseNumber());
        statement.e(21, model.getCaseStatus());
        statement.e(22, model.getCaseGuid());
        String mode = model.getMode();
        if (mode != null) {
            statement.d(23, mode);
        } else {
            statement.d(23, "Opal App");
        }
        statement.e(24, model.getTaxonomyLevelTwoName());
        statement.e(25, model.getTaxonomyLevelThreeName());
        Calendar timeOfOccurrence = model.getOccurrenceDate();
        // The occurrence Calendar is stored as epoch milliseconds, which is how c rebuilds it.
        statement.c(26, timeOfOccurrence != null ? timeOfOccurrence.getTimeInMillis() : null);
        statement.a(27, Boolean.TRUE.equals(model.isTimeSet()) ? 1L : 0L);
        statement.e(28, model.getOccurrenceLocation());
        statement.e(29, model.getOccurrenceTaxonomy());
    }

    /**
     * Binds the same 29 values as e, then binds the id again at position 30. The statement passed
     * in must therefore have one more placeholder than the one e fills.
     */
    @Override
    public final void f(Aa.d_2 statement, Object object) {
        Feedback model = (Feedback) object;
        UUID uuid = model.getId();
        String dbValue = uuid != null ? uuid.toString() : null;
        statement.e(1, dbValue);
        statement.e(2, model.getType());
        statement.e(3, model.getDescription());
        statement.e(4, model.getImageFilePath());
        statement.a(5, Boolean.TRUE.equals(model.isResponseRequired()) ? 1L : 0L);
        statement.e(6, model.getFirstName());
        statement.e(7, model.getSurname());
        statement.e(8, model.getEmail());
        statement.e(9, model.getMobile());
        statement.e(10, model.getMailingStreet());
        statement.e(11, model.getMailingCity());
        statement.e(12, model.getMailingStateCode());
        statement.e(13, model.getMailingState());
        statement.e(14, model.getMailingCountry());
        statement.e(15, model.getMailingPostalCode());
        statement.e(16, model.getFormattedAddress());
        statement.e(17, model.getTopic());
        Date date = model.getLastSavedDate();
        statement.c(18, date != null ? pa.f.b(date) : null);
        date = model.getSubmittedDate();
        statement.c(19, date != null ? pa.f.b(date) : null);
        statement.e(20, model.getCaseNumber());
        statement.e(21, model.getCaseStatus());
        statement.e(22, model.getCaseGuid());
        final String mode = model.getMode();
        statement.d(23, mode != null ? mode : "Opal App");
        statement.e(24, model.getTaxonomyLevelTwoName());
        statement.e(25, model.getTaxonomyLevelThreeName());
        final Calendar occurrenceDate = model.getOccurrenceDate();
        statement.c(26, occurrenceDate != null ? occurrenceDate.getTimeInMillis() : null);
        statement.a(27, Boolean.TRUE.equals(model.isTimeSet()) ? 1L : 0L);
        statement.e(28, model.getOccurrenceLocation());
        statement.e(29, model.getOccurrenceTaxonomy());
        // The same string form of the UUID used at position 1 is bound here, so both positions see
        // the identical id value.
        statement.e(30, dbValue);
    }
}
