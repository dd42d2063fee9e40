package app.factory

/**
 * The provider the information screen's assisted factory (InformationScreenFactory) is built
 * with. The factory makes each InformationViewModel itself from the DTO it is given, so this
 * holds nothing.
 */
class InformationViewModelProvider
