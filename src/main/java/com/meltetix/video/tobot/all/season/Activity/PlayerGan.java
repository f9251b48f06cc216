/*
 * Plays the menu entry whose position arrives in the launching intent. onCreate reads that
 * position and places a banner. It then decodes the entry's Base64 url into a video address and
 * shows the entry's title. Finally it hands the address to EasyVideoPlayer, with this activity as
 * the callback. onPause pauses playback, and every player callback is empty.
 */
package com.meltetix.video.tobot.all.season.Activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.startapp.android.publish.ads.banner.Banner;
import com.meltetix.video.tobot.all.season.AppaActivity;
import com.meltetix.video.tobot.all.season.R;
import com.meltetix.video.tobot.all.season.meltetix;

import java.nio.charset.StandardCharsets;

public class PlayerGan extends AppCompatActivity implements EasyVideoCallback {
    private EasyVideoPlayer player;
    /**
     * Position in the application's shared menulist, taken from the "posisi" extra.
     */
    int index;

    /**
     * StandardCharsets needs API 19, hence the KITKAT requirement on onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_gan);

        player = (EasyVideoPlayer) findViewById(R.id.player);

        // Defaults to 0, so a missing extra plays the first entry; menulist must hold an entry at
        // this index, or get throws IndexOutOfBoundsException.
        index = getIntent().getIntExtra("posisi",0);

        loadAd();

        String url = AppaActivity.getInstance().menulist.get(index).getUrl();

        // Video URLs are stored Base64-encoded in the menu data
        String videoUrl = new String(Base64.decode(url, Base64.DEFAULT), StandardCharsets.UTF_8);


        ImageView back = (ImageView) findViewById(R.id.ivTombolBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the player and returns to the screen that started it.
                finish();
            }
        });

        TextView judul = (TextView) findViewById(R.id.txtJudulNya);
        judul.setText(AppaActivity.getInstance().menulist.get(index).getJudul());

        // Registers this activity for player events; since all the handlers below are empty, the
        // events change nothing here.
        player.setCallback(this);
        player.setSource(Uri.parse(videoUrl));

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        player.pause();
    }

    /**
     * EasyVideoCallback requires this method; like the handlers after it, it has an empty body.
     */
    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }
    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }
    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }
    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }
    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }
    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }
    @Override
    public void onStarted(EasyVideoPlayer player) {

    }
    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    void loadAd() {
        // Cari initialisasi Bannernya di layout xml
        final RelativeLayout iklan = (RelativeLayout) findViewById(R.id.tempatIklanNative);

        final com.google.android.gms.ads.AdView adsView = new com.google.android.gms.ads.AdView(this);
        // Same banner setup as Beranda, but the constant is named through meltetix because this
        // class does not implement that interface.
        adsView.setAdUnitId(meltetix.KODE_ADMOB_BANNER);
        adsView.setAdSize(AdSize.SMART_BANNER);
        iklan.addView(adsView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adsView.loadAd(adRequest);

        // If AdMob fails to load, a centred StartApp banner is added to the same container.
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
