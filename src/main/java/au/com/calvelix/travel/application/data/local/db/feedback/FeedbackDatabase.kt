/*
 * Defines the Room database for Feedback entities, stored through FeedbackTypeConverters and
 * accessed through FeedbackDao. MIGRATION_3_4 upgrades a version 3 store: it creates feedbacks,
 * copies every Feedback row column by column, then drops Feedback, logging before and after.
 */
package au.com.calvelix.travel.application.data.local.db.feedback

import converters.FeedbackTypeConverters
import dao.FeedbackDao
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import au.com.calvelix.travel.application.domain.models.Feedback
import logging.Logger

/**
 * Raising this version requires a matching Migration on the database builder, or Room cannot open
 * an older store without a destructive fallback.
 */
@Database(entities = [Feedback::class], version = 4)
@TypeConverters(value = [FeedbackTypeConverters::class])
abstract class FeedbackDatabase : RoomDatabase() {
    abstract fun feedbackDao(): FeedbackDao

    companion object {
        /**
         * Moves the data from the old Feedback table into the renamed feedbacks table.
         */
        @JvmField
        val MIGRATION_3_4 = object : Migration(3, 4) {
            // Room runs this inside a transaction when moving from version 3 to 4, then checks the
            // result against the entity schema.
            override fun migrate(db: SupportSQLiteDatabase) {
                Logger.log("Migrating Feedback SQL database from version 3 to 4...")
                // These column names, types and NOT NULL flags must match what Room expects for
                // the entity at version 4, or that check fails.
                db.execSQL("CREATE TABLE feedbacks (id TEXT PRIMARY KEY NOT NULL,type TEXT,description TEXT,imageFilePath TEXT,responseRequired INTEGER,firstName TEXT,surname TEXT,email TEXT,mobile TEXT,mailingStreet TEXT,mailingCity TEXT,mailingStateCode TEXT,mailingState TEXT,mailingCountry TEXT,mailingPostalCode TEXT,formattedAddress TEXT,topic TEXT,lastSavedDate INTEGER,submittedDate INTEGER,caseNumber TEXT,caseStatus TEXT,caseGuid TEXT,mode TEXT,taxonomyLevelTwoName TEXT,taxonomyLevelThreeName TEXT,occurrenceDate INTEGER,isTimeSet INTEGER,occurrenceLocation TEXT,occurrenceTaxonomy TEXT)")
                // Both column lists are written out in the same order, so the copy does not depend
                // on the old table's column order.
                db.execSQL("INSERT INTO feedbacks (id, type, description, imageFilePath, responseRequired, firstName, surname, email, mobile, mailingStreet, mailingCity, mailingStateCode, mailingState, mailingCountry, mailingPostalCode, formattedAddress, topic, lastSavedDate, submittedDate, caseNumber, caseStatus, caseGuid, mode, taxonomyLevelTwoName, taxonomyLevelThreeName, occurrenceDate, isTimeSet, occurrenceLocation, occurrenceTaxonomy) SELECT id, type, description, imageFilePath, responseRequired, firstName, surname, email, mobile, mailingStreet, mailingCity, mailingStateCode, mailingState, mailingCountry, mailingPostalCode, formattedAddress, topic, lastSavedDate, submittedDate, caseNumber, caseStatus, caseGuid, mode, taxonomyLevelTwoName, taxonomyLevelThreeName, occurrenceDate, isTimeSet, occurrenceLocation, occurrenceTaxonomy FROM Feedback")
                // The drop comes last so that every row has already been copied.
                db.execSQL("DROP TABLE Feedback")
                Logger.log("Migrated Feedback SQL database from version 3 to 4.")
            }
        }
    }
}
