// Stand-in for Google Play Billing (not served here); only the members the app calls. Details are made by the stand-in's
// BillingClient from the product ids the app asks for; the store holds no names or prices here.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        // A subscription has one base-plan offer; a one-time product has none.
        this.subscriptionOfferDetails = BillingClient.ProductType.SUBS.equals(productType)
                ? List.of(new SubscriptionOfferDetails(productType + ":" + productId)) : null;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) { this.offerToken = offerToken; }

        public String getOfferToken() { return offerToken; }
    }
}
