/*
 * Robolectric tests for the launch screen, the player screen, the banner fallback and the pacing
 * of the interstitial, all run against the ad stubs. Ad results depend on the static
 * AdRequest.loadsSucceed flag and arrive as tasks on the main looper, so a test sets the flag
 * first and then idles the looper before it checks. The shared AppaActivity instance carries the
 * state that the tests set directly: the menu list, the menu address and the interstitial. The
 * menu tests also use the await helper.
 */
package com.meltetix.video.tobot.all.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meltetix.video.tobot.all.season.Activity.Beranda;
import com.meltetix.video.tobot.all.season.Activity.PlayerGan;
import com.meltetix.video.tobot.all.season.Activity.Welcome;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The flag is static, so without this reset a test that turns loads on would leave them on for
     * the tests that run after it.
     */
    @After
    public void adsFailAgain() {
        AdRequest.loadsSucceed = false;
    }

    /** Idles the main looper until the condition holds, while background threads work (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a condition that already holds costs
        // nothing; 1000 rounds with a 10 ms sleep each give the limit of about 10 s of real time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // idleFor only runs the main looper's queued tasks and moves its clock on; the sleep
            // gives real background threads time to post their results to it.
            Thread.sleep(10);
        }
        // Once the limit is reached, this fails the test rather than letting it go on with the
        // condition false.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startOpensWelcomeWithItsFallbackBanner() {
        AppaActivity app = AppaActivity.getInstance();
        // The launch intent of the package must name Welcome, so the app opens on that screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());

        Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        RelativeLayout iklan = welcome.findViewById(R.id.tempatIklan);
        // Loads fail by default, so the container ends up with the AdMob view first and the
        // StartApp fallback after it.
        assertTrue(iklan.getChildAt(0) instanceof AdView);
        assertTrue(iklan.getChildAt(1) instanceof Banner);
        assertTrue(welcome.findViewById(R.id.tombolMasuk).isClickable());

        // No interstitial has loaded, so a request to show one leaves adsWait false.
        app.showInterstitial();
        assertFalse(app.adsWait);
    }

    private static final String VIDEO_SATU = "http://127.0.0.1/video/satu.mp4";
    private static final String VIDEO_DUA = "http://127.0.0.1/video/dua.mp4";

    /** Puts two entries in the menu, their video addresses Base64-encoded as in the menu data. */
    private static void fillMenu() {
        for (String video : new String[] {VIDEO_SATU, VIDEO_DUA}) {
            MenuInfo item = new MenuInfo();
            // The title is the file name: for VIDEO_SATU, lastIndexOf('/') finds the slash before
            // satu.mp4, so the substring is "satu.mp4".
            item.setJudul(video.substring(video.lastIndexOf('/') + 1));
            // NO_WRAP keeps the Base64 text on one line with no trailing newline, which the
            // DEFAULT flags would add.
            item.setUrl(Base64.encodeToString(video.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            // Entries are appended, so position 0 is satu.mp4 and position 1 is dua.mp4 only when
            // the list starts out empty.
            AppaActivity.getInstance().menulist.add(item);
        }
    }

    private static ActivityController<PlayerGan> openPlayer(int posisi) {
        // posisi is the index into menulist that PlayerGan shows and plays.
        Intent intent = new Intent(AppaActivity.getInstance(), PlayerGan.class).putExtra("posisi", posisi);
        return Robolectric.buildActivity(PlayerGan.class, intent).setup();
    }

    @Test
    public void playerPlaysTheChosenEntryAndPausesWhenLeft() throws IOException {
        fillMenu();
        // dua.mp4 gets playable media info, while satu.mp4 makes setDataSource throw, which the
        // player stub reports through onError.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_DUA), new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.addException(DataSource.toDataSource(VIDEO_SATU), new IOException("no such video"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer's shadow in creation order, so players.get(0) belongs to the
        // first screen and players.get(1) to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<PlayerGan> controller = openPlayer(1);
        PlayerGan screen = controller.get();
        assertEquals("dua.mp4", ((TextView) screen.findViewById(R.id.txtJudulNya)).getText().toString());
        // The player has decoded the Base64 url back to the plain address before it hands that
        // address to MediaPlayer.
        assertEquals(DataSource.toDataSource(VIDEO_DUA), players.get(0).getDataSource());
        // STARTED comes from the player stub, which starts playback as soon as onPrepared arrives.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Pausing the activity must also pause the MediaPlayer that is playing.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        screen.findViewById(R.id.ivTombolBack).performClick();
        assertTrue(screen.isFinishing());

        openPlayer(0);
        // satu.mp4's data source throws, so its player never leaves IDLE, and the screen still
        // opens without an exception.
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(1).getState());
    }

    /** Opens the three screens as the app does and hands back their banner containers. */
    private static List<RelativeLayout> bannerContainers() {
        List<RelativeLayout> containers = new ArrayList<>();
        Activity[] screens = {
            Robolectric.buildActivity(Welcome.class).setup().get(),
            Robolectric.buildActivity(Beranda.class).setup().get(),
            openPlayer(1).get()
        };
        for (Activity screen : screens) {
            // Welcome keeps its banners in tempatIklan; Beranda and PlayerGan keep them in
            // tempatIklanNative.
            containers.add(screen.findViewById(
                    screen instanceof Welcome ? R.id.tempatIklan : R.id.tempatIklanNative));
        }
        // Runs the ad results that each AdView posted to the main looper, so every container shows
        // its final set of children.
        shadowOf(Looper.getMainLooper()).idle();
        return containers;
    }

    @Test
    public void eachScreenCentresAStartAppBannerWhenItsAdMobBannerFails() {
        // Points the menu fetch at port 1 on the loopback address, where nothing is expected to
        // listen, so Beranda's fetch fails and the list filled below is kept.
        AppaActivity.getInstance().JSONUrl = "http://127.0.0.1:1/menu.json";
        fillMenu();
        // Every data source gets playable media info, so the player screen that bannerContainers
        // opens at position 1 finds some for dua.mp4.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        for (RelativeLayout iklan : bannerContainers()) {
            assertEquals(2, iklan.getChildCount());
            assertTrue(iklan.getChildAt(0) instanceof AdView);
            assertTrue(iklan.getChildAt(1) instanceof Banner);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iklan.getChildAt(1).getLayoutParams();
            // The StartApp fallback must be centred in its container.
            assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        }

        // When loads succeed, no fallback is added, so each container keeps only its AdView.
        AdRequest.loadsSucceed = true;
        for (RelativeLayout iklan : bannerContainers()) {
            assertEquals(1, iklan.getChildCount());
        }
    }

    @Test
    public void theInterstitialShowsAtMostOnceAMinuteAndLoadsTheNext() throws Exception {
        AppaActivity app = AppaActivity.getInstance();
        // Reflection reaches the private interstitial so that the test can read its loaded state.
        Field field = AppaActivity.class.getDeclaredField("mInterstitial");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(app);

        AdRequest.loadsSucceed = true;
        // Idling runs the pending interstitial load, which is now reported as a success.
        shadowOf(Looper.getMainLooper()).idle();
        app.showInterstitial();
        // Showing uses up the loaded ad, so isLoaded turns false at once.
        assertFalse(interstitial.isLoaded());
        // Idling runs the stub's onAdClosed, on which the app asks for the next ad, and then runs
        // that load too, so an ad is loaded again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isLoaded());

        app.showInterstitial();
        // A second request straight away is refused, so the ad stays loaded because a minute has
        // not yet passed.
        assertTrue(interstitial.isLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        app.showInterstitial();
        // After 60 s of main-looper time, the request shows the ad again and uses it up.
        assertFalse(interstitial.isLoaded());
    }
}
