package com.stripe.core.connectivity

import android.content.Context
import android.net.wifi.WifiManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Keeps the Wi-Fi configurations the reader knows. */
class WifiConfigurationStore @Inject constructor()

/** The reader's Wi-Fi connection, run through [wifiManager] on [ioDispatcher]. */
class WifiConnectionRepository(
    private val context: Context,
    private val wifiManager: WifiManager,
    private val wifiConfigurationStore: WifiConfigurationStore,
    private val ioDispatcher: CoroutineDispatcher,
)
