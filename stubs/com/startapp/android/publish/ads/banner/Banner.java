package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the StartApp banner: an empty view, as there is no ad network here. */
public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
