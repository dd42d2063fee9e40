/*
 * Decodes a JSON object as a map by presenting each entry as two consecutive elements: first the
 * key, returned as a JsonLiteral of its name, then its value looked up by that key.
 */
package app.json.decoder

import app.json.Json
import app.json.JsonElement
import app.json.JsonLiteral
import app.json.JsonObject
import serialization.descriptors.SerialDescriptor

class JsonMapDecoder(json: Json, value: JsonObject) : AbstractJsonTreeDecoder(json, value, null, null) {
  private val jsonObject = value
  private val keys = value.content.keys.toList()
  private val elementCount = keys.size * 2
  private var currentIndex = -1
  
  // Each map entry takes two element indexes: the key (even) followed by its value (odd)
  override fun elementTag(descriptor: SerialDescriptor, index: Int): String = keys[index / 2]
  
  override fun endStructure(descriptor: SerialDescriptor) {}
  
  override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
    // Counts up from 0 to twice the entry count minus one, then returns -1 to end; an empty object
    // ends at once.
    return if (currentIndex < elementCount - 1) ++currentIndex else -1
  }
  
  override fun currentElement(tag: String): JsonElement {
    return if (currentIndex % 2 == 0) JsonLiteral(tag, true)
        else jsonObject.getValue(tag)
  }
  
  override fun currentObject(): JsonElement = jsonObject
  override fun getJsonObject() = jsonObject
}
