/*
 * Builds the option tables passed to the BBDeviceController SDK when starting an EMV transaction
 * or a tip prompt, and maps the SDK's USB errors to DisconnectCause values. createStartEmvOptions
 * and createTippingOptions each fill a Hashtable keyed by option name. Both send currency through
 * putCurrency, which writes the numeric code, the exponent and the symbol characters that
 * currencyCharactersForCurrencyCode picks. That lookup falls back to spelling the code letter by
 * letter through parseCurrencyCode.
 */
package com.stripe.core.bbpos

import com.neovisionaries.i18n.CurrencyCode
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.AmountInputType
import com.stripe.bbpos.bbdevice.BBDeviceController.CheckCardMode
import com.stripe.bbpos.bbdevice.BBDeviceController.CurrencyCharacter
import com.stripe.bbpos.bbdevice.BBDeviceController.Error
import com.stripe.bbpos.bbdevice.BBDeviceController.OtherAmountOption
import com.stripe.core.currency.Amount
import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders
import com.stripe.core.hardware.emv.TransactionType
import com.stripe.core.hardware.status.DisconnectCause
import com.stripe.core.hardware.tipping.FixedAmountTips
import com.stripe.core.hardware.tipping.InvalidTipConfig
import com.stripe.core.hardware.tipping.PercentageTips
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.core.time.Clock
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Hashtable
import java.util.Locale

/**
 * One hour; the tip prompt reuses this value as its setAmountTimeout.
 */
const val CHECK_CARD_TIMEOUT_SECONDS = 3600

/**
 * Assembles the options for starting an EMV transaction; card mode defaults to INSERT, and
 * emvTransactionType defaults to QUICK, which leaves quick chip enabled.
 */
internal fun createStartEmvOptions(
  amount: Amount,
  transactionType: BBDeviceController.TransactionType,
  clock: Clock,
  emvTransactionType: TransactionType = TransactionType.QUICK,
  cardMode: CheckCardMode = CheckCardMode.INSERT
): Hashtable<String, Any> {
  // Hashtable rejects null values, so every entry written below must be non-null.
  val options = Hashtable<String, Any>()

  options["transactionType"] = transactionType
  options["checkCardMode"] = cardMode

  // Only a currency whose code CurrencyCode.getByCode recognizes is kept, because putCurrency
  // reads its numeric code; anything else is sent as USD, while amount.value is left unchanged.
  val currency =
    if (CurrencyCode.getByCode(amount.currency?.currencyCode ?: "") != null) {
      amount.currency!!
    } else {
      // If we don't have a valid currency code for BBPOS, default to USD
      Currency.getInstance(Locale.US)
    }

  putCurrency(options, currency)

  // The minor-unit value is shifted left by the currency's fraction digits and written without
  // exponent notation: 1234 in USD (2 digits) becomes "12.34", while 500 in JPY (0 digits) stays
  // "500".
  val amountPlainString =
    BigDecimal.valueOf(amount.value).movePointLeft(currency.defaultFractionDigits).toPlainString()
  options["amount"] = amountPlainString
  // Any EMV transaction type other than QUICK turns quick chip off.
  options["disableQuickChip"] = emvTransactionType != TransactionType.QUICK

  options["checkCardTimeout"] = CHECK_CARD_TIMEOUT_SECONDS

  options["selectApplicationTimeout"] = 90
  options["selectAccountTypeTimeout"] = 90
  options["onlineProcessTimeout"] = 30

  // The time comes from the injected Clock rather than the system clock. The pattern gives 12
  // digits, two each for year, month, day, hour, minute and second, in the JVM's default time
  // zone, and Locale.US keeps the digits ASCII.
  val date = Date(clock.currentTimeMillis())
  val dateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.US)
  val terminalTime = dateFormat.format(date)
  options["terminalTime"] = terminalTime

  return options
}

/**
 * Writes the three currency entries that both option builders share; createStartEmvOptions only
 * calls it with a currency that getByCode has already recognized. For USD the code is written as
 * "840" and the exponent as 2.
 */
private fun putCurrency(options: Hashtable<String, Any>, currency: Currency) {
  val currencyCode = CurrencyCode.getByCode(currency.currencyCode)
  options["currencyCode"] = currencyCode.numeric.toString()
  options["currencyCharacters"] = currencyCharactersForCurrencyCode(currencyCode)
  options["currencyExponent"] = currency.defaultFractionDigits
}

/**
 * Only the four USB start-up errors keep a specific cause; every other SDK error becomes UNKNOWN.
 */
internal fun disconnectCauseFromBbposError(error: Error): DisconnectCause =
  when (error) {
    Error.FAIL_TO_START_USB -> DisconnectCause.FAIL_TO_START_USB
    Error.USB_DEVICE_NOT_FOUND -> DisconnectCause.USB_DEVICE_NOT_FOUND
    Error.USB_DEVICE_PERMISSION_DENIED -> DisconnectCause.USB_DEVICE_PERMISSION_DENIED
    Error.USB_NOT_SUPPORTED -> DisconnectCause.USB_NOT_SUPPORTED
    else -> DisconnectCause.UNKNOWN
  }

/**
 * Builds the tip prompt options: tips only, a free currency amount as the other option, and a
 * timeout equal to the check-card timeout.
 */
@BluetoothUsbPinPadReaders
internal fun createTippingOptions(tipConfigValidationResult: TipConfigValidationResult) =
  Hashtable<String, Any>().apply {
    this["setAmountTimeout"] = CHECK_CARD_TIMEOUT_SECONDS
    this["amountInputType"] = AmountInputType.TIPS_ONLY
    this["otherAmountOption"] = OtherAmountOption.CURRENCY

    // Percentage and fixed tips differ only in the key that carries the preset list. An
    // InvalidTipConfig leaves just the three entries above, with no amount or currency.
    when (tipConfigValidationResult) {
      is PercentageTips -> {
        this["amount"] = tipConfigValidationResult.stringAmount
        putCurrency(this, tipConfigValidationResult.currency)
        this["tipsPercentageOptions"] =
          tipConfigValidationResult.percentageTips.toTypedArray()
      }
      is FixedAmountTips -> {
        this["amount"] = tipConfigValidationResult.stringAmount
        putCurrency(this, tipConfigValidationResult.currency)
        this["tipsAmountOptions"] = tipConfigValidationResult.amountTips.toTypedArray()
      }
      is InvalidTipConfig -> {
        // do nothing
      }
    }
  }

/**
 * Picks the symbol characters the reader shows for a currency. Several codes share one symbol, AUD
 * is shown as A followed by DOLLAR, and any unlisted code is spelled out through
 * parseCurrencyCode.
 */
private fun currencyCharactersForCurrencyCode(currencyCode: CurrencyCode): Array<CurrencyCharacter> {
  return when (currencyCode) {
    CurrencyCode.VND -> {
      arrayOf(CurrencyCharacter.DONG)
    }

    CurrencyCode.AED,
    CurrencyCode.MAD -> arrayOf(CurrencyCharacter.DIRHAM)

    CurrencyCode.BBD,
    CurrencyCode.BMD,
    CurrencyCode.BND,
    CurrencyCode.BSD,
    CurrencyCode.BZD,
    CurrencyCode.FJD,
    CurrencyCode.GYD,
    CurrencyCode.HKD,
    CurrencyCode.JMD,
    CurrencyCode.KYD,
    CurrencyCode.LRD,
    CurrencyCode.NAD,
    CurrencyCode.SBD,
    CurrencyCode.SRD,
    CurrencyCode.TTD,
    CurrencyCode.TWD,
    CurrencyCode.USD,
    CurrencyCode.XCD,
    CurrencyCode.ZWL -> arrayOf(CurrencyCharacter.DOLLAR)

    CurrencyCode.AUD -> arrayOf(CurrencyCharacter.A, CurrencyCharacter.DOLLAR)

    CurrencyCode.CHE,
    CurrencyCode.EUR -> arrayOf(CurrencyCharacter.EURO)

    CurrencyCode.ISK,
    CurrencyCode.SEK -> arrayOf(CurrencyCharacter.KRONA)

    CurrencyCode.DKK,
    CurrencyCode.NOK -> arrayOf(CurrencyCharacter.KRONE)

    CurrencyCode.MDL,
    CurrencyCode.RON -> arrayOf(CurrencyCharacter.LEI)

    CurrencyCode.ILS -> arrayOf(CurrencyCharacter.NEW_SHEKEL)

    // Mexico
    CurrencyCode.MXN -> arrayOf(CurrencyCharacter.PESO)

    CurrencyCode.ARS,
    CurrencyCode.CLP,
    CurrencyCode.COP,
    CurrencyCode.CUP,
    CurrencyCode.DOP,
    CurrencyCode.PHP,
    CurrencyCode.UYU -> arrayOf(CurrencyCharacter.PESO)

    CurrencyCode.EGP,
    CurrencyCode.FKP,
    CurrencyCode.GBP,
    CurrencyCode.LBP,
    CurrencyCode.SDG,
    CurrencyCode.SHP,
    CurrencyCode.SSP,
    CurrencyCode.SYP -> arrayOf(CurrencyCharacter.POUND)

    CurrencyCode.BRL,
    // reais
    CurrencyCode.COU -> arrayOf(CurrencyCharacter.REAL)

    CurrencyCode.SAR -> arrayOf(CurrencyCharacter.RIYAL)

    CurrencyCode.INR,
    CurrencyCode.LKR,
    CurrencyCode.MUR,
    CurrencyCode.NPR,
    CurrencyCode.PKR,
    CurrencyCode.SCR -> arrayOf(CurrencyCharacter.RUPEE)

    CurrencyCode.IDR -> arrayOf(CurrencyCharacter.RUPIAH)

    CurrencyCode.PEN -> arrayOf(CurrencyCharacter.SOL)

    CurrencyCode.KPW,
    CurrencyCode.KRW -> arrayOf(CurrencyCharacter.WON)

    CurrencyCode.JPY -> arrayOf(CurrencyCharacter.YEN)

    CurrencyCode.CNY -> arrayOf(CurrencyCharacter.YUAN)

    CurrencyCode.PLN -> arrayOf(CurrencyCharacter.ZLOTY)

    else -> currencyCode.parseCurrencyCode()
  }
}

/**
 * Maps each letter of the currency code to a [CurrencyCharacter].
 *
 * Falls back to [CurrencyCharacter.SPACE] for [CurrencyCode.UNDEFINED] or when a letter has no
 * matching [CurrencyCharacter].
 */
private fun CurrencyCode.parseCurrencyCode(): Array<CurrencyCharacter> =
  runCatching {
      // If a single letter has no CurrencyCharacter constant, valueOf throws, and runCatching then
      // replaces the whole array, not just that letter, with one SPACE.
      when (this) {
        CurrencyCode.UNDEFINED -> arrayOf(CurrencyCharacter.SPACE)
        else ->
          this.name
            .map { char ->
              CurrencyCharacter.valueOf(char.toString())
            }
            .toTypedArray()
      }
    }
    .getOrDefault(
      arrayOf(
        CurrencyCharacter.SPACE,
      )
    )
