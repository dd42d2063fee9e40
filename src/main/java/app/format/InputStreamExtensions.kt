package app.format

import java.io.InputStream

/**
 * Reads the whole stream as UTF-8 text; the caller still closes the stream. See
 * [StreamReader.readToString].
 */
fun InputStream.readToString(): String = StreamReader.readToString(this)
