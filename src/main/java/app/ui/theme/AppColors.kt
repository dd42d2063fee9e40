package app.ui.theme

import androidx.compose.ui.graphics.Color

// Base palette of the design system. Every named colour below is one of these.
private val Navy = Color(0xFF002664)
private val Ink = Color(0xFF22272B)
private val Slate = Color(0xFF495054)
private val Grey = Color(0xFF646974)
private val SilverGrey = Color(0xFFA0A5AE)
private val LightGrey = Color(0xFFCDD3D6)
private val PaleGrey = Color(0xFFDEE3E5)
private val OffWhite = Color(0xFFF4F4F7)
private val White = Color(0xFFFFFFFF)
private val Blue = Color(0xFF146CFD)
private val PaleBlue = Color(0xFFCBEDFD)
private val Red = Color(0xFFD7153A)
private val PaleRed = Color(0xFFFFE6EA)
private val Green = Color(0xFF008A07)
private val PaleGreen = Color(0xFFDBFADF)
private val Orange = Color(0xFFC95000)
private val PaleOrange = Color(0xFFFDEDDF)

/**
 * Named colours of the app's Compose screens and widgets. Callers outside a composition (view
 * models, option classes) read them too, so they are plain constants.
 */
object AppColors {
    // Text
    val textPrimary = Ink
    val primaryText = Ink
    val PrimaryTextColor = Ink
    val text = Ink
    val textColor = Ink
    val bodyText = Ink
    val DefaultText = Ink
    val messageText = Ink
    val labelColor = Ink
    val instructionText = Ink
    val activeText = Ink
    val cardText = Ink
    val colorOnSurface = Ink
    val titleText = Navy
    val DefaultTitle = Navy
    val HeadingText = Navy
    val headerText = Navy
    val subheadingText = Navy
    val lineNumberText = Navy
    val countdownText = Navy
    val timerColor = Navy
    val textSecondary = Grey
    val secondaryText = Grey
    val SecondaryTextColor = Grey
    val SubtitleText = Grey
    val footerText = Grey
    val hintTextColor = Grey
    val OptionTextColor = Ink
    val chipTextColor = White
    val inactiveText = SilverGrey
    val textError = Red
    val ErrorText = Red

    // Links and accents
    val linkText = Blue
    val textLink = Blue
    val linkIcon = Blue
    val accent = Blue
    val iconTint = Slate
    val navigationIconTint = White
    val appBarContent = White
    val MatchAccent = Blue
    val LiveAccent = Red
    val LineupAccent = Green
    val renreTo = Navy

    // Form controls
    val selectedControl = Blue
    val checkedColor = Blue
    val unselectedControl = Grey
    val inactive = Grey
    val UnfocusedColor = Grey
    val unfocusedLabelColor = Grey
    val unfocusedIndicatorColor = Grey
    val stepCircle = Navy
    val defaultStatusColor = Grey

    // Surfaces
    val background = White
    val backgroundColor = White
    val surface = White
    val sheetBackground = White
    val cardBackground = White
    val tileBackground = White
    val baseColor = White
    val screenBackground = OffWhite
    val headerBackground = OffWhite
    val appBarBackground = Navy
    val closeButtonBackground = OffWhite
    val divider = PaleGrey
    val bottomSheetHandle = LightGrey
    val bulletDot = SilverGrey
    val chevron = Grey

    // Banner icon backgrounds
    val announcementIconBackground = PaleBlue
    val updateIconBackground = PaleGreen
    val importantIconBackground = PaleRed
    val informationIconBackground = PaleOrange

    internal val primary = Navy
    internal val secondary = Blue
    internal val error = Red
    internal val warning = Orange
}

/** Label and indicator colour of a text field without focus. */
val UnfocusedFieldColor get() = AppColors.UnfocusedColor

/** Muted text, e.g. hints under a tile title. */
val SubtleTextColor get() = AppColors.textSecondary

/** Text of trip rows in the widget configuration screen. */
val TripTextColor get() = AppColors.textPrimary

/** Text of a selectable option. */
val OptionTextColor get() = AppColors.OptionTextColor

/** Radio button colour of the selected option. */
val OptionSelectedColor get() = AppColors.selectedControl

/** Informational text in the widget configuration screen. */
val InfoTextColor get() = AppColors.textSecondary

/** Blue accent, e.g. the outline of a service area on a map. */
val BlueAccent get() = AppColors.accent
