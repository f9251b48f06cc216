/*
 * Robolectric tests for the menu screen and the Welcome tap, with a local HttpServer that serves a
 * three-entry menu and a small PNG. The app's menu address is set to the server before each test.
 * The server thread reads the menu text on every request, so a test can change it between fetches.
 * A latch can hold the menu response back, so the loading state can be seen. openBeranda waits,
 * through AppJobsTest.await, until a fetch has ended, whether it succeeded or failed.
 */
package com.meltetix.video.tobot.all.season;

import static com.meltetix.video.tobot.all.season.AppJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.meltetix.video.tobot.all.season.Activity.Beranda;
import com.meltetix.video.tobot.all.season.Activity.PlayerGan;
import com.meltetix.video.tobot.all.season.Activity.Welcome;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private HttpServer server;
    private String address;
    private String menu;
    /**
     * A count of 0 lets every menu request through at once; a test swaps in a latch with a count
     * of 1 to hold the response until it counts down.
     */
    private CountDownLatch release = new CountDownLatch(0);

    @Before
    public void serveMenu() throws Exception {
        // Port 0 asks the system for any free port, and the port actually bound is read back into
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 PNG; the picture test checks its width of 3 in the decoded bitmap, so the row
        // image must have come from this server.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        server.createContext("/gambar.png", exchange -> respond(exchange, png.toByteArray()));
        server.createContext("/menu.json", exchange -> {
            try {
                // Holds the response for at most 10 s; if the wait times out, the response is
                // still sent.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers, so the app's fetch is not left
                // hanging.
                Thread.currentThread().interrupt();
            }
            respond(exchange, menu.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        // Built only now, because entry() needs address, which is set above, for the picture URLs.
        menu = "{\"menu\":[" + entry("Satu") + "," + entry("Dua") + "," + entry("Tiga") + "]}";
        AppaActivity.getInstance().JSONUrl = address + "/menu.json";
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
        AdRequest.loadsSucceed = false;
    }

    private static void respond(HttpExchange exchange, byte[] body) throws IOException {
        // Sending the exact length gives a fixed-length body, whereas HttpServer would treat a
        // length of 0 as chunked.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String entry(String judul) {
        // Each entry has the three fields that MenuInfo holds, and url is a fixed Base64 text
        // because no test here plays it.
        return "{\"judul\":\"" + judul + "\",\"gambar\":\"" + address + "/gambar.png\",\"url\":\"aHR0cDovL3g=\"}";
    }

    /** Opens Beranda as the app does and waits until its fetch has ended. */
    private Beranda openBeranda() throws InterruptedException {
        Beranda beranda = Robolectric.buildActivity(Beranda.class).setup().get();
        View progress = beranda.findViewById(R.id.progressBar);
        RecyclerView list = (RecyclerView) beranda.findViewById(R.id.listitem);
        // Done when the progress bar is hidden and the list shows as many rows as menulist holds,
        // which also covers a failed fetch that left the list as it was.
        await(() -> progress.getVisibility() == View.INVISIBLE
                && list.getChildCount() == AppaActivity.getInstance().menulist.size());
        return beranda;
    }

    private static List<String> titles() {
        return AppaActivity.getInstance().menulist.stream().map(MenuInfo::getJudul).collect(Collectors.toList());
    }

    /** Lets loads succeed and waits for the interstitial, so that a request for it shows it. */
    private static void loadInterstitial() {
        // Idling runs the interstitial load that is pending on the main looper, now as a success,
        // so the next request finds a loaded ad.
        AdRequest.loadsSucceed = true;
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void welcomeTapOpensBerandaAndAsksForTheInterstitial() {
        loadInterstitial();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        welcome.findViewById(R.id.tombolMasuk).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Beranda.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // With an ad loaded, the tap sets adsWait while the app shows the ad.
        assertTrue(AppaActivity.getInstance().adsWait);
    }

    @Test
    public void berandaListsTheServedMenuWithItsPictures() throws InterruptedException {
        // A closed latch holds the menu response back, so the progress bar can be seen while the
        // fetch is still open.
        release = new CountDownLatch(1);
        Beranda beranda = Robolectric.buildActivity(Beranda.class).setup().get();
        assertEquals(View.VISIBLE, beranda.findViewById(R.id.progressBar).getVisibility());
        release.countDown();
        RecyclerView list = (RecyclerView) beranda.findViewById(R.id.listitem);
        // Three rows, one for each served entry, in the order in which they were served.
        await(() -> list.getChildCount() == 3);
        assertEquals(View.INVISIBLE, beranda.findViewById(R.id.progressBar).getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(List.of("Satu", "Dua", "Tiga"), shown);
        ImageView gambar = list.getChildAt(0).findViewById(R.id.gambar);
        // Pictures arrive later than the rows, so this waits again until the drawable is a decoded
        // bitmap.
        await(() -> gambar.getDrawable() instanceof BitmapDrawable);
        assertEquals(3, ((BitmapDrawable) gambar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFailedFetchKeepsTheListAndABrokenEntryEndsIt() throws InterruptedException {
        openBeranda();
        AppaActivity.getInstance().JSONUrl = "http://127.0.0.1:1/menu.json";
        // Nothing answers on port 1, so this fetch fails and the three titles from the first fetch
        // remain.
        openBeranda();
        assertEquals(List.of("Satu", "Dua", "Tiga"), titles());

        AppaActivity.getInstance().JSONUrl = address + "/menu.json";
        // JSON without a "menu" array also leaves the list as it was.
        menu = "{\"daftar\":[]}";
        openBeranda();
        assertEquals(List.of("Satu", "Dua", "Tiga"), titles());

        // Lima has no url. The expected result is Empat only: the old three titles are gone, Lima
        // ends the list, and Enam after it is never added.
        menu = "{\"menu\":[" + entry("Empat") + ",{\"judul\":\"Lima\",\"gambar\":\"x\"}," + entry("Enam") + "]}";
        openBeranda();
        assertEquals(List.of("Empat"), titles());
    }

    @Test
    public void aSecondBerandaListsEachEntryOnce() throws InterruptedException {
        openBeranda();
        openBeranda();
        // Three titles and not six: opening Beranda a second time does not add the served entries
        // again.
        assertEquals(List.of("Satu", "Dua", "Tiga"), titles());
    }

    @Test
    public void aRowTapOpensThePlayerAtItsPosition() throws InterruptedException {
        loadInterstitial();
        Beranda beranda = openBeranda();
        RecyclerView list = (RecyclerView) beranda.findViewById(R.id.listitem);
        // The tap on row 1 must start PlayerGan with posisi 1, which is the row's index in
        // menulist.
        list.getChildAt(1).findViewById(R.id.play_pause).performClick();

        Intent next = shadowOf(beranda).getNextStartedActivity();
        assertEquals(PlayerGan.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("posisi", -1));
        assertTrue(AppaActivity.getInstance().adsWait);
    }

    @Test
    public void backOpensTheExitDialog() throws InterruptedException {
        Beranda beranda = openBeranda();
        beranda.onBackPressed();
        // tombol_yes opens the store page for the app's own package, and Beranda stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tombol_yes).performClick();

        Intent store = shadowOf(beranda).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + beranda.getPackageName()));
        assertFalse(beranda.isFinishing());

        beranda.onBackPressed();
        // tombol_rate is the button that finishes Beranda.
        ShadowDialog.getLatestDialog().findViewById(R.id.tombol_rate).performClick();
        assertTrue(beranda.isFinishing());
    }
}
