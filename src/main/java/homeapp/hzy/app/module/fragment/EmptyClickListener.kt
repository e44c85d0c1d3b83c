/*
 * A shared click listener whose lambda does nothing when invoked.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

val EmptyClickListener = View.OnClickListener {}
