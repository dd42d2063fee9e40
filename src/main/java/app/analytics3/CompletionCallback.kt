package app.analytics3

/** Run once the survey SDK has finished initialising (AppCampaignComponent passes a lambda). */
fun interface CompletionCallback {
    fun onCompleted()
}
