/*
 * Entry screen that starts the StartApp SDK and shows a medium-rectangle banner. When the enter
 * button is tapped, it opens Beranda, closes itself and asks the application for an interstitial.
 */
package com.meltetix.video.tobot.all.season.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.meltetix.video.tobot.all.season.AppaActivity;
import com.meltetix.video.tobot.all.season.R;
import com.meltetix.video.tobot.all.season.meltetix;

public class Welcome extends Activity implements meltetix {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SDKAdPreferences();
        // Runs before setContentView and loadAd, so the SDK is started before the fallback Banner
        // can be created.
        StartAppSDK.init(this, KODE_STARTAPP, false);
        setContentView(R.layout.activity_welcome);

        loadAd();

        LinearLayout tombolMasuk = findViewById(R.id.tombolMasuk);
        tombolMasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent masuk = new Intent(Welcome.this, Beranda.class);
                startActivity(masuk);
                // Finishing here takes this screen off the back stack, so Back on Beranda does not
                // return to it.
                finish();
                // Called after startActivity, so a loaded interstitial outside its cooldown
                // appears over Beranda.
                AppaActivity.getInstance().showInterstitial();
            }
        });

    }

    void loadAd() {
        final RelativeLayout iklan = findViewById(R.id.tempatIklan);

        final AdView adsView = new AdView(this);
        adsView.setAdUnitId(KODE_ADMOB_BANNER);
        // MEDIUM_RECTANGLE is a fixed 300 by 250 dp slot, unlike the SMART_BANNER used on the
        // other screens.
        adsView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        iklan.addView(adsView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adsView.loadAd(adRequest);

        // If AdMob fails to load, a StartApp banner is centred in the same container.
        adsView.setAdListener(new com.google.android.gms.ads.AdListener () {
            @Override
            public void onAdFailedToLoad(int error) {
				Banner bannerStartapp = new Banner(getApplicationContext());
                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);

                iklan.addView(bannerStartapp, bannerParameters);
            }
        });
    }
}
