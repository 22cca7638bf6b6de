/*
 * Immutable set of display details for a product: formatted price text, title, description,
 * currency code and the numeric price.
 */
package app.billing;

import java.math.BigDecimal;

public class ProductMetadata {
    public final String localizedPriceString;
    public final String localizedTitle;
    public final String localizedDescription;
    public final String isoCurrencyCode;
    public final BigDecimal localizedPrice;

    public ProductMetadata(String localizedPriceString, String localizedTitle, String localizedDescription, String isoCurrencyCode, BigDecimal localizedPrice) {
        // Null is swapped for an empty string, so this field is never null, while the other four
        // fields keep null as passed.
        this.localizedPriceString = localizedPriceString != null ? localizedPriceString : "";
        this.localizedTitle = localizedTitle;
        this.localizedDescription = localizedDescription;
        this.isoCurrencyCode = isoCurrencyCode;
        this.localizedPrice = localizedPrice;
    }

    /**
     * Prints all five fields in declaration order, inside braces, ending with a trailing ", }".
     */
    public String toString() {
        return "{ProductMetadata: localizedPriceString = " + this.localizedPriceString + ", localizedTitle = " + this.localizedTitle + ", localizedDescription = " + this.localizedDescription + ", isoCurrencyCode = " + this.isoCurrencyCode + ", localizedPrice = " + this.localizedPrice + ", }";
    }
}
