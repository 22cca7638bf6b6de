package steps

/**
 * The data a posting step works on; type tells the step the posting is in.
 */
interface StepData {
    /**
     * Mutable so a step can move the posting on, as onComplete does.
     */
    var type: PostingType
}
