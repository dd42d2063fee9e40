package app.renreto

/** A link shown under an instruction step: the text shown and the web address it opens. */
data class ExternalLink(val label: String, val link: String)
