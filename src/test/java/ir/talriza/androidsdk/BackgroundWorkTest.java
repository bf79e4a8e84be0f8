/*
 * Runs the SDK's background works for real under Robolectric against a loopback HTTP server that
 * each test starts on a free port. Each work runs synchronously inside the call that enqueues it.
 * A test first puts answers for paths into the table the server reads, then schedules the work.
 * The server records every request, and the works' results are caught by receivers registered with
 * LocalBroadcastManager. Those broadcasts are delivered only through the main looper, so a test
 * idles it before reading what arrived. JUnit makes a new instance for each test, so the lists and
 * the table start empty every time.
 */
package ir.talriza.androidsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.sun.net.httpserver.HttpServer;

import ir.talriza.androidsdk.entity.RequestEntity;
import ir.talriza.androidsdk.model.BannerAd;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.ResponseBase;
import ir.talriza.androidsdk.works.FetchAdWork;
import ir.talriza.androidsdk.works.FetchJsClientWork;
import ir.talriza.androidsdk.works.SendActionWork;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's background work, run by WorkManager as the SDK schedules it, against an HTTP server on
 * 127.0.0.1 that each test starts; results are heard as the ad classes hear them, by local
 * broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    /**
     * The single %s is filled with the video's URL by String.format, giving a 200 answer with
     * adType 3 and a video part holding that URL and a skipOffset of 5; the target and banner
     * parts come from AdResponseTest.
     */
    private static final String VIDEO = "{\"status\":200,\"data\":{\"adId\":9,\"adType\":3,\"impressionId\":\"imp-2\","
            + AdResponseTest.TARGET + "," + AdResponseTest.BANNER + ",\"video\":{\"url\":\"%s\",\"skipOffset\":5}}}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each call to listen adds a further receiver, so an action listened to twice collects each
     * broadcast twice; nextBroadcast keeps only the last and clears the rest, which makes that
     * harmless.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Filled on the server's thread before it answers, so once a work has its response its request
     * is already here.
     */
    private final List<String[]> requests = new ArrayList<>();   // method, path, content type, body
    /**
     * Looked up by the path alone, without any query; the body is either a String, sent as UTF-8,
     * or a byte[], sent as it is.
     */
    private final Map<String, Object[]> answers = new HashMap<>(); // path -> status, body
    private HttpServer server;

    /** WorkManager runs each work on the thread that hands it on; what it posts waits for the main looper. */
    static void runWorkDirectly(Context context) {
        Executor direct = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        // setDelegate makes WorkManager.getInstance return this instance, so SDK code that
        // enqueues through WorkManager gets the direct executors; the final true is
        // WorkManagerImpl's useTestDatabase flag.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @Before
    public void setUp() throws Exception {
        // Done before every test, because tearDown closes the previous instance's database and a
        // fresh delegate has to replace it.
        runWorkDirectly(context);
        // Port 0 has the system pick a free port, which url reads back; a backlog of 0 leaves the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context "/" matches every path, so this one handler serves them all and only the
        // path picks the answer.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(new String[]{exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            // A path that no test set up gets 404 with an empty body.
            Object[] answer = answers.getOrDefault(path, new Object[]{404, ""});
            byte[] body = answer[1] instanceof byte[] ? (byte[]) answer[1] : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            int status = (Integer) answer[0];
            // A length of -1 tells HttpServer that no body follows, which an empty answer such as
            // the 204 case needs; 0 would start a chunked body instead.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Closes the work database of the delegate this test used.
        WorkManagerImpl.getInstance(context).getWorkDatabase().close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void listen(String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(action));
    }

    /** The broadcast that the work run since the last call sent; none fails the test. */
    private Intent nextBroadcast() {
        // LocalBroadcastManager delivers through a handler on the main looper, so nothing reaches
        // the receivers until the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = broadcasts.get(broadcasts.size() - 1);
        broadcasts.clear();
        return intent;
    }

    /** What BaseAd.scheduleFetch enqueues, with the request sent to the test's server. */
    private Intent fetch(BaseAd ad, String requestUrl) {
        // The receiver has to be registered before enqueueing, because the direct executors run
        // the work, and it sends its broadcast, before enqueuePeriodicWork returns.
        listen(ad.getBroadcastAction());
        ad.scheduler.enqueuePeriodicWork(ad.getWorkTag(), FetchAdWork.class, ad.buildAdParams(requestUrl, null), 0, TimeUnit.SECONDS);
        return nextBroadcast();
    }

    private FullscreenBannerAd bannerAd() {
        return new FullscreenBannerAd.Builder().setContext(context).setAppKey("app-token").setDeviceKey("space-1").build();
    }

    private VideoAd videoAd() {
        return new VideoAd.VideoAdBuilder().setContext(context).setZoneId("app-token").setPlacementId("space-2").build();
    }

    @Test
    public void fetchAdWorkBroadcastsEachAnswer() {
        // Each row holds an ad, the status and body the server answers with, and the class the
        // broadcast's data must have; for example, 204 with an empty body must arrive as
        // NoAdResponse, and 500 with a message as ErrorResponse. The model VideoAd is named in
        // full because VideoAd alone means the SDK's ad class here.
        Object[][] cases = {
                {bannerAd(), 200, "{\"status\":200,\"data\":{\"adId\":7,\"adType\":2,\"impressionId\":\"imp-1\","
                        + AdResponseTest.TARGET + "," + AdResponseTest.BANNER + "}}", BannerAd.class},
                {videoAd(), 200, String.format(VIDEO, "http://127.0.0.1/v.mp4"), ir.talriza.androidsdk.model.VideoAd.class},
                {bannerAd(), 204, "", NoAdResponse.class},
                {videoAd(), 500, "{\"message\":\"down\"}", ErrorResponse.class},
        };
        for (Object[] c : cases) {
            answers.put("/ad", new Object[]{c[1], c[2]});
            Intent intent = fetch((BaseAd) c[0], url("/ad"));
            assertEquals("m_f_a", intent.getStringExtra("m"));
            ResponseBase data = intent.getParcelableExtra("data");
            assertEquals(c[3], data.getClass());
        }
    }

    @Test
    public void unreachableServerIsBroadcastAsError() throws Exception {
        // With the server stopped the request fails, and the work must report that as an "m_e"
        // broadcast carrying the exception.
        server.stop(0);
        Intent intent = fetch(bannerAd(), url("/ad"));
        assertEquals("m_e", intent.getStringExtra("m"));
        assertTrue(intent.getSerializableExtra("data") instanceof Exception);
    }

    @Test
    public void fetchPostsTheRequestEntity() throws Exception {
        // The 204 answer only lets the fetch finish; the test checks what was sent.
        answers.put("/ad", new Object[]{204, ""});
        fetch(bannerAd(), url("/ad"));

        String[] request = requests.get(0);
        assertEquals("POST", request[0]);
        assertEquals("application/json", request[2]);
        JSONObject body = new JSONObject(request[3]);
        assertEquals("app-token", body.getJSONObject("Application").getString("Token"));
        assertEquals("space-1", body.getJSONObject("Application").getString("AdContainerToken"));
        assertEquals(context.getPackageName(), body.getJSONObject("Application").getString("PackageName"));
        assertEquals(AdFormat.FULLSCREEN_BANNER.getValue(), body.getJSONObject("Ad").getInt("AdContainerType"));
        // For Device and Location only the presence of these keys is checked, not their values.
        assertTrue(body.getJSONObject("Device").has("ScreenWidth"));
        assertTrue(body.getJSONObject("Location").has("Latitude"));
    }

    @Test
    public void videoFileIsDownloadedIntoTheCache() throws Exception {
        // Seeded random bytes give the same content on every run; at 70000 bytes the file is
        // larger than 65536, so a copy that stopped after one 64 KiB read would fail the byte
        // comparison.
        byte[] video = new byte[70000];
        new Random(5).nextBytes(video);
        for (String path : new String[]{"/v/ad.mp4", "/v/ad"}) {   // a file name with no extension too
            answers.put(path, new Object[]{200, video});
            // The ad's video URL now points at this iteration's path on the test server.
            answers.put("/ad", new Object[]{200, String.format(VIDEO, url(path))});
            VideoAd ad = videoAd();

            // The fetch broadcast goes back to the ad, which leads to the download; the download's
            // broadcast is the one that nextBroadcast then reads.
            ad.onIntentReceived(fetch(ad, url("/ad")));   // as Adad's receiver hands it on
            Intent intent = nextBroadcast();

            assertEquals("m_f_d", intent.getStringExtra("m"));
            // The data extra is the path of the downloaded file, which must sit directly in the
            // cache directory and hold exactly the served bytes, for both file names.
            File file = new File(intent.getStringExtra("data"));
            assertEquals(context.getCacheDir(), file.getParentFile());
            assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void delayedWorkRunsOnceAfterItsDelay() throws Exception {
        new WorkManagerScheduler().enqueueDelayedWork("delayed", SendActionWork.class, null, 30, TimeUnit.SECONDS);

        // The direct task executor has already completed the future by the time get is called.
        WorkInfo work = WorkManager.getInstance(context).getWorkInfosByTag("delayed").get().get(0);
        // The stored WorkSpec must show a one-time work whose 30 seconds became an initialDelay of
        // 30000 ms.
        WorkSpec spec = WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString());
        assertFalse(spec.isPeriodic());
        assertEquals(30000, spec.initialDelay);
    }

    @Test
    public void trackingIsPostedWithItsHeaders() {
        answers.put("/close", new Object[]{200, ""});
        RequestEntity entity = RequestEntity.create(context, "app-token", "space-1", AdFormat.VIDEO, false, null);

        // Only the scheduler is given; the other two arguments are null. Idling the main looper
        // afterwards runs anything the work posted.
        new VideoEventReporter(null, new WorkManagerScheduler(), null).trackClose(url("/close"), entity);
        shadowOf(Looper.getMainLooper()).idle();

        String[] request = requests.get(0);
        // The whole request is compared: a POST to /close with a JSON content type, whose body is
        // exactly entity.toString().
        assertArrayEquals(new String[]{"POST", "/close", "application/json", entity.toString()}, request);
    }

    @Test
    public void jsClientIsCachedAndNotFetchedWhileFresh() {
        String js = "function showContainerByType(t) {}";
        // The client travels Base64-encoded inside JSON; its UpdateInterval is long enough that a
        // second run straight after the first finds the cached copy fresh.
        answers.put("/js", new Object[]{200, "{\"JsClient\":\"" + Base64.encodeToString(js.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                + "\",\"UpdateInterval\":600000}"});
        // The work broadcasts on the action passed under "j_l_i", so the test listens on that same
        // name; "ru" carries the URL to fetch.
        listen("banner-link");
        Map<String, Object> params = new HashMap<>();
        params.put("ru", url("/js"));
        params.put("j_l_i", "banner-link");
        params.put("j_s_c_f_u", false);

        // Both runs must broadcast "m_f_j_c", but the second one is served from the cache, so the
        // server sees a single GET and the cache holds the decoded text.
        for (int run = 0; run < 2; run++) {
            new WorkManagerScheduler().enqueueWork("banner-work", FetchJsClientWork.class, params);
            assertEquals("m_f_j_c", nextBroadcast().getStringExtra("m"));
        }

        assertEquals(1, requests.size());
        assertEquals("GET", requests.get(0)[0]);
        assertEquals(js, CacheUtils.loadCachedJsClient(context));
    }
}
