/*
 * Holds one page of results: the item list, its Page cursor and a total count, all settable only
 * inside the class.
 */
package com.navercorp.nng.android.sdk.api.entity.paging

import androidx.annotation.NonNull
import androidx.annotation.Nullable

open class Pageable<T> {
    @Nullable
    var data: List<T>? = null
        private set

    @NonNull
    var page: Page? = null
        private set
    private var totalCount = 0
}
