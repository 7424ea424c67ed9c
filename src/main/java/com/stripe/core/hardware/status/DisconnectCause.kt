/*
 * Disconnect reasons: four USB-specific failures plus a general UNKNOWN value.
 */
package com.stripe.core.hardware.status

/** Why a reader disconnected. */
enum class DisconnectCause {
    FAIL_TO_START_USB,
    USB_DEVICE_NOT_FOUND,
    USB_DEVICE_PERMISSION_DENIED,
    USB_NOT_SUPPORTED,
    UNKNOWN,
}
