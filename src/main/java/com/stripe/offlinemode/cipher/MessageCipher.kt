/*
 * A base AES-GCM cipher and three message-specific ones; the subclasses only supply their
 * ProtoAdapter, and each call builds a fresh Cipher, so no cipher state is held between calls.
 */
package com.stripe.offlinemode.cipher

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject

/**
 * Turns a message into AES-GCM encrypted bytes, a fresh IV before the ciphertext, and back, with
 * the key its caller hands in.
 */
abstract class MessageCipher<M : Message<M, *>>(
    private val key: SecretKey,
    private val adapter: ProtoAdapter<M>,
) {
    fun encrypt(message: M): ByteArray {
        // Initialising without parameters lets the provider pick a random 12-byte IV. For a
        // 40-byte encoded message the output is 12 + 40 + a 16-byte tag = 68 bytes.
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key) }
        return cipher.iv + cipher.doFinal(adapter.encode(message))
    }

    fun decrypt(bytes: ByteArray): M {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Reads the IV from the first IV_SIZE bytes; TAG_BITS must match the tag length that
        // encrypt produced.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        // doFinal checks the tag, so altered bytes or a different key throw instead of decoding.
        return adapter.decode(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
        const val TAG_BITS = 128
    }
}

class OfflineReaderCipher @Inject constructor(key: SecretKey) :
    MessageCipher<OfflineReader>(key, OfflineReader.ADAPTER)

class OfflineConnectionCipher @Inject constructor(key: SecretKey) :
    MessageCipher<OfflineConnection>(key, OfflineConnection.ADAPTER)

class OfflinePaymentIntentRequestCipher @Inject constructor(key: SecretKey) :
    MessageCipher<OfflinePaymentIntentRequest>(key, OfflinePaymentIntentRequest.ADAPTER)
