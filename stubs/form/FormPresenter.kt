// Stand-in for the survey SDK's form presenter (com.lorrovia.sdk.ixrarex, form package): the SDK is
// not served here. Only the button actions the project's form views call.
package form

interface FormPresenter {
    fun onCancelClicked()
    fun onSubmitClicked()
    fun onContinueClicked()
}
