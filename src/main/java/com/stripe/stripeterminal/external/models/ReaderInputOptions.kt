package com.stripe.stripeterminal.external.models

/**
 * The input options of a reader, shown as a " / " separated list.
 */
class ReaderInputOptions(private val options: List<ReaderInputOption>) {

    enum class ReaderInputOption(private val displayName: String) {
        NONE("None"),

        INSERT("Insert"),

        SWIPE("Swipe"),

        TAP("Tap"),

        MANUAL_ENTRY("Manual Entry");

        /**
         * A formatted string (e.g. "Insert", "Tap")
         */
        override fun toString() = displayName
    }

    /**
     * Each option prints its displayName, so [INSERT, TAP] gives "Insert / Tap"; an empty list
     * yields no text.
     */
    override fun toString() = options.joinToString(separator = " / ") { option -> "$option" }
}
