/*
 * Dagger module supplying HealthMetricListenersProvider, which has no @Inject constructor.
 */
package com.stripe.core.logging.dagger

import com.stripe.core.logging.HealthMetricListenersProvider
import dagger.Module
import dagger.Provides

@Module
object HealthMetricLoggerModule {
    /**
     * Unscoped: each request builds a new provider.
     */
    @Provides
    fun provideHealthMetricListenersProvider(): HealthMetricListenersProvider =
        HealthMetricListenersProvider()
}
