package com.navercorp.nng.android.sdk.api.entity.community

/**
 * The kinds of feed content, named as the server's "contentType" value.
 */
enum class ContentType {
    TEXT,
    PHOTO,
    VIDEO,
    /**
     * Spelled as the server sends contentType; renaming a constant breaks the match.
     */
    SNIPET
}
