/*
 * Assembles a ManualEntryStateMachine for Dagger from an EmptyHandler, a ZipCodeHandler and a
 * ConfirmDetailsHandler. The constructor and create() only keep the three providers. Each get()
 * call resolves all of them and passes them through newInstance, so every machine gets handlers
 * fetched at that moment.
 */
package com.stripe.core.paymentcollection.manualentry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManualEntryStateMachine_Factory implements Factory<ManualEntryStateMachine> {
  private final Provider<EmptyHandler> emptyHandlerProvider;

  private final Provider<ZipCodeHandler> zipCodeHandlerProvider;

  private final Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider;

  public ManualEntryStateMachine_Factory(Provider<EmptyHandler> emptyHandlerProvider,
      Provider<ZipCodeHandler> zipCodeHandlerProvider,
      Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider) {
    this.emptyHandlerProvider = emptyHandlerProvider;
    this.zipCodeHandlerProvider = zipCodeHandlerProvider;
    this.confirmDetailsHandlerProvider = confirmDetailsHandlerProvider;
  }

  @Override
  public ManualEntryStateMachine get() {
    // The order here must match newInstance's parameters; the three types differ, so a swap would
    // fail to compile rather than mis-wire.
    return newInstance(emptyHandlerProvider.get(), zipCodeHandlerProvider.get(), confirmDetailsHandlerProvider.get());
  }

  public static ManualEntryStateMachine_Factory create(
      Provider<EmptyHandler> emptyHandlerProvider, Provider<ZipCodeHandler> zipCodeHandlerProvider,
      Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider) {
    return new ManualEntryStateMachine_Factory(emptyHandlerProvider, zipCodeHandlerProvider, confirmDetailsHandlerProvider);
  }

  public static ManualEntryStateMachine newInstance(EmptyHandler emptyHandler,
      ZipCodeHandler zipCodeHandler, ConfirmDetailsHandler confirmDetailsHandler) {
    return new ManualEntryStateMachine(emptyHandler, zipCodeHandler, confirmDetailsHandler);
  }
}
