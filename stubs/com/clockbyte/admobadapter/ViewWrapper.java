package com.clockbyte.admobadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Replacement for the AdMob adapter library's view holder: it holds the row's view. */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
    public ViewWrapper(V itemView) {
        super(itemView);
    }
}
