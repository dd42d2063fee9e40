/*
 * Keeps each widget's GalreTorWidgetData in its own DataStore file, named from the lowercased file
 * key and read and written through GalreTorStateSerializer.
 */
package galretor

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File

object GalreTorStateDefinition : GlanceStateDefinition<GalreTorWidgetData> {

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<GalreTorWidgetData> =
        DataStoreFactory.create(
            serializer = GalreTorStateSerializer,
            produceFile = {
                context.dataStoreFile("departureboardwidget_${fileKey.lowercase()}")
            }
        )

    /**
     * Builds the same name as produceFile above, so both calls point at one file; keys differing
     * only by case share it.
     */
    override fun getLocation(context: Context, fileKey: String): File =
        context.dataStoreFile("departureboardwidget_${fileKey.lowercase()}")
}
