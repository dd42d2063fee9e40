/*
 * Retrofit converter that turns a request object into a JSON body with a Gson adapter. convert
 * writes the value through a JsonWriter into an in-memory Okio buffer as UTF-8, then wraps the
 * bytes as a RequestBody tagged with the JSON media type.
 */
package app.network.converter

import com.google.gson.TypeAdapter as JsonAdapter
import com.google.gson.Gson as JsonSerializer
import retrofit2.Converter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

internal class JsonRequestBodyConverter<T> internal constructor(
    private val jsonFactory: JsonSerializer,
    private val adapter: JsonAdapter<T>,
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter = jsonFactory.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; without it
        // trailing bytes could be missing.
        jsonWriter.close()
        // Reads the whole buffer, so the body holds exactly the bytes written.
        return buffer.readByteString(buffer.size).toRequestBody(mediaType)
    }

    companion object {
        private val mediaType: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
