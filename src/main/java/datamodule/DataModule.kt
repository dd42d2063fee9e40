package datamodule

/**
 * Module of the application injector for the data layer; it holds no state.
 */
class DataModule
