/*
 * Stand-in for the store's in-app billing helper, which can't be had here. Only the members the
 * app calls. It answers unpaid: setup succeeds, the inventory holds no purchase and a purchase
 * flow ends unpaid. Only a test's own call to addPurchase puts a purchase in the store; the
 * purchase flow then hands that purchase over, and consumeAsync takes it out again.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** The purchases the store holds for this user, by SKU. */
    static final HashMap<String, Purchase> store = new HashMap<String, Purchase>();

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the store holds a paid purchase of sku. */
    public static void addPurchase(String sku) {
        store.put(sku, new Purchase(sku));
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    /** Answers on the main thread after the caller returns, as the store's answer would arrive. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        inventory.purchases.putAll(store);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Purchase purchase = store.get(sku);
        if (purchase == null)
            listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "Not paid."), null);
        else
            listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        store.remove(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku()));
    }

    /** No store activity is started, so no result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void flagEndAsync() {
    }

    public void dispose() {
    }
}
