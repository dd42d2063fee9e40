/*
 * Checks how FromToSavedLocationEntity parses comma-separated mode text into mode ids, and what
 * its search type reads when unset.
 */
package app.location

import org.junit.Assert.assertEquals
import org.junit.Test

class FromToSavedLocationEntityTest {

    @Test
    fun modesTextIsParsedIntoModeIds() {
        val entity = FromToSavedLocationEntity()

        // The trailing comma adds no empty entry, so "1,5," gives [1, 5].
        entity.setTransportModes("1,5,")

        assertEquals(listOf(1, 5), entity.transportModes)
    }

    @Test
    fun emptyModesTextKeepsCurrentModes() {
        val entity = FromToSavedLocationEntity(transportModes = listOf(4))

        // Empty text leaves the existing [4] in place instead of clearing it.
        entity.setTransportModes("")

        assertEquals(listOf(4), entity.transportModes)
    }

    @Test(expected = RuntimeException::class)
    fun nonNumericModeFailsTheWholeParse() {
        // An empty entry between commas is not skipped, so the parse throws instead of giving [1,
        // 2].
        FromToSavedLocationEntity().setTransportModes("1,,2")
    }

    @Test
    fun missingSearchTypeReadsAsNonBus() {
        assertEquals(0, FromToSavedLocationEntity().searchTypeValue)
    }
}
