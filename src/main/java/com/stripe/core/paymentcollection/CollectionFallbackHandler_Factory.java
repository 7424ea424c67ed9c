/*
 * Creates CollectionFallbackHandler instances for Dagger, taking the CoroutineScope from a stored
 * provider only when get() is called rather than at construction.
 */
package com.stripe.core.paymentcollection;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CollectionFallbackHandler_Factory implements Factory<CollectionFallbackHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CollectionFallbackHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CollectionFallbackHandler get() {
    return newInstance(coroutineScopeProvider.get());
  }

  public static CollectionFallbackHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CollectionFallbackHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Builds the handler directly from a ready scope, bypassing the provider; get() routes through
   * here so both paths construct it identically.
   */
  public static CollectionFallbackHandler newInstance(CoroutineScope coroutineScope) {
    return new CollectionFallbackHandler(coroutineScope);
  }
}
