/*
 * Stand-in for the store's purchase record (see IabHelper).
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {
    String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
