package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request. There is no ad network here: every load fails, unless a test
 * itself sets loadsSucceed.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Off by default; only a test's own call sets it, to have loads succeed. */
    public static boolean loadsSucceed = false;

    /** Tells the listener, if one is set, how a load went. */
    static void report(AdListener listener) {
        if (listener == null) {
            return;
        }
        if (loadsSucceed) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
