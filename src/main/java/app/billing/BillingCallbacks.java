/*
 * Receives billing outcomes: loaded product details, a purchase's raw JSON and signature, setup
 * results and errors.
 */
package app.billing;

import java.util.List;

public interface BillingCallbacks {
    void onProductsLoaded(List<ProductDetail> products);
    void onPurchaseSucceeded(String productId, String originalJson, String signature);
    void onSetupFinished(SetupResult result);
    void onBillingError(BillingError error);
}
