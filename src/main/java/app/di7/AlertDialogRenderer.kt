package app.di7

/**
 * Module of the app graph that the manager providers of this package belong to; it holds no
 * state.
 */
class AlertDialogRenderer
