/*
 * Starts the Capacitor bridge, adding nothing to what BridgeActivity does.
 */
package com.garvidor.crave;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
