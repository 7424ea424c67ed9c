package com.stripe.core.hardware.dagger

import javax.inject.Qualifier

/** Marks what serves the Bluetooth and USB pin pad readers. */
@Qualifier
annotation class BluetoothUsbPinPadReaders
