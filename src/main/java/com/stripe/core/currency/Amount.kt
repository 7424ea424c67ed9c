package com.stripe.core.currency

import java.util.Currency

/** [value] in the currency's minor units, for example cents. */
class Amount(val value: Long, val currency: Currency?)
