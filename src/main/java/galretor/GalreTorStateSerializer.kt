package galretor

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Stores the state of one widget instance as JSON in its DataStore file. A missing file gives the
 * default state (not configured); a file that can't be read is reported as corrupt.
 */
object GalreTorStateSerializer : Serializer<GalreTorWidgetData> {

    private val json = Json { ignoreUnknownKeys = true }

    override val defaultValue: GalreTorWidgetData
        get() = GalreTorWidgetData()

    override suspend fun readFrom(input: InputStream): GalreTorWidgetData =
        try {
            json.decodeFromString(GalreTorWidgetData.serializer(), input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            throw CorruptionException("Could not read departure board widget state", e)
        }

    override suspend fun writeTo(t: GalreTorWidgetData, output: OutputStream) {
        output.write(json.encodeToString(GalreTorWidgetData.serializer(), t).encodeToByteArray())
    }
}
