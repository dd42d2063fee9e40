package app.lantero.account

/** What the user did on the connected-account screen. */
enum class UserUIAction {
    ManageAccountClicked,
    CloseAccountClicked,
    BackClicked,
    ErrorDismissed,
    DialogDismissed
}
