/*
 * Renders a nullable Hashtable as {k: v,...}; null yields an empty string.
 */
package com.stripe.core.bbpos

import java.util.Hashtable

fun Hashtable<String, Any?>?.toLogString(): String {
    return this?.keys?.joinToString(",", "{", "}", transform = { "$it: ${this[it]}" }) ?: ""
}
