package app.billing;

/**
 * One product as the store layer loads it: the product with its store metadata (price, title).
 */
public class ProductDetail {
    public final Product product;
    public final ProductMetadata metadata;

    /**
     * Nothing is checked here, and both fields stay fixed once set.
     */
    public ProductDetail(Product product, ProductMetadata metadata) {
        this.product = product;
        this.metadata = metadata;
    }
}
