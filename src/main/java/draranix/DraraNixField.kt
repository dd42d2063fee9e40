package draranix

/** The card fields of the contactless card sign-in form. */
enum class DraraNixField {
    CARD_NUMBER,
    EXPIRY,
    CVV
}
