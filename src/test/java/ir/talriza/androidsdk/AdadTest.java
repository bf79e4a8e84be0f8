/*
 * Runs Adad's public flows end to end under Robolectric. setUp makes WorkManager run work as it is
 * enqueued and starts an AdServer, whose address goes into the adad.server system property. Each
 * test then prepares, shows and closes an ad through Adad's static calls, using idle to run the
 * main looper. Afterwards it checks the fetch requests and tracking posts the server received, and
 * the callbacks the listener heard, in order. tearDown destroys Adad, resets its static fields by
 * reflection and stops the server, so every test starts from an SDK that is not initialized. The
 * video helpers follow the started intent into AdadActivity and give its video view a prepared
 * MediaPlayer.
 */
package ir.talriza.androidsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import ir.talriza.androidsdk.model2.MarketModel;
import ir.talriza.androidsdk.model2.TargetModel;
import ir.talriza.androidsdk.model2.UrlWithTimeout;
import ir.talriza.androidsdk.push_notification.AdadNotificationActionIntentService;
import ir.talriza.androidsdk.tracking.RepeatingRunnable;
import ir.talriza.androidsdk.works.FetchAdWork;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/**
 * Each job of Adad, through Adad and the views that join its ads, with WorkManager running the
 * work against the stand-in ad server (stubs/adserver) on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class AdadTest {

    /**
     * Path of the ad fetch POST; tracked and fetches split the server's posts on it.
     */
    private static final String FETCH = "/AdServer/v1.0/Impression/";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the listener callbacks in the order they arrive; tests compare whole lists, so both
     * order and count matter.
     */
    private final List<String> events = new ArrayList<>();
    private final AdadVideoAdListener listener = new AdadVideoAdListener() {
        public void onActionOccurred(int actionType) { heard("action"); }
        public void onError(int errorCode, String errorMessage) { heard("error: " + errorMessage); }
        public void onLoaded() { heard("loaded"); }
        public void onClosed() { heard("closed"); }
        public void onShowed() { heard("showed"); }
        public void onVideoAdComplete() { heard("complete"); }
        public void onVideoAdDestroy() { heard("destroy"); }
        public void onVideoAdStart() { heard("start"); }
    };
    /**
     * startServer replaces it, and a test may do so again with its own formats after stopping the
     * first server.
     */
    private AdServer server;

    /** An event the listener hears, marked when it is heard off the main thread. */
    private void heard(String event) {
        // Every callback here is expected on the main thread. An expected list of bare names
        // therefore also proves that no callback came from another thread.
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
    }

    @Before
    public void setUp() throws Exception {
        // This comes before any Adad call, so the work that Adad enqueues in every test runs
        // through it.
        BackgroundWorkTest.runWorkDirectly(context);
        startServer();
    }

    private void startServer(Integer... formats) throws Exception {
        // Port 0 lets the system pick a free port. The formats are passed on as given, as an empty
        // array when the caller gives none.
        server = new AdServer(0, formats);
        // Adad's requests reach this server through the property; tearDown clears it again.
        System.setProperty("adad.server", server.getAddress());
    }

    @After
    public void tearDown() throws Exception {
        // destroy runs first, while the fields it works on still hold this test's state.
        Adad.destroy(context);
        // Adad keeps its ads and switches for the process; each test starts from none.
        for (Field field : Adad.class.getDeclaredFields()) {
            // Each declared field is reset through set(null, ...), which treats it as static.
            // Booleans become false, except enabled, which goes back to true. Every other field
            // except the UserRequestFilter one becomes null. Without this, a setEnabled(false) or
            // a prepared ad would carry over into the next test.
            field.setAccessible(true);
            if (field.getType() == boolean.class)
                field.set(null, field.getName().equals("enabled"));
            else if (field.getType() != UserRequestFilter.class)
                field.set(null, null);
        }
        System.clearProperty("adad.server");
        // The next test's startServer picks a new port, so this one only has to be stopped.
        server.stop();
        // Closes the database that WorkManager opened for this test's work.
        WorkManagerImpl.getInstance(context).getWorkDatabase().close();
    }

    private static void idle() {
        // Runs every main-looper task due now without moving the clock; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The paths of the posts the server received, ad fetches left out. */
    private List<String> tracked() {
        // Each post is a pair: index 0 is the path and index 1 the body. tracked keeps the paths
        // of all non-fetch posts, in the order they were received.
        return server.getPosts().stream().map(post -> post[0]).filter(path -> !path.equals(FETCH)).collect(Collectors.toList());
    }

    private List<String> fetches() {
        // Returns the bodies of the fetch posts; tests parse them as the JSON ad requests.
        return server.getPosts().stream().filter(post -> post[0].equals(FETCH)).map(post -> post[1]).collect(Collectors.toList());
    }

    /** The initial delay of the one fetch that waits to run. */
    private long laterFetchDelay() throws Exception {
        // Fetches that have already run are no longer ENQUEUED, so the filter leaves only the
        // fetch still waiting on its delay, and there must be exactly one.
        List<WorkInfo> waiting = WorkManager.getInstance(context).getWorkInfosByTag(FetchAdWork.class.getName()).get().stream()
                .filter(work -> work.getState() == WorkInfo.State.ENQUEUED).collect(Collectors.toList());
        assertEquals(1, waiting.size());
        // The delay is read from the stored WorkSpec of that work's id, in milliseconds, which is
        // the unit the tests compare against.
        return WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao()
                .getWorkSpec(waiting.get(0).getId().toString()).initialDelay;
    }

    private static Activity focusedActivity() {
        // setup takes the activity through create, start and resume; with window focus added, it
        // is the state every show call in these tests is made from.
        return Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

    /** Starts the activity that show asked for; it must be AdadActivity. */
    private static AdadActivity adadActivity(Activity shownFrom) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent intent = shadowOf(shownFrom).getNextStartedActivity();
        assertEquals(AdadActivity.class.getName(), intent.getComponent().getClassName());
        // AdadActivity is built from that very intent, so it receives whatever extras show put in;
        // idle then runs what it posted while being set up.
        AdadActivity activity = Robolectric.buildActivity(AdadActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The ad view that AdadActivity shows, the one child of its layout. */
    private static View adView(AdadActivity activity) {
        // The path goes from the content frame to the layout's root and then to the root's first
        // child, so the helper depends on that exact nesting.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void initializeKeepsTheFirstAppKeyAndTestModeReachesTheRequest() throws Exception {
        // The later check of exactly one fetch depends on this call sending nothing.
        Adad.prepareFullscreenBannerAd(context, "space-1", listener);   // before initialize: nothing
        Adad.initialize(context, "app-token");
        // The second initialize must not replace the first key; the request below still carries
        // "app-token".
        Adad.initialize(context, "other-token");
        Adad.setTestMode(true);
        Adad.prepareFullscreenBannerAd(context, "space-1", listener);
        idle();

        assertTrue(Adad.isInitialized());
        assertEquals(1, fetches().size());
        JSONObject request = new JSONObject(fetches().get(0));
        assertEquals("app-token", request.getJSONObject("Application").getString("Token"));
        assertEquals("space-1", request.getJSONObject("Application").getString("AdContainerToken"));
        assertTrue(request.getJSONObject("Ad").getBoolean("TestMode"));
    }

    @Test
    public void disabledSdkPreparesNothing() {
        Adad.initialize(context, "app-token");
        Adad.setEnabled(false);
        Adad.prepareFullscreenBannerAd(context, "space-1", listener);
        Adad.prepareRewardVideoAd(context, "reward-1", listener);
        idle();

        assertFalse(Adad.isFullscreenBannerAdReady());
        assertFalse(Adad.isRewardVideoAdReady());
        // Not even a tracking post reaches the server while the SDK is disabled.
        assertEquals(List.of(), server.getPosts());
    }

    @Test
    public void fullscreenBannerAdIsShownAndClosedWithBack() {
        Adad.initialize(context, "app-token");
        Adad.prepareFullscreenBannerAd(context, "space-1", listener);
        idle();
        assertTrue(Adad.isFullscreenBannerAdReady());

        Activity activity = focusedActivity();
        Adad.showFullscreenBannerAd(activity);
        assertTrue(Adad.isFullscreenBannerAdVisible());
        AdadActivity adadActivity = adadActivity(activity);
        // 480 dp converted to pixels for the test device's density.
        assertEquals(CacheUtils.dpToPx(context, 480), adView(adadActivity).getLayoutParams().height);

        adadActivity.onBackPressed();
        idle();

        assertTrue(adadActivity.isFinishing());
        assertFalse(Adad.isFullscreenBannerAdVisible());
        // Closing fetches the next ad.
        assertEquals(List.of("loaded", "showed", "closed", "loaded"), events);
        // One fetch before the show and one after the close.
        assertEquals(2, fetches().size());
        assertTrue(Adad.isFullscreenBannerAdReady());
    }

    @Test
    public void bannerInALayoutShowsItsAdAndTracksTheBridgeCalls() throws Exception {
        Adad.initialize(context, "app-token");
        Activity activity = focusedActivity();
        // The token attribute gives the banner its space token, as inflating it from a layout file
        // would.
        AdadBannerAd banner = new AdadBannerAd(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.token, "space-1").build());
        banner.setAdListener(listener);
        // No prepare call is made: the banner gets its ad on its own once it is placed in the
        // layout, and idle lets that finish.
        activity.setContentView(banner);
        idle();

        WebView web = (WebView) banner.getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        // The page is the cached JS client, loaded with the CDN path as its base URL so that
        // relative references resolve under it.
        assertEquals(CacheUtils.loadCachedJsClient(context), shadow.getLastLoadDataWithBaseURL().data);
        assertEquals("https://cdn.example/web-client/js/", shadow.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("showContainerByType"));
        assertEquals(CacheUtils.dpToPx(context, 50), banner.getLayoutParams().height);
        // Robolectric's web view never finishes a page by itself, so the test fires
        // onPageFinished. Only after that is showContainerByType called with the banner type.
        shadow.getWebViewClient().onPageFinished(web, null);
        idle();
        assertEquals("javascript:showContainerByType('banner')", shadow.getLastLoadedUrl());

        // The calls the JS client makes through its bridge, on a thread of the web view's own.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("adad_sdk");
        Thread bridgeThread = new Thread(() -> {
            bridge.onJsClientAdLoaded();
            bridge.onJsClientAdClicked("crd-1");
            bridge.onJsClientAdClosed();
        });
        bridgeThread.start();
        // join ensures all three bridge calls have run before idle starts processing the main
        // looper.
        bridgeThread.join();
        idle();

        // Each bridge call causes one tracking post, in the order of the calls.
        assertEquals(List.of("/track/impression", "/track/click", "/track/close"), tracked());
        // The click opens the server's landing page as a started activity's data.
        assertEquals(server.getAddress() + "/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        // None of these events carries the off-thread mark, although the bridge calls were made
        // from another thread.
        assertEquals(List.of("loaded", "loaded", "action", "closed"), events);
        // The banner is still visible after the close.
        assertTrue(banner.isVisible());
    }

    /**
     * Prepares a video ad through Adad, shows it and plays it in AdadActivity: the file the player
     * plays is the server's video, saved in the cache, and the companion banner takes its format.
     */
    private AdadActivity playVideo(Runnable prepare, Consumer<Activity> show) throws Exception {
        Adad.initialize(context, "app-token");
        prepare.run();
        idle();
        // Preparing a video fetches the ad and saves its file; "loaded" is the only callback
        // before show.
        assertEquals(List.of("loaded"), events);

        Activity activity = focusedActivity();
        show.accept(activity);
        AdadActivity adadActivity = adadActivity(activity);
        VideoPlayerView player = player(adadActivity);
        // videoView is a static field of VideoPlayerView, read without going through the player
        // instance.
        ShadowVideoView video = shadowOf(VideoPlayerView.videoView);
        File file = new File(video.getVideoPath());
        assertEquals(context.getCacheDir(), file.getParentFile());
        // The saved file sits directly in the cache directory and matches the served ad.mp4 byte
        // for byte. That file path is relative, so the tests have to run from the project's root
        // directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/adserver/ad.mp4")), Files.readAllBytes(file.toPath()));
        AdadBannerAd companion = player.findViewById(player.bannerId);
        // 300 dp converted to pixels, the companion banner's width.
        assertEquals(CacheUtils.dpToPx(context, 300), companion.getLayoutParams().width);

        // The player that the video view prepares, as Robolectric stands it in for the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Robolectric's MediaInfo here gives a duration of 2000 ms and a preparation delay of 0.
        // It has to be registered for the file's data source before setDataSource, or the shadow
        // player has no media info for that source.
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(file.getPath());
        media.prepare();
        // The shadow video view never prepares a player by itself, so the test calls its prepared
        // listener with this one; the "start" event follows.
        video.getOnPreparedListener().onPrepared(media);
        idle();
        return adadActivity;
    }

    private static VideoPlayerView player(AdadActivity activity) {
        return (VideoPlayerView) adView(activity);
    }

    private static void complete(AdadActivity activity) {
        // Completion is fired with the player view's own mediaPlayer as the source.
        shadowOf(VideoPlayerView.videoView).getOnCompletionListener().onCompletion(player(activity).mediaPlayer);
        idle();
    }

    @Test
    public void rewardVideoAdPlaysToItsEndAndClosesWithItsButton() throws Exception {
        AdadActivity activity = playVideo(() -> Adad.prepareRewardVideoAd(context, "reward-1", listener), Adad::showRewardVideoAd);
        activity.onBackPressed();   // no way out of a reward video while it plays
        // Back has no effect while the reward video plays.
        assertFalse(activity.isFinishing());
        complete(activity);
        // After completion the ad stays visible until its close button is pressed.
        assertTrue(Adad.isRewardVideoAdVisible());
        VideoPlayerView player = player(activity);
        // The companion banner becomes visible once the video ends.
        assertEquals(View.VISIBLE, player.findViewById(player.bannerId).getVisibility());   // the companion, after the video

        player.findViewById(player.closeButtonId).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertFalse(Adad.isRewardVideoAdVisible());
        // The final "loaded" is the next ad, fetched after the close; it is why the ad is ready
        // again.
        assertEquals(List.of("loaded", "showed", "start", "complete", "closed", "loaded"), events);
        assertEquals(List.of("/track/start", "/track/complete", "/track/close"), tracked());
        assertTrue(Adad.isRewardVideoAdReady());
    }

    @Test
    public void closableVideoAdClosesWithBack() throws Exception {
        AdadActivity activity = playVideo(() -> Adad.prepareClosableVideoAd(context, "space-3", listener), Adad::showClosableVideoAd);
        assertTrue(Adad.isClosableVideoAdVisible());

        activity.onBackPressed();
        idle();

        assertTrue(activity.isFinishing());
        assertFalse(Adad.isClosableVideoAdVisible());
        // Back during playback closes the ad without "complete" and without completion tracking.
        assertEquals(List.of("loaded", "showed", "start", "closed", "loaded"), events);
        assertEquals(List.of("/track/start", "/track/close"), tracked());
    }

    @Test
    public void generalVideoAdPlaysToItsEndAndClosesWithItsButton() throws Exception {
        AdadActivity activity = playVideo(() -> Adad.prepareGeneralVideoAd(context, "space-2", listener), Adad::showGeneralVideoAd);
        complete(activity);
        assertTrue(Adad.isGeneralVideoAdVisible());

        VideoPlayerView player = player(activity);
        player.findViewById(player.closeButtonId).performClick();
        idle();

        assertFalse(Adad.isGeneralVideoAdVisible());
        assertEquals(List.of("loaded", "showed", "start", "complete", "closed", "loaded"), events);
        // The general video gives the same events and tracking as the reward video when played to
        // its end.
        assertEquals(List.of("/track/start", "/track/complete", "/track/close"), tracked());
    }

    /** Prepares push ads through Adad: the ad is fetched and ShowNotificationWork posts it. */
    private Notification pushNotification() {
        Adad.initialize(context, "app-token");
        // Push ads need neither a space token nor a listener.
        Adad.preparePushNotificationAd(context);
        idle();
        // Exactly one notification is posted by the time the looper is idle.
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sends the notification's pending intent as the system would: its implicit intent resolves,
     * through the manifest, to the service that then handles it.
     */
    private void send(PendingIntent pendingIntent) {
        // The pending intent starts a service. Its saved intent must resolve through the manifest
        // to AdadNotificationActionIntentService, and handleIntent then runs that service's
        // handling on the test thread.
        assertTrue(shadowOf(pendingIntent).isService());
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(AdadNotificationActionIntentService.class.getName(),
                context.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        Robolectric.buildIntentService(AdadNotificationActionIntentService.class, intent).create().handleIntent();
        idle();
    }

    @Test
    public void pushNotificationAdIsFetchedAndPostedWithItsPictures() throws Exception {
        Notification notification = pushNotification();

        // Read from the first and only fetch request.
        assertEquals(8, new JSONObject(fetches().get(0)).getJSONObject("Ad").getInt("AdContainerType"));
        assertEquals("adv", notification.getChannelId());
        assertEquals("A push ad", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to see it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon is the SDK's own drawable, not an image from the server.
        assertEquals(R.drawable.ic_adad_announcement, notification.getSmallIcon().getResId());
        // The icon and the picture, downloaded from the server; one that isn't is left out.
        assertNotNull(notification.getLargeIcon());
        assertEquals(256, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // Posting the notification sends no tracking; the tap and dismiss tests below each add one
        // post.
        assertEquals(List.of(), tracked());
    }

    @Test
    public void tappingThePushNotificationOpensItsTargetAndPostsTheClick() {
        send(pushNotification().contentIntent);

        assertEquals(server.getAddress() + "/landing",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // A tap posts only the click, with no delete.
        assertEquals(List.of("/track/push-click"), tracked());
    }

    /** A target whose two markets are both installed opens the first one, and nothing else. */
    @Test
    public void aTargetOpensOneInstalledMarket() throws Exception {
        List<MarketModel> markets = new ArrayList<>();
        for (String market : new String[]{"com.example.market", "com.example.market2"}) {
            ComponentName store = new ComponentName(market, market + ".Store");
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("market");
            // Each market is registered as an activity with a VIEW filter for the market scheme,
            // so both of them resolve as installed.
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(store);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(store, filter);
            // The two markets share one URL and differ only in package.
            markets.add(new MarketModel.MarketModelBuilder().setPackageName(market).setUrl("market://details?id=com.example.advertised").build());
        }

        // A fallback URL is set, but it is not opened while a market resolves.
        IntentUtils.openAction(context, new TargetModel.Builder().setMarkets(markets).setFallbackUrl(server.getAddress() + "/landing").build());

        assertEquals("com.example.market", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
        // A second read finds nothing: exactly one activity started, neither the second market nor
        // the fallback.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void dismissingThePushNotificationPostsTheDelete() {
        send(pushNotification().deleteIntent);

        // Dismissing opens nothing, unlike tapping.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(List.of("/track/push-delete"), tracked());
    }

    @Test
    public void destroyUnregistersTheReceiversAndALaterPrepareStartsAfresh() {
        Adad.initialize(context, "app-token");
        Adad.prepareFullscreenBannerAd(context, "space-1", listener);
        Adad.prepareGeneralVideoAd(context, "space-2", listener);
        Adad.preparePushNotificationAd(context);
        idle();
        // The events from preparing are dropped, so only callbacks after destroy are counted.
        events.clear();

        Adad.destroy(context);
        // A close event with a tracking URL is broadcast locally on each of the three DefaultKeys
        // actions. After destroy, no receiver may react: there must be no callback and no post.
        for (String action : new String[]{DefaultKeys.defaultWorkTag, DefaultKeys.defaultSessionId, DefaultKeys.defaultNonce})
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("m", "m_a_e")
                    .putExtra("a_e", AdEvent.ON_CLOSE).putExtra("data", new UrlWithTimeout(server.getAddress() + "/track/push-delete", 0)));
        idle();

        assertEquals(List.of(), events);
        assertEquals(List.of(), tracked());

        // After destroy a new prepare works from the start and is heard once.
        Adad.prepareFullscreenBannerAd(context, "space-1", listener);
        idle();
        assertEquals(List.of("loaded"), events);
    }

    /** The video player's tracker, paused and resumed before its first tick. */
    @Test
    public void aTrackerStoppedAndStartedAgainTicksInOneChain() {
        int[] ticks = {0};
        RepeatingRunnable tracker = new RepeatingRunnable(new Handler(Looper.getMainLooper())) {
            public void onTick() { ticks[0]++; }
        };
        // Stopping and starting again before the first tick must leave a single chain running.
        tracker.start(100);
        tracker.stop();
        tracker.start(100);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // Over the 1000 ms idled, one 100 ms chain gives 11 ticks (1000 / 100 + 1). A chain left
        // over from the first start would add its own ticks to this count.
        assertEquals(11, ticks[0]);
    }

    @Test
    public void noAdSchedulesALaterFetch() throws Exception {
        server.stop();
        // The first server is stopped before a second one is started with these formats.
        startServer(1, 2, 3, 4);   // no fullscreen banner ads
        Adad.initialize(context, "app-token");
        Adad.prepareFullscreenBannerAd(context, "space-1", listener);
        idle();

        assertFalse(Adad.isFullscreenBannerAdReady());

        // An empty answer makes Adad schedule another fetch 60000 ms later.
        assertEquals(60000, laterFetchDelay());
        assertEquals(1, fetches().size());
        // Having no ad is not reported to the listener: nothing is heard, not even an error.
        assertEquals(List.of(), events);
    }

    @Test
    public void noPushAdSchedulesAFetch18MinutesLater() throws Exception {
        server.stop();
        startServer(1);
        Adad.initialize(context, "app-token");
        Adad.preparePushNotificationAd(context);
        idle();

        // A push fetch with no ad waits 18 minutes, against 60000 ms for the other ads.
        assertEquals(TimeUnit.MINUTES.toMillis(18), laterFetchDelay());
        assertEquals(1, fetches().size());
        assertEquals(List.of(), shadowOf(notifications()).getAllNotifications());
    }

    @Test
    public void errorAnswerReachesOnError() {
        Adad.initialize(context, null);   // the request goes without an app token, which the server can't read
        Adad.prepareGeneralVideoAd(context, "space-2", listener);
        idle();

        // The error answer gives exactly one callback, onError, carrying the server's message.
        assertEquals(1, events.size());
        // The event text is also the assertion's failure message, so a mismatch shows what was
        // heard.
        assertTrue(events.get(0), events.get(0).startsWith("error: ") && events.get(0).contains("Can't read the ad request"));
    }

    @Test
    public void failedVideoDownloadIsHeard() throws Exception {
        Adad.initialize(context, "app-token");
        Adad.prepareGeneralVideoAd(context, "space-2", listener);
        // runOneTask steps the looper only until the fetch has reached the server. This leaves
        // room to stop the server between the fetch and the video download.
        while (fetches().isEmpty())
            shadowOf(Looper.getMainLooper()).runOneTask();
        server.stop();   // the ad is fetched; its video can't be
        idle();

        // The failed download leaves the ad not ready and no callback is made.
        assertFalse(Adad.isGeneralVideoAdReady());
        // Heard: a later fetch is scheduled.
        assertEquals(60000, laterFetchDelay());
    }
}
