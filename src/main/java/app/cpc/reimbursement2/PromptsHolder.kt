/*
 * Exposes the injected PromptPresenter as a DialogPresenter through prompts.
 */
package app.cpc.reimbursement2

import app.contracts.DialogPresenter
import javax.inject.Inject
import app.analytics3.PromptPresenter

class PromptsHolder @Inject constructor(promptsComponent: PromptPresenter) {
    val prompts: DialogPresenter = promptsComponent
}
