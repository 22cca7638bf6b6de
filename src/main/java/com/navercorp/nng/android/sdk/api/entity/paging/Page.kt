package com.navercorp.nng.android.sdk.api.entity.paging

import androidx.annotation.NonNull
import androidx.annotation.Nullable

class Page internal constructor(@field:Nullable val next: Map<String, String>?) {
    // Only the first page may lack a next cursor without being the last one.
    val isLastPage get() = (this != getFirstPage() && next == null) || this == END_PAGE

    companion object {
        @NonNull
        fun getFirstPage(): Page = FIRST_PAGE

        /**
         * Comparison is by reference, so only this instance counts as the first page.
         */
        @NonNull
        private val FIRST_PAGE = Page(emptyMap())

        @NonNull
        private val END_PAGE = Page(null)
    }
}
