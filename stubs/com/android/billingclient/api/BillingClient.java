// Stand-in for Google Play Billing (not served here); only the members the app calls. It is a local store
// with nothing bought: products are made from the ids the app asks for, a launched billing flow stays open
// (no store UI here) until a test's own call completes it, and only completed purchases are owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingClient {
    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();
    private final Map<String, String> purchaseTypes = new HashMap<>();
    private boolean ready;
    private ProductDetails launched;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    /**
     * Ready at once, answering OK on the calling thread; Play Billing connects to the store
     * service, answers later and can fail.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public boolean isReady() { return ready; }

    /**
     * Every id asked for yields a product here; Play Billing returns only products set up in the
     * store.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        responseListener.onProductDetailsResponse(connectedResult(), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return connectedResult();
        if (params.productDetailsParamsList.size() != 1) return result(BillingResponseCode.DEVELOPER_ERROR, "one product per flow");
        BillingFlowParams.ProductDetailsParams item = params.productDetailsParamsList.get(0);
        List<ProductDetails.SubscriptionOfferDetails> offers = item.productDetails.getSubscriptionOfferDetails();
        if (offers != null && offers.stream().noneMatch(o -> o.getOfferToken().equals(item.offerToken))) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "offer token does not belong to the product");
        }
        for (Purchase p : owned) {
            if (p.getProducts().contains(item.productDetails.getProductId())) return result(BillingResponseCode.ITEM_ALREADY_OWNED, "");
        }
        launched = item.productDetails;
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase p = owned.get(i);
            if (!p.getPurchaseToken().equals(params.getPurchaseToken())) continue;
            if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.DEVELOPER_ERROR, "purchase is not in the PURCHASED state"));
                return;
            }
            owned.set(i, new Purchase(p.getProducts(), p.getPurchaseToken(), p.getPurchaseState(), true));
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
            return;
        }
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "unknown purchase token"));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        if (ready) {
            for (Purchase p : owned) {
                if (params.productType.equals(purchaseTypes.get(p.getPurchaseToken()))) purchases.add(p);
            }
        }
        responseListener.onQueryPurchasesResponse(connectedResult(), purchases);
    }

    /**
     * Test-only: stands for the user finishing the open billing flow in the store's UI with the given
     * Purchase.PurchaseState; the purchase goes to the PurchasesUpdatedListener, unacknowledged.
     */
    public void completeLaunchedPurchase(int purchaseState) {
        if (launched == null) throw new IllegalStateException("no billing flow was launched");
        Purchase purchase = new Purchase(List.of(launched.getProductId()), UUID.randomUUID().toString(), purchaseState, false);
        purchaseTypes.put(purchase.getPurchaseToken(), launched.getProductType());
        launched = null;
        owned.add(purchase);
        List<Purchase> update = new ArrayList<>();
        update.add(purchase);
        listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), update);
    }

    private BillingResult connectedResult() {
        return ready ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "startConnection first");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int DEVELOPER_ERROR = 5;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
