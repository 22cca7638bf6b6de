/*
 * Describes one board: its ID, its name, its type ID and whether group members may view it or
 * write to it. Equality and hashing cover all five properties.
 */
package com.navercorp.nng.android.sdk.api.entity.community

/**
 * BoardKt builds allBoardInfo from this constructor with boardId -1, with the name given and the
 * other fields left at their defaults.
 */
class BoardInfo(
    /** Board ID */
    val boardId: Int = 0,

    /** Board 이름 */
    val boardName: String? = null,

    /** Board Type ID */
    private val boardTypeId: Int = 0,

    /** 그룹 멤버의 게시판 액세스 여부 */
    val memberAccessBoard: Boolean? = false,

    /** 그룹 멤버의 게시판 쓰기 여부 */
    val memberWriteBoard: Boolean? = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoardInfo) return false

        if (boardId != other.boardId) return false
        if (boardName != other.boardName) return false
        if (boardTypeId != other.boardTypeId) return false
        if (memberAccessBoard != other.memberAccessBoard) return false
        if (memberWriteBoard != other.memberWriteBoard) return false

        return true
    }

    override fun hashCode(): Int {
        var result = boardId.hashCode()
        result = 31 * result + boardName.hashCode()
        result = 31 * result + boardTypeId.hashCode()
        // A null flag hashes to 0 and false hashes to Boolean's fixed value, so null and false
        // differ here just as they do in equals.
        result = 31 * result + memberAccessBoard.hashCode()
        result = 31 * result + memberWriteBoard.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoardInfo(" +
                "boardId=$boardId, " +
                "boardName=$boardName, " +
                "boardTypeId=$boardTypeId, " +
                "memberAccessBoard=$memberAccessBoard, " +
                "memberWriteBoard=$memberWriteBoard" +
                ")"
    }
}
