/*
 * Typed purchase events; PurchaseEventParser supplies the first three from parsed JSON.
 */
package app.billing;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesRestored(List<Product> products);

    void onPurchaseCompleted(Product product, String message);

    void onPurchaseFailed(Product product, String message);

    void onPurchaseConsumed(Product product);
}
