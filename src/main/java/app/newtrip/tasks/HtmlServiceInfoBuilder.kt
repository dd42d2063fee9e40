/*
 * Builds one HTML string per pair by formatting the wrapper template with the pair's two values
 * and a stylesheet filled in with the two colours.
 */
package app.newtrip.tasks

import app.format.StreamReader
import java.io.InputStream
import java.util.concurrent.Callable

class HtmlServiceInfoBuilder(
    private val htmlWrapper: InputStream,
    private val cssStyle: InputStream,
    private val serviceInfoList: List<Pair<String, String>>,
    private val bodyColour: String,
    private val hyperlinkColour: String
) : Callable<List<String>> {
    override fun call(): List<String> {
        val htmlWrapper = StreamReader.readToString(htmlWrapper)

        val cssTemplate = StreamReader.readToString(cssStyle)
        // The CSS template takes the body colour and then the hyperlink colour as its format
        // arguments.
        val cssStyle = String.format(cssTemplate, bodyColour, hyperlinkColour)

        return serviceInfoList.map {
            return@map String.format(htmlWrapper, it.first, it.second, cssStyle)
        }
    }
}
