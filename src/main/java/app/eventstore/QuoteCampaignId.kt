package app.eventstore

/** Wraps a campaign id in single quotes as an SQL string literal. */
object QuoteCampaignId : (String) -> String {
    /**
     * Doubling quotes keeps them inside the literal: a'b becomes 'a''b'.
     */
    override fun invoke(campaignId: String): String =
        "'${campaignId.replace("'", "''")}'"
}
