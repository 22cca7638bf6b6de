package com.navercorp.nng.android.sdk.api.entity.community

/** 권한 타입 */
enum class BoardAuthorityType {
    ALL,
    MEMBER,
    ROLE;

    companion object {
        /** Case-insensitive lookup by name; falls back to [ALL] */
        fun fromName(name: String?): BoardAuthorityType {
            // Returns the first constant whose name matches; a null name matches none, so it
            // yields ALL.
            for (value in values()) {
                if (value.name.equals(name, ignoreCase = true)) return value
            }
            return ALL
        }
    }
}
