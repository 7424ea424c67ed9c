package com.stripe.core.logging

/** Provides the listeners that health metrics are logged to. */
class HealthMetricListenersProvider
