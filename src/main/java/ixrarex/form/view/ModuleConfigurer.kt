/*
 * Serves two callers, picked by kind. With 0 it forwards a view click to the form presenter's
 * continue action. Any other kind registers four storage and core factories on the given module.
 * With any other kind, target must be a Context, since it builds the preference store factory.
 */
package ixrarex.form.view

import android.content.Context
import android.view.View
import core.CoreService
import di.CacheStoreFactory
import di.CoreServiceFactory
import di.DataStoreFactory
import di.Definition
import di.Module
import di.PreferenceStoreFactory
import storage.CacheStore
import storage.DataStore
import storage.PreferenceStore

/**
 * Function shared by two callers: a click on a form view (kind 0) and the definitions of a module,
 * where [target] is the context.
 */
class ModuleConfigurer(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                // A wrong argument type fails here with a ClassCastException before the presenter
                // is reached.
                argument as View
                (target as FormBaseView<*>).formPresenter.onContinueClicked()
            }
            else -> {
                val module = argument as Module
                // Each definition is keyed by its class.
                module.definitions.put(CoreService::class.java, Definition(CoreServiceFactory))
                val definitions = module.definitions
                definitions.put(DataStore::class.java, Definition(DataStoreFactory))
                definitions.put(CacheStore::class.java, Definition(CacheStoreFactory))
                definitions.put(PreferenceStore::class.java, Definition(PreferenceStoreFactory(target as Context)))
            }
        }
        // Both branches return Unit, so callers get no result.
        return Unit
    }
}
