/*
 * Pairs a SectionType with an empty JSONObject for callers to fill.
 */
package app.sections

import org.json.JSONObject

class SectionJson(val section: SectionType) {
    val json = JSONObject()
}
