/*
 * Kind of product, parsed from the JSON type field by exact constant name.
 */
package app.billing;

public enum ProductType {
    Consumable,
    NonConsumable,
    Subscription,
}
