package com.stripe.core.paymentcollection.manualentry

import javax.inject.Inject

/** Handles manual entry while nothing is entered yet. */
class EmptyHandler @Inject constructor()

/** Handles manual entry of the zip code. */
class ZipCodeHandler @Inject constructor()

/** Handles confirming the entered details. */
class ConfirmDetailsHandler @Inject constructor()

/** Manual card entry, moving through its handlers. */
class ManualEntryStateMachine @Inject constructor(
    private val emptyHandler: EmptyHandler,
    private val zipCodeHandler: ZipCodeHandler,
    private val confirmDetailsHandler: ConfirmDetailsHandler,
)
