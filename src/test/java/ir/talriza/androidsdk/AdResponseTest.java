/*
 * Builds HTTP answers by hand and passes them to the parseResponse of the banner and video fetch
 * jobs. Each result is copied through throughParcel, mapped by a chain of mappers, and the mapped
 * model is copied through a Parcel again. Because every stage goes through the same round-trip, a
 * field lost by a model's parcelling fails the same assertions as a field lost by the parser or by
 * a mapper. Two further answers, a 204 and a 400, check the no-ad and error response types.
 */
package ir.talriza.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import ir.talriza.androidsdk.c.mapper.AdMapper;
import ir.talriza.androidsdk.c.mapper.TargetMapper;
import ir.talriza.androidsdk.c.mapper.VideoMapper;
import ir.talriza.androidsdk.c.mapper.MarketMapper;
import ir.talriza.androidsdk.c.mapper.BannerMapper;
import ir.talriza.androidsdk.c.mapper.AppMapper;
import ir.talriza.androidsdk.c.mapper.VideoAdMapper;
import ir.talriza.androidsdk.model.BannerAd;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.ResponseBase;
import ir.talriza.androidsdk.model.VideoAd;
import ir.talriza.androidsdk.model2.AdContent;
import ir.talriza.androidsdk.model2.AdFormat;
import ir.talriza.androidsdk.model2.StyledAdModel;
import ir.talriza.androidsdk.model2.VideoModel;
import ir.talriza.androidsdk.works.FetchBannerAdJob;
import ir.talriza.androidsdk.works.FetchVideoAdJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ad answers as the fetch jobs parse them, carried through a Parcel as the broadcasts carry them,
 * and mapped into the models that AdadBannerAd and the video player read.
 */
@RunWith(RobolectricTestRunner.class)
public class AdResponseTest {

    /**
     * TARGET and BANNER are JSON members without enclosing braces. They are spliced into both data
     * objects, so the banner answer and the video answer carry the same target and companion
     * values.
     */
    static final String TARGET = "\"target\":{\"fallbackUrl\":\"http://t.example/f\","
            + "\"app\":{\"url\":\"http://t.example/app\",\"packageName\":\"com.ad.app\"},"
            + "\"market\":[{\"packageName\":\"com.market\",\"url\":\"market://details\",\"priority\":2}]}";
    static final String BANNER = "\"banner\":{\"containerType\":\"banner_320x50\",\"width\":320,\"height\":50,"
            + "\"clickTracking\":\"http://t.example/click\",\"closeTracking\":\"http://t.example/close\","
            + "\"impressionTracking\":\"http://t.example/impression\"}";

    /**
     * The builder takes the status code; the body is the raw JSON text the job parses.
     */
    private static HttpResponse answer(int status, String body) {
        return new HttpResponse.HttpResponseBuilder(status).setBody(body).build();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T throughParcel(T model) {
        // Parcel.obtain takes a parcel from a shared pool and recycle returns it, so the copy has
        // to be read before recycling.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Writing left the position at the end of the data; reading from there would find nothing,
        // so the position is rewound to zero first.
        parcel.setDataPosition(0);
        // The model class's own loader lets readParcelable find that class's CREATOR.
        T copy = parcel.readParcelable(model.getClass().getClassLoader());
        parcel.recycle();
        return copy;
    }

    private static ResponseBase parseBanner(HttpResponse response) throws Exception {
        // The job is built with a null context, and only its parseResponse is called.
        return new FetchBannerAdJob.Builder(null, "http://t.example/ad", "tag").build().parseResponse(response);
    }

    @Test
    public void bannerAnswerReachesTheBannerFormat() throws Exception {
        ResponseBase response = parseBanner(answer(200, "{\"status\":200,\"data\":{\"adId\":7,\"adType\":2,"
                + "\"impressionId\":\"imp-1\",\"priceModel\":\"cpc\",\"refreshInterval\":30," + TARGET + "," + BANNER + "}}"));

        BannerAd ad = throughParcel((BannerAd) response);
        // The target mapper is built from the app and market mappers, which matches the nesting of
        // the target JSON: an app object and a market array.
        StyledAdModel model = new AdMapper(new BannerMapper(), new TargetMapper(new AppMapper(), new MarketMapper()))
                .convert(ad);
        // The format is read from the parcelled copy, so losing the nested AdFormat would fail
        // here. The top-level fields below are read from model itself.
        AdFormat format = throughParcel(model).getFormat();

        assertEquals(ViewType.BANNER, model.getAdType());
        assertEquals("imp-1", model.getImpressionId());
        assertEquals("banner_320x50", format.getContainerType());
        assertEquals(320, format.getWidth());
        assertEquals(50, format.getHeight());
        assertEquals("http://t.example/click", format.getClickTracking());
        assertEquals("http://t.example/close", format.getCloseTracking());
        assertEquals("http://t.example/impression", format.getImpressionTracking());
        assertEquals("com.ad.app", model.getTarget().getAppModel().getPackageName());
        // The market array has a single entry, so index 0 holds its url.
        assertEquals("market://details", model.getTarget().getMarkets().get(0).getUrl());
    }

    @Test
    public void videoAnswerReachesThePlayersModel() throws Exception {
        // The video answer also carries the banner fragment. VideoAdMapper turns it into the
        // companion asset that the last assertions check.
        ResponseBase response = new FetchVideoAdJob.Builder(null, "http://t.example/ad", "tag").build()
                .parseResponse(answer(200, "{\"status\":200,\"data\":{\"adId\":9,\"adType\":3,"
                        + "\"impressionId\":\"imp-2\",\"refreshInterval\":45," + TARGET + "," + BANNER + ","
                        + "\"video\":{\"url\":\"http://t.example/v/ad.mp4\",\"startUrl\":\"http://t.example/start\","
                        + "\"viewUrl\":\"http://t.example/view\",\"completeUrl\":\"http://t.example/complete\","
                        + "\"closeUrl\":\"http://t.example/vclose\",\"clickUrl\":\"http://t.example/vclick\",\"skipOffset\":5}}}"));

        VideoAd ad = throughParcel((VideoAd) response);
        AdContent content = throughParcel(new VideoAdMapper(new VideoMapper(), new BannerMapper(),
                new TargetMapper(new AppMapper(), new MarketMapper())).convert(ad));
        VideoModel video = content.getVideoAsset();

        assertEquals(ViewType.VIDEO_CLOSABLE, content.getAdType());
        // The refreshInterval of 45 from the body survives parsing, both parcel copies and the
        // mapping unchanged.
        assertEquals(45, content.getRefreshInterval());
        assertEquals("http://t.example/v/ad.mp4", video.getUrl());
        assertEquals("http://t.example/start", video.getStartUrl());
        assertEquals("http://t.example/view", video.getViewUrl());
        assertEquals("http://t.example/complete", video.getCompleteUrl());
        assertEquals("http://t.example/vclose", video.getCloseUrl());
        assertEquals(5, video.getSkipOffset());
        assertEquals(320, content.getCompanionAsset().getWidth());
        assertEquals("http://t.example/impression", content.getCompanionAsset().getImpressionTracking());
    }

    @Test
    public void otherAnswersGiveNoAdOrError() throws Exception {
        // A 204 with an empty body gives a NoAdResponse, and that object must also survive the
        // Parcel round-trip.
        assertTrue(throughParcel(parseBanner(answer(204, ""))) instanceof NoAdResponse);

        String body = "{\"status\":400,\"code\":12,\"message\":\"bad request\"}";
        // For a 400, the code and message come from top-level members of the body, since there is
        // no data object.
        ErrorResponse error = throughParcel((ErrorResponse) parseBanner(answer(400, body)));
        assertEquals(12, error.getCode());
        assertEquals("bad request", error.getMessage());
    }
}
