/*
 * An injectable, dependency-free implementation of the hardware layer's empty EMV KernelController
 * interface.
 */
package com.stripe.core.bbpos.emv

import javax.inject.Inject

class KernelController @Inject constructor() : com.stripe.core.hardware.emv.KernelController
