package com.stripe.core.hardware.tipping

import java.util.Currency

/** The outcome of checking a tip configuration against an amount. */
sealed class TipConfigValidationResult

/** Tips offered as percentages of [stringAmount], a decimal amount in [currency]. */
class PercentageTips(
    val stringAmount: String,
    val currency: Currency,
    val percentageTips: List<String>,
) : TipConfigValidationResult()

/** Tips offered as fixed decimal amounts in [currency]. */
class FixedAmountTips(
    val stringAmount: String,
    val currency: Currency,
    val amountTips: List<String>,
) : TipConfigValidationResult()

/** A configuration that offers no tips. */
object InvalidTipConfig : TipConfigValidationResult()
