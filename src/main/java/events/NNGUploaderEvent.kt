package events

import steps.PostingData

/**
 * What became of a posting; the status name ends the broadcast action navergame.sdk.posting.<status>.
 */
class NNGUploaderEvent {
    var postingData: PostingData? = null
    var status: Status? = null

    /**
     * Each constant's name ends its broadcast action, so renaming one changes the action.
     */
    enum class Status {
        SUCCESS,
        FAIL
    }
}
