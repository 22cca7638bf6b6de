/*
 * Mutable record of a product's id, store-specific id and type.
 */
package app.billing;

public class Product {
    public String productId;
    public String storeSpecificId;
    public ProductType productType;

    /**
     * Reuses productId as the store-specific id when no separate one is given.
     */
    public Product(String productId, ProductType productType) {
        this(productId, productId, productType);
    }

    public Product(String productId, String storeSpecificId, ProductType productType) {
        this.productId = productId;
        this.storeSpecificId = storeSpecificId;
        this.productType = productType;
    }
}
