/*
 * Returns the localized message, or Unknown Exception when the exception or its message is null.
 */
package app.logger

internal fun Exception?.describeException(): String {
    return if (this == null) {
        "Unknown Exception"
    } else {
        localizedMessage ?: "Unknown Exception"
    }
}
