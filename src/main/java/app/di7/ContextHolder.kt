/*
 * Injectable holder for a Context, created by Dagger through its constructor.
 */
package app.di7

import android.content.Context
import javax.inject.Inject

class ContextHolder @Inject constructor(val context: Context)
