/*
 * Billing product kinds, each paired with its SKU type string.
 */
package billing;

public enum ProductType
{
    INAPP("inapp"),
    SUBS("subs");

    public final String skuType;

    ProductType(String skuType)
    {
        this.skuType = skuType;
    }
}
