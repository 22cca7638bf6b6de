/*
 * Receives purchase updates with receipt and payload, plus setup, restore and developer errors.
 */
package app.billing;

public interface PurchaseCallbacks {
    void onPurchaseUpdated(String productId, String receipt, String payload);

    void onSetupError(String message);
    void onRestoreError(String message);
    void onDeveloperError(String message);
}
