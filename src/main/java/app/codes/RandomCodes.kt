/*
 * Draws random strings from ALPHABET using the receiver Random.
 */
package app.codes

import kotlin.random.Random

fun Random.randomString(length: Int): String {
    // Zero gives an empty string; a negative length throws IllegalArgumentException.
    require(length >= 0) { "invalid length: $length" }
    return List(length) { ALPHABET.random(this) }.joinToString("")
}

private const val ALPHABET = "23456789abcdefghjkmnpqrstvwxyz"
