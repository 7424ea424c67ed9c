/*
 * Produces DefaultOfflineEventHandler instances for Dagger from six dependencies: a Clock, the
 * OfflineRepository, an OfflineIdGenerator, a CoroutineDispatcher, an ActiveReaderConfigListener
 * and an OfflineConfigHelper. create() and the constructor only store the six providers. get()
 * resolves each one, left to right, and hands the values to newInstance, which calls the handler's
 * constructor. Nothing is cached, so whether two get() calls share dependencies depends entirely
 * on how the supplied providers are scoped.
 */
package com.stripe.offlinemode;

import com.stripe.core.device.ActiveReaderConfigListener;
import com.stripe.core.time.Clock;
import com.stripe.offlinemode.helpers.OfflineConfigHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultOfflineEventHandler_Factory implements Factory<DefaultOfflineEventHandler> {
  private final Provider<Clock> clockProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<OfflineIdGenerator> offlineIdGeneratorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * create(), newInstance() and the constructor all use the same parameter position for it.
   */
  private final Provider<ActiveReaderConfigListener> activeReaderConfigListenerProvider;

  private final Provider<OfflineConfigHelper> offlineConfigHelperProvider;

  public DefaultOfflineEventHandler_Factory(Provider<Clock> clockProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<OfflineIdGenerator> offlineIdGeneratorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ActiveReaderConfigListener> activeReaderConfigListenerProvider,
      Provider<OfflineConfigHelper> offlineConfigHelperProvider) {
    this.clockProvider = clockProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.offlineIdGeneratorProvider = offlineIdGeneratorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.activeReaderConfigListenerProvider = activeReaderConfigListenerProvider;
    this.offlineConfigHelperProvider = offlineConfigHelperProvider;
  }

  @Override
  public DefaultOfflineEventHandler get() {
    // Each call resolves all six providers before construction, so a provider that throws prevents
    // the handler from being built at all; argument order must match newInstance exactly.
    return newInstance(clockProvider.get(), offlineRepositoryProvider.get(), offlineIdGeneratorProvider.get(), dispatcherProvider.get(), activeReaderConfigListenerProvider.get(), offlineConfigHelperProvider.get());
  }

  /**
   * Static entry point used by generated components, equivalent to calling the constructor with
   * the same providers.
   */
  public static DefaultOfflineEventHandler_Factory create(Provider<Clock> clockProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<OfflineIdGenerator> offlineIdGeneratorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ActiveReaderConfigListener> activeReaderConfigListenerProvider,
      Provider<OfflineConfigHelper> offlineConfigHelperProvider) {
    return new DefaultOfflineEventHandler_Factory(clockProvider, offlineRepositoryProvider, offlineIdGeneratorProvider, dispatcherProvider, activeReaderConfigListenerProvider, offlineConfigHelperProvider);
  }

  public static DefaultOfflineEventHandler newInstance(Clock clock,
      OfflineRepository offlineRepository,
      OfflineIdGenerator offlineIdGenerator,
      CoroutineDispatcher dispatcher,
      ActiveReaderConfigListener activeReaderConfigListener,
      OfflineConfigHelper offlineConfigHelper) {
    // Lets other code build the handler from ready values without any providers; get() relies on
    // it so both paths pass identical arguments.
    return new DefaultOfflineEventHandler(clock, offlineRepository, offlineIdGenerator, dispatcher, activeReaderConfigListener, offlineConfigHelper);
  }
}
