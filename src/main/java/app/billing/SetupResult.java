package app.billing;

/**
 * Outcome of the store layer's setup, passed to onSetupFinished.
 */
public enum SetupResult {
    /**
     * A setup can report only these two outcomes.
     */
    Success,
    Failure,
}
