/*
 * Checks the helpers that turn an amount, currency, clock and EMV type into the option maps given
 * to the card reader's device controller, along with the log text of such maps, the mapping of
 * controller errors to disconnect causes and the label of reader input options. Each test builds a
 * map and reads its keys back, comparing arrays separately because map equality compares Java
 * arrays by identity.
 */
package com.stripe.core.bbpos

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.CurrencyCharacter
import com.stripe.bbpos.bbdevice.BBDeviceController.Error
import com.stripe.core.currency.Amount
import com.stripe.core.hardware.emv.TransactionType
import com.stripe.core.hardware.status.DisconnectCause
import com.stripe.core.hardware.tipping.FixedAmountTips
import com.stripe.core.hardware.tipping.InvalidTipConfig
import com.stripe.core.hardware.tipping.PercentageTips
import com.stripe.core.time.Clock
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderInputOptions.ReaderInputOption
import java.util.Currency
import java.util.Hashtable
import java.util.TimeZone
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class BbposUtilsTest {
    private val usd = Currency.getInstance("USD")

    /**
     * Pins the clock at zero and the reader transaction type at GOODS, so only the currency, the
     * minor-unit value and the EMV type vary between calls.
     */
    private fun emvOptions(currency: Currency?, value: Long = 1234, type: TransactionType = TransactionType.QUICK) =
        createStartEmvOptions(Amount(value, currency), BBDeviceController.TransactionType.GOODS, Clock { 0 }, type)

    @Test
    fun `toLogString prints entries, braces for an empty map and nothing for null`() {
        // Each entry prints as "key: value" inside braces, an empty map still prints its braces,
        // and a null map prints an empty string.
        assertEquals("{amount: 12.34}", Hashtable<String, Any?>(mapOf("amount" to "12.34")).toLogString())
        assertEquals("{}", Hashtable<String, Any?>().toLogString())
        assertEquals("", (null as Hashtable<String, Any?>?).toLogString())
    }

    @Test
    fun `start options for a quick chip USD transaction`() {
        // The reader's time string comes from the clock in the JVM's default zone, so the default
        // is set to UTC for the call and restored in finally, even if creation throws, so other
        // tests keep their zone.
        val timeZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val options = try {
            createStartEmvOptions(Amount(1234, usd), BBDeviceController.TransactionType.GOODS, Clock { 1_700_000_000_000 })
        } finally {
            TimeZone.setDefault(timeZone)
        }
        // The characters array is removed and checked with assertArrayEquals, since map equality
        // would compare it by identity; the rest of the map is then compared whole.
        assertArrayEquals(arrayOf(CurrencyCharacter.DOLLAR), options.remove("currencyCharacters") as Array<*>)
        // 1234 minor units at exponent 2 give "12.34", 840 is the ISO 4217 numeric code for USD,
        // and with no EMV type given quick chip stays enabled.
        assertEquals(
            mapOf(
                "transactionType" to BBDeviceController.TransactionType.GOODS,
                "checkCardMode" to BBDeviceController.CheckCardMode.INSERT,
                "currencyCode" to "840",
                "currencyExponent" to 2,
                "amount" to "12.34",
                "disableQuickChip" to false,
                "checkCardTimeout" to 3600,
                "selectApplicationTimeout" to 90,
                "selectAccountTypeTimeout" to 90,
                "onlineProcessTimeout" to 30,
                "terminalTime" to "231114221320",
            ),
            options,
        )
    }

    @Test
    fun `amount, currency and quick chip follow the currency and the EMV type`() {
        // JPY has exponent 0, so 1234 prints unscaled as "1234", and a FULL EMV type sets
        // disableQuickChip to true.
        val yen = emvOptions(Currency.getInstance("JPY"), type = TransactionType.FULL)
        assertEquals(listOf("1234", "392", 0, true), listOf(yen["amount"], yen["currencyCode"], yen["currencyExponent"], yen["disableQuickChip"]))
        assertArrayEquals(arrayOf(CurrencyCharacter.YEN), yen["currencyCharacters"] as Array<*>)

        // A missing currency, or one CurrencyCode doesn't know, is taken as USD.
        for (currency in listOf(null, Currency.getInstance("ESP"))) {
            val options = emvOptions(currency, value = 5)
            // Value 5 at the USD exponent of 2 gives "0.05", so the fraction is padded with a
            // leading zero.
            assertEquals(listOf("0.05", "840"), listOf(options["amount"], options["currencyCode"]))
        }

        // AUD has two characters; a code with no symbol of its own is spelled letter by letter.
        assertArrayEquals(
            arrayOf(CurrencyCharacter.A, CurrencyCharacter.DOLLAR),
            emvOptions(Currency.getInstance("AUD"))["currencyCharacters"] as Array<*>,
        )
        assertArrayEquals(
            arrayOf(CurrencyCharacter.C, CurrencyCharacter.A, CurrencyCharacter.D),
            emvOptions(Currency.getInstance("CAD"))["currencyCharacters"] as Array<*>,
        )
    }

    @Test
    fun `USB errors keep their cause and any other error is unknown`() {
        // The four USB errors each map to the cause of the same name, while DEVICE_BUSY, used here
        // as a non-USB error, maps to UNKNOWN.
        assertEquals(
            listOf(
                DisconnectCause.FAIL_TO_START_USB,
                DisconnectCause.USB_DEVICE_NOT_FOUND,
                DisconnectCause.USB_DEVICE_PERMISSION_DENIED,
                DisconnectCause.USB_NOT_SUPPORTED,
                DisconnectCause.UNKNOWN,
            ),
            listOf(
                Error.FAIL_TO_START_USB,
                Error.USB_DEVICE_NOT_FOUND,
                Error.USB_DEVICE_PERMISSION_DENIED,
                Error.USB_NOT_SUPPORTED,
                Error.DEVICE_BUSY,
            ).map(::disconnectCauseFromBbposError),
        )
    }

    @Test
    fun `tipping options carry percentage or fixed tips, and an invalid config only the common keys`() {
        // Percentage tips carry the base amount, the numeric currency code and the percentages as
        // an array.
        val percentage = createTippingOptions(PercentageTips("12.34", usd, listOf("10", "15")))
        assertEquals(listOf("12.34", "840"), listOf(percentage["amount"], percentage["currencyCode"]))
        assertArrayEquals(arrayOf("10", "15"), percentage["tipsPercentageOptions"] as Array<*>)

        val fixed = createTippingOptions(FixedAmountTips("12.34", usd, listOf("1.00", "2.00")))
        assertArrayEquals(arrayOf("1.00", "2.00"), fixed["tipsAmountOptions"] as Array<*>)
        // Fixed-amount tips use their own key and leave the percentage key absent.
        assertEquals(null, fixed["tipsPercentageOptions"])

        // An invalid config yields only the three keys every tipping map shares: a 3600 timeout,
        // tips-only input and an other-amount option in currency.
        assertEquals(
            mapOf(
                "setAmountTimeout" to 3600,
                "amountInputType" to BBDeviceController.AmountInputType.TIPS_ONLY,
                "otherAmountOption" to BBDeviceController.OtherAmountOption.CURRENCY,
            ),
            createTippingOptions(InvalidTipConfig),
        )
    }

    @Test
    fun `reader input options are joined with slashes`() {
        // Options print by display name joined with " / ", and an empty list gives an empty
        // string.
        assertEquals("Insert / Tap", ReaderInputOptions(listOf(ReaderInputOption.INSERT, ReaderInputOption.TAP)).toString())
        assertEquals("", ReaderInputOptions(emptyList()).toString())
    }
}
