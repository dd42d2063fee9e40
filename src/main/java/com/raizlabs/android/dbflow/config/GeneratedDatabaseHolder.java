package com.raizlabs.android.dbflow.config;

import au.com.calvelix.travel.application.domain.models.Feedback;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import database.AppDatabase_Database;

/**
 * The database holder DBFlow's annotation processor generates and App loads by name: the type
 * converters of the feedback table's columns, and the feedback database with its Feedback table.
 */
public final class GeneratedDatabaseHolder extends c_2 {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Date.class, new pa.f());
        typeConverters.put(UUID.class, new pa.i_2());
        typeConverters.put(Calendar.class, new pa.d_2());
        databaseForTable.put(Feedback.class, new AppDatabase_Database(this));
    }
}
