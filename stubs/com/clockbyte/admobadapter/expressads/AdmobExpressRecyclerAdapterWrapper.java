package com.clockbyte.admobadapter.expressads;

import android.support.v7.widget.RecyclerView;

/** Replacement for the AdMob adapter library's ad-mixing adapter: a type only, as the app never creates one. */
public abstract class AdmobExpressRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
