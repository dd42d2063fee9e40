/*
 * Rewrites the stored modules JSON for one campaign each time the source flow yields a cursor, and
 * passes on how many rows were updated. Only the cursor's first row is read: its modules column is
 * parsed, each rule is rebuilt as a JSON object and the new array is written back. The outer flow
 * only wraps the collector, so nothing is read or written until it is collected.
 */
package app.eventstore

import android.content.ContentValues
import android.database.Cursor
import app.modules.ModuleParser
import app.modules.ModuleType
import org.json.JSONArray
import org.json.JSONObject

class ModulesUpdatingFlow(private val source: kotlinx.coroutines.flow.Flow<Cursor>, private val database: DatabaseHolder, private val campaignId: String, private val dicePercentage: Int) : kotlinx.coroutines.flow.Flow<Int> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int>) {
        source.collect(ModulesUpdatingCollector(collector, database, campaignId, dicePercentage))
    }

    class ModulesUpdatingCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Int>, private val database: DatabaseHolder, private val campaignId: String, private val dicePercentage: Int) : kotlinx.coroutines.flow.FlowCollector<Cursor> {
        override suspend fun emit(value: Cursor) {
            // use closes the cursor even if parsing or the update throws; an empty cursor emits 0
            // and writes nothing.
            val updateCount = value.use { cursor ->
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    val savedModules = ModuleParser.parse(JSONArray(cursor.getString(cursor.getColumnIndex("modules"))))
                    val modules = JSONArray()
                    savedModules.forEach { rule ->
                        val module = JSONObject().apply {
                            put("type", rule.type.type)
                            put("value", rule.value.toString())
                            put("comparison", rule.comparison.type)
                            put("rule", rule.rule.type)
                            if (rule.type == ModuleType.TARGETING) {
                                put("dicePercentage", dicePercentage)
                            }
                            // Extras are put last, so an extra whose key matches type, value or
                            // dicePercentage overrides the value set above.
                            rule.extras.forEach { extra ->
                                put(extra.key, extra.value)
                            }
                        }
                        modules.put(module)
                    }
                    val values = ContentValues().apply { put("modules", modules.toString()) }
                    // Updates every defaultevents row with this campaignId, and update returns the
                    // number of rows changed.
                    database.writableDatabase.update("defaultevents",
                            values,
                            "campaignId = ? ",
                            arrayOf(campaignId))
                } else 0
            }
            collector.emit(updateCount)
        }
    }
}
