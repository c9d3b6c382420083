/*
 * Stand-in for the store's billing inventory (see IabHelper).
 */
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;

public class Inventory {
    final HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
