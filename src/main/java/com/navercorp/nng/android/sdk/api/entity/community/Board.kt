/*
 * Holds one entry of a lounge's board list with value-based equality: equals and hashCode cover
 * all five properties, including the private lounge IDs, and the nested BoardInfo is compared
 * through its own equals.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class Board(
    /** Original lounge ID */
    private val originalLoungeId: String? = null,

    /** 라운지 ID */
    private val loungeId: String? = null,

    /** view type */
    val viewType: String? = null,

    /** Board group name */
    val groupName: String? = null,

    /** Board info entity */
    val board: BoardInfo? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Board) return false

        if (originalLoungeId != other.originalLoungeId) return false
        if (loungeId != other.loungeId) return false
        if (viewType != other.viewType) return false
        if (groupName != other.groupName) return false
        if (board != other.board) return false

        return true
    }

    /**
     * Folds each property with the usual 31 multiplier. Kotlin's hashCode on a null reference
     * gives 0, so an instance built with every default hashes to 0. The board term uses
     * BoardInfo.hashCode, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = originalLoungeId.hashCode()
        result = 31 * result + loungeId.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + board.hashCode()
        return result
    }

    override fun toString(): String {
        return "Board(" +
                "originalLoungeId=$originalLoungeId, " +
                "loungeId=$loungeId, " +
                "viewType=$viewType, " +
                "groupName=$groupName, " +
                "board=$board" +
                ")"
    }
}
