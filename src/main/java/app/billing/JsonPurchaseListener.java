/*
 * Receives purchase events as raw JSON strings; PurchaseEventParser turns them into Product
 * objects.
 */
package app.billing;

public interface JsonPurchaseListener {
    void onProductsJson(String productArrayJson);
    void onPurchaseJson(String productJson, String message);
    void onPurchaseErrorJson(String productJson, String message);
}
