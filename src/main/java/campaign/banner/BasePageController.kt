/*
 * Holds a page's model, its field presenters and an optional banner presenter, and leaves layout,
 * binding, readiness, error and screenshot handling to subclasses. setFieldValue replaces
 * pageModel with a copy that holds the new values. hideRuleTargets then re-runs the presenters'
 * rules and hides the fields those rules target. loadBanner renders the banner and runs the same
 * rule pass with nothing skipped. findMatchingRule checks pageModel.l against the stored values,
 * and hideRuleTargets acts only on presenters already in fieldWrappers.
 */
package campaign.banner

import android.util.Log
import android.view.View
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.lorrovia.sdk.ixrarex.sdk.UbScreenshot
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme
import com.lorrovia.sdk.ixrarex.sdk.page.model.PageModel
import com.lorrovia.sdk.ixrarex.sdk.rule.RuleFieldModel
import com.lorrovia.sdk.ixrarex.sdk.rule.RulePageModel
import messaging.MessageType
import org.json.JSONException
import app.survey.render.AbstractFieldPresenter
import banner.BannerPresenter
import contract.PageView
import listener.PageListener

@Instrumented
abstract class BasePageController(
        var pageModel: PageModel,
        val themeConfig: UbInternalTheme
) : PageView {

    /**
     * Receives onError when loadBanner catches a JSONException; if it is null, the error is only
     * logged.
     */
    var listener: PageListener? = null
    val fieldWrappers = ArrayList<AbstractFieldPresenter>()
    var bannerPresenter: BannerPresenter? = null

    abstract val layoutResId: Int

    abstract fun bindViews()

    abstract fun onPageReady()

    abstract fun onError()

    abstract fun attachScreenshot(screenshot: UbScreenshot?)

    /**
     * Rules are collected from each presenter's applyRules. A field is hidden when its
     * fieldModel.l has the same a as a collected rule, after its view is reset and fieldModel.e()
     * is called.
     */
    fun hideRuleTargets(changedFieldId: String) {
        val ruleTargets: MutableList<RuleFieldModel> = ArrayList()
        for (wrapper in fieldWrappers) {
            // don't evaluate a rule triggered by the field that changed
            val fieldId = wrapper.fieldModel.c
            // This is a substring test, so a changed id "q1" also skips a field with id "q12",
            // while an empty id skips nothing.
            if (fieldId != null && changedFieldId.isNotEmpty() && fieldId.contains(changedFieldId)) {
                continue
            }
            ruleTargets.addAll(wrapper.applyRules(pageModel.b, pageModel.b()))
        }
        for (rule in ruleTargets) {
            val ruleTarget = fieldWrappers.filter {
                val fieldRule = it.fieldModel.l
                fieldRule != null && fieldRule.a == rule.a
            }
            for (field in ruleTarget) {
                val view = field.view ?: continue
                view.reset()
                field.fieldModel.e()
                view.setVisibility(View.GONE)
            }
        }
    }

    fun loadBanner() {
        try {
            // With no bannerPresenter nothing is rendered, but the rule pass below still runs.
            bannerPresenter?.render(pageModel.a, pageModel.d == MessageType.BANNER.type)
            hideRuleTargets("")
        } catch (jsonException: JSONException) {
            LogInstrumentation.w("Campaign banner", Log.getStackTraceString(jsonException))
            listener?.onError()
        }
    }

    open fun setFieldValue(fieldId: String, fieldValues: List<String>) {
        if (fieldValues.isEmpty()) {
            pageModel = pageModel.copy(b = pageModel.b.filterKeys { it != fieldId })
        } else {
            // The old map is copied and never changed, so a map returned earlier by getFieldValues
            // keeps its former contents.
            pageModel = pageModel.copy(b = pageModel.b.toMutableMap().apply { put(fieldId, fieldValues) }.toMap())
        }
        hideRuleTargets(fieldId)
        for (fieldWrapper in fieldWrappers) {
            // This is an exact match, unlike the substring test in hideRuleTargets.
            if (fieldWrapper.fieldModel.c == fieldId) {
                fieldWrapper.view?.setErrorVisible(false)
            }
        }
    }

    fun getPageFields(): LinkedHashMap<String, List<String>> = pageModel.b()

    fun getFieldValues(): Map<String, List<String>> = pageModel.b

    /**
     * Returns the first rule in pageModel.l order whose a is a stored field key and whose b shares
     * a value with that field's list. For example, a rule with b [x, y] checked against values [y]
     * is returned.
     */
    fun findMatchingRule(): RulePageModel? {
        for (rule in pageModel.l) {
            for (field in pageModel.b) {
                val fieldId = field.key
                val fieldValues = field.value
                if (rule.a == fieldId) {
                    if (fieldValues.size > 1) {
                        // several values: matches when any of them is one of the rule's values
                        for (valueId in fieldValues) {
                            if (rule.b.contains(valueId)) {
                                return rule
                            }
                        }
                    } else {
                        // single value: matches when any of the rule's values is present
                        val possibleValues = rule.b
                        // An empty rule value list can't match this field, so the next field is
                        // tried.
                        if (possibleValues.isEmpty()) {
                            continue
                        }
                        for (id in possibleValues) {
                            if (fieldValues.contains(id)) {
                                return rule
                            }
                        }
                    }
                }
            }
        }
        return null
    }
}
