/*
 * A base presenter that ties one field model to a FieldView. bindView first applies the field's
 * visibility rule against the page controller's current values and rules. It then builds the title
 * label, sets the content description and tags the root view with the field id. applyRules acts
 * only while a view is bound: it shows or hides the view, records the hidden state on the model,
 * and returns the rules of all descendant fields. unbindView clears the view, after which both
 * steps do nothing.
 */
package app.survey.render

import util.ColorAlphaUtils
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import campaign.banner.BasePageController
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ixrarex.sdk.rule.RuleFieldModel
import qb.ListenerCallback
import ui.field.FieldView
import java.util.Collections

abstract class AbstractFieldPresenter<M : FieldModel<*>, V>(
    val fieldModel: M,
    val mPagePresenter: BasePageController,
) : ListenerCallback<M, V> {

    var view: FieldView<*>? = null

    override fun bindView() {
        // view must be assigned before this call, or applyRules returns early. The returned child
        // rules are discarded here.
        applyRules(mPagePresenter.fieldValues, mPagePresenter.pageFields)
        view?.apply {
            initView()
            val fieldTitle = fieldModel.d
            val title = when {
                // When f is true, the label gets a " *" suffix and the content description adds
                // the mandatory accessibility string.
                fieldModel.f -> " *"
                else -> null
            }
            val annotatedString = SpannableStringBuilder()
            fieldTitle?.let { annotatedString.append(fieldTitle) }
            title?.let {
                val suffixString = SpannableString(title)
                // The whole suffix is tinted in the title color at 50% alpha.
                suffixString.setSpan(
                    ForegroundColorSpan(
                        ColorAlphaUtils.applyAlpha(colors.title, 0.5f)
                    ), 0, suffixString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                annotatedString.append(suffixString)
            }
            titleLabel.text = annotatedString
            contentDescription = when {
                fieldModel.f -> "$fieldTitle. " + context.getString(R.string.campaign_accessibility_contentDescription_mandatory)
                else -> fieldTitle
            }
            refreshView()
            fieldRootView.tag = fieldModel.id
        }
    }

    /**
     * Lazy, so the value is computed once; later changes to d or f are not reflected. For example,
     * "Name" with f set gives "Name *".
     */
    val title: String? by lazy {
        val fieldTitle = fieldModel.d
        when {
            fieldModel.f -> "$fieldTitle *"
            else -> fieldTitle
        }
    }

    fun applyRules(
        fieldValues: Map<String, List<String>>,
        fieldRuleMap: Map<String, RuleFieldModel>
    ): List<RuleFieldModel> {

        // A field with no rule returns an empty list and leaves the view unchanged.
        val rule = (fieldModel.l ?: return emptyList())

        //we only want to perform rule action on views that are bound
        val fieldView = view ?: return emptyList()
        //check rule
        val triggerFieldValues = fieldValues[rule.a] ?: arrayListOf()
        // Example: if b is ["yes"], the trigger values are ["no"] and c is false, then disjoint is
        // true, true != false, and the field hides. A trigger with no values counts as an empty
        // list.
        val shouldHide = Collections.disjoint(rule.b, triggerFieldValues) != rule.c


        //only populate childFields of current field if we are going to show the current field.
        val childFields = if (fieldModel.b && shouldHide) {
            emptyList()
        } else {
            val fieldRules = arrayListOf<RuleFieldModel>()
            collectRules(fieldModel.id, fieldRuleMap, fieldRules)
            fieldRules
        }

        //perform all actions here.
        //alter the view appropriately
        fieldView.setFieldVisible(!shouldHide)
        //change the field state
        fieldModel.e = shouldHide

        if (!shouldHide) {
            fieldModel.e()
        }

        if (!shouldHide && fieldModel.id != null) {
            // Runs only for a visible field that has an id.
            view?.cancel()
        }

        //each field should return a list of all rules below them
        return childFields
    }

    companion object {
        /**
         * Gathers the rules depth-first, following every rule whose trigger a matches the id and
         * recursing with that rule's map key. For example, {B: a=A, C: a=B} with "A" yields B's
         * rule, then C's. The rules must not form a cycle.
         */
        private fun collectRules(
            fieldId: String,
            mapRules: Map<String, RuleFieldModel>,
            fields: ArrayList<RuleFieldModel>
        ) {
            mapRules.forEach { (key, value) ->
                if (value.a == fieldId) {
                    fields.add(value)
                    collectRules(key, mapRules, fields)
                }
            }
        }
    }

    /**
     * Once this runs, applyRules returns an empty list and bindView skips all view work.
     */
    open fun unbindView() {
        view = null
    }
}
