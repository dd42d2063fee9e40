package app.ui.compose

/**
 * Where a button draws its icon: at the start edge, or centred just before the text.
 */
enum class IconPlacement {
    LEFT_ALIGN,
    BEFORE_TEXT,
}

/** The name [GenericButtonContent] reads [IconPlacement] under. */
typealias ButtonContentAlignment = IconPlacement
