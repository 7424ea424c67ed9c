package com.stripe.core.hardware.emv

/** Runs the reader's EMV kernel. */
interface KernelController

/** How an EMV transaction runs: QUICK runs quick chip, the other types don't. */
enum class TransactionType {
    QUICK,
    FULL,
}
