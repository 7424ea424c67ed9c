/*
 * Builds DefaultOfflineRepository instances for Dagger from eight dependencies: three DAOs for
 * readers, connections and payment intent requests, a cipher for each of those three, an
 * OfflineRequestHelper and a CoroutineDispatcher. The constructor and create() store the providers
 * untouched, so no DAO or cipher is created when the factory is built. Each get() call resolves
 * all eight providers, left to right in field order, and passes the results to newInstance.
 * newInstance then calls the repository constructor with the same ordering.
 */
package com.stripe.offlinemode;

import com.stripe.offlinemode.cipher.OfflineConnectionCipher;
import com.stripe.offlinemode.cipher.OfflinePaymentIntentRequestCipher;
import com.stripe.offlinemode.cipher.OfflineReaderCipher;
import com.stripe.offlinemode.helpers.OfflineRequestHelper;
import com.stripe.offlinemode.storage.OfflineConnectionDao;
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestDao;
import com.stripe.offlinemode.storage.OfflineReaderDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultOfflineRepository_Factory implements Factory<DefaultOfflineRepository> {
  /**
   * The three DAO providers and the three cipher providers follow the same entity order (reader,
   * connection, payment intent request), and the constructor, create(), get() and newInstance all
   * keep that order.
   */
  private final Provider<OfflineReaderDao> offlineReaderDaoProvider;

  private final Provider<OfflineConnectionDao> offlineConnectionDaoProvider;

  private final Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider;

  private final Provider<OfflineReaderCipher> offlineReaderCipherProvider;

  private final Provider<OfflineConnectionCipher> offlineConnectionCipherProvider;

  private final Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider;

  private final Provider<OfflineRequestHelper> offlineRequestHelperProvider;

  /**
   * The dispatcher is resolved like any other dependency at get() time; which dispatcher it is
   * depends on whoever binds it.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DefaultOfflineRepository_Factory(Provider<OfflineReaderDao> offlineReaderDaoProvider,
      Provider<OfflineConnectionDao> offlineConnectionDaoProvider,
      Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider,
      Provider<OfflineReaderCipher> offlineReaderCipherProvider,
      Provider<OfflineConnectionCipher> offlineConnectionCipherProvider,
      Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider,
      Provider<OfflineRequestHelper> offlineRequestHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.offlineReaderDaoProvider = offlineReaderDaoProvider;
    this.offlineConnectionDaoProvider = offlineConnectionDaoProvider;
    this.offlinePaymentIntentRequestDaoProvider = offlinePaymentIntentRequestDaoProvider;
    this.offlineReaderCipherProvider = offlineReaderCipherProvider;
    this.offlineConnectionCipherProvider = offlineConnectionCipherProvider;
    this.offlinePaymentIntentRequestCipherProvider = offlinePaymentIntentRequestCipherProvider;
    this.offlineRequestHelperProvider = offlineRequestHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DefaultOfflineRepository get() {
    // No value is cached, so repeated calls build a fresh repository each time, while the DAOs and
    // ciphers it receives are shared only if their providers are scoped; a provider that throws
    // stops construction before the repository exists.
    return newInstance(offlineReaderDaoProvider.get(), offlineConnectionDaoProvider.get(), offlinePaymentIntentRequestDaoProvider.get(), offlineReaderCipherProvider.get(), offlineConnectionCipherProvider.get(), offlinePaymentIntentRequestCipherProvider.get(), offlineRequestHelperProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the identical order.
   */
  public static DefaultOfflineRepository_Factory create(
      Provider<OfflineReaderDao> offlineReaderDaoProvider,
      Provider<OfflineConnectionDao> offlineConnectionDaoProvider,
      Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider,
      Provider<OfflineReaderCipher> offlineReaderCipherProvider,
      Provider<OfflineConnectionCipher> offlineConnectionCipherProvider,
      Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider,
      Provider<OfflineRequestHelper> offlineRequestHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DefaultOfflineRepository_Factory(offlineReaderDaoProvider, offlineConnectionDaoProvider, offlinePaymentIntentRequestDaoProvider, offlineReaderCipherProvider, offlineConnectionCipherProvider, offlinePaymentIntentRequestCipherProvider, offlineRequestHelperProvider, dispatcherProvider);
  }

  /**
   * Builds the repository directly from already resolved values, skipping the providers; all eight
   * parameter types differ, so passing an argument in the wrong position fails to compile instead
   * of mis-wiring the repository.
   */
  public static DefaultOfflineRepository newInstance(OfflineReaderDao offlineReaderDao,
      OfflineConnectionDao offlineConnectionDao,
      OfflinePaymentIntentRequestDao offlinePaymentIntentRequestDao,
      OfflineReaderCipher offlineReaderCipher,
      OfflineConnectionCipher offlineConnectionCipher,
      OfflinePaymentIntentRequestCipher offlinePaymentIntentRequestCipher,
      OfflineRequestHelper offlineRequestHelper, CoroutineDispatcher dispatcher) {
    return new DefaultOfflineRepository(offlineReaderDao, offlineConnectionDao, offlinePaymentIntentRequestDao, offlineReaderCipher, offlineConnectionCipher, offlinePaymentIntentRequestCipher, offlineRequestHelper, dispatcher);
  }
}
