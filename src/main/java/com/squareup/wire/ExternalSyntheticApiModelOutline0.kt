/*
 * Holds one-line static forwarders that call newer Android framework methods on Material
 * components, class loaders and resource loaders, returning any platform result unchanged. Callers
 * pick a forwarder by overload: most share the name m and differ by parameter types, while pairs
 * with identical signatures take the m$1 name. No state is kept between calls, and nothing here
 * checks the running API level, so callers must do that before calling.
 */
package com.squareup.wire

import android.content.res.loader.ResourcesLoader
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import dalvik.system.DelegateLastClassLoader

// Static wrappers around platform APIs that only exist on newer API levels.
object `InstantKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(): ResourcesLoader {
        return ResourcesLoader()
    }

    @JvmStatic
    fun m(snackbarLayout: Snackbar.SnackbarLayout): WindowInsets? {
        // Null when the view is not attached to a window.
        return snackbarLayout.rootWindowInsets
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.autofillId
    }

    @JvmStatic
    fun m(dexPath: String, parent: ClassLoader): DelegateLastClassLoader {
        // Classes are searched in dexPath before parent, which reverses the usual parent-first
        // order.
        return DelegateLastClassLoader(dexPath, parent)
    }

    @JvmStatic
    fun m_2() {
    }

    @JvmStatic
    fun m(appBarLayout: AppBarLayout, enabled: Boolean) {
        appBarLayout.setKeyboardNavigationCluster(enabled)
    }

    @JvmStatic
    fun m(bottomAppBar: BottomAppBar, color: Int) {
        bottomAppBar.setOutlineAmbientShadowColor(color)
    }

    @JvmStatic
    fun m(itemView: NavigationBarItemView, enabled: Boolean) {
        itemView.setDefaultFocusHighlightEnabled(enabled)
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) {
        textInputLayout.onProvideAutofillStructure(structure, flags)
    }

    @JvmStatic
    fun `m$1`() {
    }

    /**
     * Uses the m$1 name because its parameter types match the ambient shadow forwarder above.
     */
    @JvmStatic
    fun `m$1`(bottomAppBar: BottomAppBar, color: Int) {
        bottomAppBar.setOutlineSpotShadowColor(color)
    }

    @JvmStatic
    fun `m$1`(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) {
        // Named m$1 because the plain autofill structure forwarder takes the same parameter types.
        textInputLayout.onProvideAutofillVirtualStructure(structure, flags)
    }
}
