/*
 * Dagger module that builds WifiConnectionRepository, whose constructor has no @Inject, from the
 * application-qualified Context and the Wi-Fi manager, configuration store and dispatcher that the
 * graph supplies.
 */
package com.stripe.core.connectivity.dagger

import android.content.Context
import android.net.wifi.WifiManager
import com.stripe.core.connectivity.WifiConfigurationStore
import com.stripe.core.connectivity.WifiConnectionRepository
import com.stripe.core.dagger.ForApplication
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher

@Module
object ConnectivityModule {
    /**
     * Unscoped, so every injection point gets a new repository.
     */
    @Provides
    internal fun providesWifiConnectionRepository(
        @ForApplication context: Context,
        wifiManager: WifiManager,
        wifiConfigurationStore: WifiConfigurationStore,
        ioDispatcher: CoroutineDispatcher,
    ): WifiConnectionRepository =
        WifiConnectionRepository(context, wifiManager, wifiConfigurationStore, ioDispatcher)
}
