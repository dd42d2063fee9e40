package exceptions

/** The marketing preference could not be changed. */
class MarketingUpdateException : Exception("marketing preference not updated")

/** The user profile could not be fetched. */
class ProfileFetchException : Exception("user profile not fetched")

/** The user profile lacks a first or last name. */
class IncompleteProfileException : Exception("user profile has no first name and last name")
