/*
 * Holds two lists of Board, one of accessible boards and one of writable boards. The setters are
 * private, so code outside the class can only read them.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class Boards {

    /** 접근 가능한 게시판 목록 */
    var accessibleBoardViews: List<Board>? = null
        private set

    /** 쓰기 가능한 게시판 목록 */
    var writableBoardViews: List<Board>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Boards) return false

        // List equality goes element by element in order, using Board.equals. Two null lists are
        // equal, and a null list hashes to 0.
        if (accessibleBoardViews != other.accessibleBoardViews) return false
        if (writableBoardViews != other.writableBoardViews) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessibleBoardViews.hashCode()
        result = 31 * result + writableBoardViews.hashCode()
        return result
    }

    override fun toString(): String {
        return "Boards(" +
                "accessibleBoardViews=$accessibleBoardViews, " +
                "writableBoardViews=$writableBoardViews" +
                ")"
    }
}
