/*
 * Failure reasons that ErrorJsonBuilder writes into the reason field.
 */
package app.billing;

public enum ErrorReason {
    BillingUnavailable,
    ExistingPurchasePending,
    ItemUnavailable,
    SignatureInvalid,
    UserCancelled,
    PaymentDeclined,
    DuplicateTransaction,
    Unknown,
}
