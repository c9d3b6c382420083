/*
 * Stand-in for the store's billing result (see IabHelper).
 */
package com.example.android.trivialdrivesample.util;

public class IabResult {
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        // The message is kept as given, unlike the sample, which appends the code's description.
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
