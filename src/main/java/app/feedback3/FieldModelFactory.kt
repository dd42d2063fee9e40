/*
 * Builds a concrete FieldModel from a JSON field description by reading its required "type" string
 * and testing it against FieldState type values in a fixed if/else chain. Each branch builds the
 * matching model from the whole JSON object, then sets a few properties from optional keys or
 * fixed starting values. A mood field whose "mode" equals the star type returns a StarModel early
 * instead of a MoodModel. A type that matches no branch and is not the continue type raises
 * JSONException, so callers get either a model or an exception.
 */
package app.feedback3

import com.lorrovia.sdk.ixrarex.sdk.field.model.ButtonModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.CheckboxModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.EmailModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.HeaderModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.MoodModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.ParagraphModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.PickerModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.RadioModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.ScreenshotModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.SliderModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.StarModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.TextBoxModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.MaskModel
import org.json.JSONException
import org.json.JSONObject
import ui.field.FieldState

object FieldModelFactory {
    /**
     * One MaskModel instance, shared by every text and text-area model this factory creates.
     */
    private val emptyMask = MaskModel(0)

    /**
     * Factory method for generating a concrete instance of a field model using [JSONObject] with
     * the mandatory field that defines field type via type field. Depending on this field it creates an
     * instance of needed field model inherited from [FieldModel]
     *
     * @param fieldJson [JSONObject] describing the field to create.
     * @return the concrete [FieldModel] for the field's type
     * @throws JSONException If unknown type or other exception is found.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun createField(fieldJson: JSONObject): FieldModel<*> {
        val fieldModel: FieldModel<*>
        // getString throws JSONException when "type" is absent, so a field without a type never
        // reaches the branches.
        val type = fieldJson.getString("type")
        if (type == FieldState.CHECKBOX.type) {
            fieldModel = CheckboxModel(fieldJson)
            // A checkbox value is a list of strings, and it starts as an empty list.
            fieldModel.fieldValue = ArrayList<String>()
        } else if (type == FieldState.CHOICE.type) {
            fieldModel = PickerModel(fieldJson)
            // "default" and "empty" are copied only when present; otherwise those properties keep
            // whatever the PickerModel constructor set.
            if (fieldJson.has("default")) {
                fieldModel.defaultValue = fieldJson.getString("default")
            }
            if (fieldJson.has("empty")) {
                fieldModel.emptyValue = fieldJson.getString("empty")
            }
        } else if (type == FieldState.EMAIL.type) {
            fieldModel = EmailModel(fieldJson)
            if (fieldJson.has("placeholder")) {
                fieldModel.placeholder = fieldJson.getString("placeholder")
            }
        } else if (type == FieldState.HEADER.type) {
            fieldModel = HeaderModel(fieldJson)
            if (fieldJson.has("text")) {
                fieldModel.fieldValue = fieldJson.getString("text")
            }
        } else if (type == FieldState.MOOD.type) {
            // has() is checked first because getString would throw on a missing "mode". For
            // example, mode equal to the star type gives a StarModel, while a missing or different
            // mode falls through to MoodModel.
            if (fieldJson.has("mode") && FieldState.STAR.type == fieldJson.getString("mode")) {
                val starModel = StarModel(fieldJson)
                starModel.fieldType = FieldState.STAR
                // The star value starts at -1, and fieldType is overwritten with STAR after
                // construction; the early return skips the shared return at the end.
                starModel.fieldValue = -1
                return starModel
            }
            fieldModel = MoodModel(fieldJson)
        } else if (type == FieldState.PARAGRAPH.type || type == FieldState.PARAGRAPH_WITH_TITLE.type) {
            fieldModel = ParagraphModel(fieldJson)
            // The html flag is read only when present, and getBoolean throws JSONException if the
            // value cannot be read as a boolean.
            if (fieldJson.has("html")) {
                fieldModel.html = fieldJson.getBoolean("html")
            }
            // optString yields an empty string when "text" is missing, so a paragraph always has a
            // value, unlike a header, which is left untouched without "text".
            fieldModel.fieldValue = fieldJson.optString("text")
        } else if (type == FieldState.RADIO.type) {
            fieldModel = RadioModel(fieldJson)
            // A radio field starts with an empty string as its value.
            fieldModel.fieldValue = ""
        } else if (type == FieldState.NPS.type) {
            // NPS and rating both build a SliderModel and differ only in the boolean passed to its
            // constructor.
            fieldModel = SliderModel(fieldJson, true)
        } else if (type == FieldState.RATING.type) {
            fieldModel = SliderModel(fieldJson, false)
        } else if (type == FieldState.TEXT.type || type == FieldState.TEXT_AREA.type) {
            // Text and text-area fields share one model class and the shared emptyMask.
            fieldModel = TextBoxModel(fieldJson, emptyMask)
        } else if (type == FieldState.SCREENSHOT.type) {
            fieldModel = ScreenshotModel(fieldJson)
            if (fieldJson.has("screenshotTitle")) {
                fieldModel.screenshotTitle = fieldJson.getString("screenshotTitle")
            }
            // fieldType is set to SCREENSHOT explicitly after construction, as the star branch
            // does for STAR.
            fieldModel.fieldType = FieldState.SCREENSHOT
        } else {
            // The continue type is the only type accepted in this last branch; any other value
            // throws, with the type in the message.
            if (type != FieldState.CONTINUE.type) {
                throw JSONException("Unknown field type: " + fieldJson.getString("type"))
            }
            fieldModel = ButtonModel(fieldJson)
            if (fieldJson.has("title")) {
                fieldModel.title = fieldJson.getString("title")
            }
            if (fieldJson.has("cancel")) {
                fieldModel.cancel = fieldJson.getString("cancel")
            }
        }
        // Every branch except the star case assigns fieldModel exactly once before this return.
        return fieldModel
    }
}
