package app.banner

/**
 * The carousel banner layouts the app can draw, keyed by the remote config's templateId. The
 * value is the template's name as the config gives it.
 */
enum class BannerTemplate(val value: String) {
    TEMPLATE_1("TEMPLATE_1"),
}
