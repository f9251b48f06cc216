package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp SDK's ad preferences. */
public class SDKAdPreferences {
}
