package com.stripe.bbpos.bbdevice.ota;

import android.content.Context;
import com.stripe.bbpos.bbdevice.BBDeviceController;

/**
 * Stand-in for the card reader's device SDK (its firmware update controller), which can't be
 * had: only the members the project's code calls. It contacts no server.
 */
public class BBDeviceOTAController {
    /** Receives the update callbacks. */
    public interface BBDeviceOTAControllerListener {}

    private static BBDeviceOTAController instance;

    private static boolean debugLogEnabled;

    private BBDeviceController controller;

    private String otaServerUrl;

    private BBDeviceOTAController() {}

    public static synchronized BBDeviceOTAController getInstance(
            Context context, BBDeviceOTAControllerListener listener) {
        if (instance == null) {
            instance = new BBDeviceOTAController();
        }
        return instance;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public void setBBDeviceController(BBDeviceController controller) {
        this.controller = controller;
    }

    public void setOTAServerURL(String url) {
        this.otaServerUrl = url;
    }
}
