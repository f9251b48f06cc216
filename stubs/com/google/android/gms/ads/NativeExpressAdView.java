package com.google.android.gms.ads;

/** Stand-in for AdMob's native express ad view: the app only declares a field of this type. */
public class NativeExpressAdView {
}
