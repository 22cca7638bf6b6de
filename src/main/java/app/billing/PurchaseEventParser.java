/*
 * Converts JSON purchase events into typed PurchaseListener calls: each JsonPurchaseListener
 * method parses its string into Products with the static helpers and forwards them with the
 * message unchanged. Subclasses implement the PurchaseListener methods. Parse failures surface as
 * unchecked exceptions, so a malformed event throws and the listener method is not called.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PurchaseEventParser implements JsonPurchaseListener, PurchaseListener {
    @Override
    public void onProductsJson(String productArrayJson) {
        // An empty array "[]" still reaches onPurchasesRestored, as an empty list.
        List<Product> products = parseProducts(productArrayJson);
        onPurchasesRestored(products);
    }

    @Override
    public void onPurchaseJson(String productJson, String message) {
        // A null productJson parses to null, so the listener may receive a null product.
        Product product = parseProduct(productJson);
        onPurchaseCompleted(product, message);
    }

    @Override
    public void onPurchaseErrorJson(String productJson, String message) {
        Product product = parseProduct(productJson);
        onPurchaseFailed(product, message);
    }

    public static List<Product> parseProducts(String productArrayJson) {
        try {
            // There is no null check here, unlike parseProduct; a bad element aborts the whole
            // list.
            JSONArray arr = new JSONArray(productArrayJson);
            List<Product> list = new ArrayList<>();

            for (int i = 0; i < arr.length(); i++) {
                Product p = parseProductObject(arr.getJSONObject(i));
                list.add(p);
            }

            return list;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static Product parseProduct(String productJson) {
        if (productJson == null) {
            return null;
        }

        try {
            return parseProductObject(new JSONObject(productJson));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs keys id, storeSpecificId and type; "Consumable" parses, but "consumable" makes valueOf
     * throw IllegalArgumentException, which this handler does not catch.
     */
    private static Product parseProductObject(JSONObject json) {
        try {
            return new Product(
                    json.getString("id"),
                    json.getString("storeSpecificId"),
                    ProductType.valueOf(json.getString("type")));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
