/*
 * Wraps a board's raw access authority string. Equality and hashing use that raw string, so
 * "MEMBER" and "member" are unequal even though both map to the same type.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class BoardAuthority {

    /**
     * Parsed on each read, ignoring case; null or an unknown name yields ALL.
     */
    val accessAuthorityType: BoardAuthorityType
        get() {
            return BoardAuthorityType.fromName(accessAuthority)
        }

    /** Board view & write auth type */
    private var accessAuthority: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoardAuthority) return false

        if (accessAuthority != other.accessAuthority) return false

        return true
    }

    override fun hashCode(): Int {
        return accessAuthority.hashCode()
    }

    override fun toString(): String {
        return "BoardAuthority(accessAuthority=$accessAuthority)"
    }
}
