package com.stripe.core.dagger

import javax.inject.Qualifier

/** The application's context. */
@Qualifier
annotation class ForApplication

/** What serves payment collection. */
@Qualifier
annotation class PaymentCollection
