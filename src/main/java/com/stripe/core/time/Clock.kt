package com.stripe.core.time

/** Reads the system time unless a caller hands in another source. */
class Clock(private val millis: () -> Long = System::currentTimeMillis) {
    fun currentTimeMillis(): Long = millis()
}
