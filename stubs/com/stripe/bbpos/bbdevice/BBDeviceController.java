package com.stripe.bbpos.bbdevice;

import android.content.Context;

/**
 * Stand-in for the card reader's device SDK, which can't be had: only the members the project's
 * code calls. It drives no device.
 */
public class BBDeviceController {
    public enum TransactionType { GOODS, SERVICES, PAYMENT, REFUND }

    public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_INSERT_OR_TAP }

    public enum CurrencyCharacter {
        A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z,
        SPACE, DIRHAM, DOLLAR, DONG, EURO, KRONA, KRONE, LEI, NEW_SHEKEL, PESO, POUND, REAL, RIYAL,
        RUPEE, RUPIAH, SOL, WON, YEN, YUAN, ZLOTY
    }

    public enum Error {
        FAIL_TO_START_USB, USB_DEVICE_NOT_FOUND, USB_DEVICE_PERMISSION_DENIED, USB_NOT_SUPPORTED,
        DEVICE_BUSY, COMM_ERROR
    }

    public enum AmountInputType { AMOUNT_ONLY, TIPS_ONLY }

    public enum OtherAmountOption { NONE, CURRENCY, PERCENTAGE }

    /** Receives the controller's callbacks. */
    public interface BBDeviceControllerListener {}

    private static BBDeviceController instance;

    private static boolean debugLogEnabled;

    private BBDeviceController() {}

    /** One controller per process: every call returns the same one. */
    public static synchronized BBDeviceController getInstance(
            Context context, BBDeviceControllerListener listener) {
        if (instance == null) {
            instance = new BBDeviceController();
        }
        return instance;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }
}
