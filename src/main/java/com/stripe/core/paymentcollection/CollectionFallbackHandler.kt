package com.stripe.core.paymentcollection

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/** Handles falling back to another way of collecting a payment, in [coroutineScope]. */
class CollectionFallbackHandler @Inject constructor(private val coroutineScope: CoroutineScope)
