/*
 * Supplies the HealthMetricListenersProvider for Dagger by delegating to the
 * HealthMetricLoggerModule singleton, which takes no inputs, so one shared factory instance serves
 * every caller.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.logging.HealthMetricListenersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HealthMetricLoggerModule_ProvideHealthMetricListenersProviderFactory implements Factory<HealthMetricListenersProvider> {
  @Override
  public HealthMetricListenersProvider get() {
    return provideHealthMetricListenersProvider();
  }

  public static HealthMetricLoggerModule_ProvideHealthMetricListenersProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HealthMetricListenersProvider provideHealthMetricListenersProvider(
      ) {
    return Preconditions.checkNotNullFromProvides(HealthMetricLoggerModule.INSTANCE.provideHealthMetricListenersProvider());
  }

  /**
   * The holder class is only initialized when create() first reads INSTANCE, so the JVM builds the
   * shared factory lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final HealthMetricLoggerModule_ProvideHealthMetricListenersProviderFactory INSTANCE = new HealthMetricLoggerModule_ProvideHealthMetricListenersProviderFactory();
  }
}
