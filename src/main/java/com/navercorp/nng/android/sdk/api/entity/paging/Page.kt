package com.navercorp.nng.android.sdk.api.entity.paging

import nullness.NonNull
import nullness.Nullable

class Page internal constructor(@field:Nullable val next: Map<String, String>?) {
    // Only the first page may lack a next cursor without being the last one.
    fun isLastPage() = (this != firstPage && next == null) || this == END_PAGE

    companion object {
        val firstPage: Page
            @NonNull
            get() = FIRST_PAGE

        /**
         * Comparison is by reference, so only this instance counts as the first page.
         */
        @NonNull
        private val FIRST_PAGE = Page(emptyMap())

        @NonNull
        private val END_PAGE = Page(null)
    }
}
