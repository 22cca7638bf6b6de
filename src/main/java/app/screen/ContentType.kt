/*
 * Content kinds selected by the lowercased TYPE intent extra; UNKNOWN is the fallback.
 */
package app.screen

enum class ContentType {
    BANNER, WEBVIEW, UNKNOWN;

    companion object
}
