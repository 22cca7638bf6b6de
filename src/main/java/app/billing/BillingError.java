/*
 * Error kinds passed to BillingCallbacks.onBillingError.
 */
package app.billing;

public enum BillingError {
    PurchasingUnavailable,
    NoProductsAvailable,
    AppNotKnown,
}
