/*
 * Builds a BillingClient with itself as both purchase and connection listener and starts
 * connecting at once. When setup succeeds it runs two asynchronous queries, for SKU details and
 * for owned purchases, and posts each result to the UI thread through the activity. Results of a
 * purchase flow started by launchPurchase come back through onPurchasesUpdated, which acknowledges
 * new purchases and reports them to the listener.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.HashMap;
import java.util.List;

/**
 * Connects to Play billing for in-app items. Once connected it loads the SKU details of the
 * given ids and the purchases already owned; completed purchases are acknowledged and reported.
 * Without a Play Store, setup ends unavailable and nothing is loaded or bought.
 */
public class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Callbacks for the owning screen; the two load callbacks are posted to the UI thread, while
     * onPurchaseSuccess runs on whatever thread calls onPurchasesUpdated.
     */
    public interface BillingListener {
        void onPurchaseSuccess(Purchase purchase);

        /**
         * Keyed by SKU id; it holds only the ids the store returned and is empty, not null, when
         * the store returned no list.
         */
        void onSkuDetailsLoaded(HashMap<String, SkuDetails> skuDetails);

        /**
         * Receives the list exactly as the query delivered it, without filtering by purchase
         * state.
         */
        void onPurchasesRestored(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingListener listener;
    private final List<String> itemIds;
    private final BillingClient billingClient;

    public BillingHelper(Activity activity, BillingListener listener, List<String> itemIds) {
        this.activity = activity;
        this.listener = listener;
        this.itemIds = itemIds;
        // The billing library requires pending purchases to be enabled before build.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // Connecting starts in the constructor, so nothing loads until onBillingSetupFinished
        // reports OK.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Any non-OK setup result, such as no Play Store, ends here, and the listener never
        // receives details or restored purchases.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(itemIds)
                .setType(BillingClient.SkuType.INAPP).build();
        // The query callback may run off the main thread, so the listener call is posted with
        // runOnUiThread.
        billingClient.querySkuDetailsAsync(params, (skuResult, skuDetailsList) -> {
            HashMap<String, SkuDetails> skuDetails = new HashMap<>();
            if (skuDetailsList != null) {
                for (SkuDetails details : skuDetailsList) {
                    // Each SKU is keyed by its own id; if an id appears twice, the later entry
                    // replaces the earlier one.
                    skuDetails.put(details.getSku(), details);
                }
            }
            activity.runOnUiThread(() -> listener.onSkuDetailsLoaded(skuDetails));
        });
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (purchasesResult, purchases) -> activity.runOnUiThread(() -> listener.onPurchasesRestored(purchases)));
    }

    /**
     * Nothing happens on disconnect, and the client is not reconnected here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * skuDetails should be one delivered by onSkuDetailsLoaded; the outcome of the flow arrives in
     * onPurchasesUpdated.
     */
    public void launchPurchase(SkuDetails skuDetails) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, is dropped without telling the listener.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped and not reported.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    // New purchases are acknowledged; the result of the acknowledgment is ignored.
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> {
                            });
                }
                // Reported for each purchased item, whether or not it was already acknowledged and
                // before the acknowledgment completes.
                listener.onPurchaseSuccess(purchase);
            }
        }
    }
}
