/*
 * Turns a purchase failure into a JSON string with productId, reason and message fields,
 * rethrowing any build failure as an unchecked RuntimeException.
 */
package app.billing;

import org.json.JSONObject;

public class ErrorJsonBuilder {
    static public String buildErrorJson(String productId, ErrorReason reason, String message) {
        JSONObject json;

        try {
            json = new JSONObject();
            json.put("productId", productId);
            // The enum constant is stored as an object and written out in text form by toString.
            json.put("reason", reason);
            json.put("message", message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return json.toString();
    }
}
