/*
 * Wraps one fragment so that providers can read it later.
 */
package app.di8

import androidx.fragment.app.Fragment

class FragmentHolder(val mFragment: Fragment)
