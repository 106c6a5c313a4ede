/*
 * Contract for running a billing request command for one product type.
 */
package billing;

public interface BillingExecutor
{
    void executeServiceRequest(ProductType productType, Runnable command);
}
