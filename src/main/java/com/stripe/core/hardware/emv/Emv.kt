package com.stripe.core.hardware.emv

/** Runs the reader's EMV kernel. */
interface KernelController

/** How an EMV transaction runs: QUICK is quick chip, the card can leave before authorization. */
enum class TransactionType {
    QUICK,
    FULL,
}
