// Stand-in for the ad server that the SDK (ir.talriza.androidsdk) fetches from; the real one can't
// be had. A small HTTP server on a loopback port that answers from each request: ad fetches by the
// ad format asked for, the JS client, the media (ad.mp4, icon.png, picture.png beside this file)
// and tracking posts; it records every post. Start it from the project's folder with
//     java stubs/adserver/AdServer.java [port]
// and point the SDK at it with the system property adad.server=http://127.0.0.1:<port>.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {

    /** The ad formats (the SDK's AdFormat codes) it has ads for, each with the ad type it answers. */
    private static final Map<Integer, Integer> AD_TYPES = Map.of(1, 2, 2, 4, 3, 3, 4, 5, 5, 6, 8, 8);

    /** The JS client: shows the ad for a container type and tells the SDK through its bridge. */
    private static final String JS_CLIENT = "<html><body style=\"margin:0\">"
            + "<div id=\"ad\" style=\"display:none;height:100%;background:#1565c0;color:#fff;font:16px sans-serif\""
            + " onclick=\"adad_sdk.onJsClientAdClicked('')\">Ad "
            + "<button onclick=\"event.stopPropagation();adad_sdk.onJsClientAdClosed()\">Close</button></div>"
            + "<script>function showContainerByType(type) {"
            + " document.getElementById('ad').style.display = 'block'; adad_sdk.onJsClientAdLoaded(); }</script>"
            + "</body></html>";

    private static final Pattern FORMAT = Pattern.compile("\"AdContainerType\"\\s*:\\s*(\\d+)");
    private static final Pattern TOKEN = Pattern.compile("\"Token\"\\s*:\\s*\"[^\"]+\"");

    private final HttpServer server;
    private final Set<Integer> formats;
    private final List<String[]> posts = new CopyOnWriteArrayList<>();
    private int nextAdId = 1;

    /** Starts on 127.0.0.1 (port 0 takes a free one), with ads of the given formats, or of all it knows. */
    public AdServer(int port, Integer... formats) throws IOException {
        this.formats = new HashSet<>(formats.length > 0 ? Arrays.asList(formats) : AD_TYPES.keySet());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Ad server on " + server.getAddress());
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each post received, ad fetches and tracking alike: its path and its body. */
    public List<String[]> getPosts() {
        return posts;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (exchange.getRequestMethod().equals("POST"))
            posts.add(new String[]{path, body});
        if (path.equals("/AdServer/v1.0/Impression/")) {
            Matcher format = FORMAT.matcher(body);
            if (!body.trim().startsWith("{") || !format.find() || !TOKEN.matcher(body).find())
                send(exchange, 400, "{\"status\":400,\"code\":400,\"message\":\"Can't read the ad request\"}");
            else if (!formats.contains(Integer.parseInt(format.group(1))))
                send(exchange, 204, "");
            else
                send(exchange, 200, ad(base, Integer.parseInt(format.group(1))));
        } else if (path.equals("/jsclient.json")) {
            send(exchange, 200, "{\"JsClient\":\"" + Base64.getEncoder().encodeToString(JS_CLIENT.getBytes(StandardCharsets.UTF_8))
                    + "\",\"UpdateInterval\":3600000}");
        } else if (path.matches("/media/(ad\\.mp4|icon\\.png|picture\\.png)")) {
            send(exchange, 200, Files.readAllBytes(Paths.get("stubs/adserver", path.substring(7))));
        } else if (path.startsWith("/track/")) {
            send(exchange, 200, "");
        } else if (path.equals("/landing")) {
            send(exchange, 200, "<html><body>The advertised page</body></html>");
        } else {
            send(exchange, 404, "");
        }
    }

    /**
     * A banner (formats 1 and 5), a push notification (8) with its icon and picture and a target
     * with the app and market the SDK requires of it, or a video ad with a companion banner; the
     * tracking URLs point here.
     */
    private String ad(String base, int format) {
        int adId = nextAdId++;
        String head = "{\"status\":200,\"data\":{\"adId\":" + adId + ",\"adType\":" + AD_TYPES.get(format)
                + ",\"impressionId\":\"imp-" + adId + "\",\"refreshInterval\":60,\"target\":{\"fallbackUrl\":\"" + base + "/landing\"";
        if (format == 8)
            return head + ",\"app\":{\"packageName\":\"com.example.advertised\",\"url\":\"advertised://start\"},"
                    + "\"market\":[{\"packageName\":\"com.example.market\",\"url\":\"market://details?id=com.example.advertised\"}]},"
                    + "\"priceModel\":\"CPC\",\"pushNotification\":{\"OpCode\":13,\"Title\":\"A push ad\",\"Text\":\"Tap to see it\","
                    + "\"SmallIcon\":\"announcement\",\"sound\":\"content://settings/system/notification_sound\","
                    + "\"Icon\":\"" + base + "/media/icon.png\",\"BigPicture\":\"" + base + "/media/picture.png\","
                    + "\"ClickUrl\":\"" + base + "/track/push-click\",\"DeleteUrl\":\"" + base + "/track/push-delete\"}}}";
        boolean banner = format == 1 || format == 5;
        String container = format == 1 ? "banner\",\"width\":320,\"height\":50"
                : format == 5 ? "fullscreen\",\"width\":320,\"height\":480" : "companion\",\"width\":300,\"height\":250";
        return head + "},\"banner\":{\"containerType\":\"" + container
                + ",\"clickTracking\":\"" + base + "/track/click\",\"closeTracking\":\"" + base + "/track/close\""
                + ",\"impressionTracking\":\"" + base + "/track/impression\"}"
                + (banner ? "" : ",\"video\":{\"url\":\"" + base + "/media/ad.mp4\",\"startUrl\":\"" + base + "/track/start\""
                + ",\"viewUrl\":\"" + base + "/track/view\",\"completeUrl\":\"" + base + "/track/complete\""
                + ",\"closeUrl\":\"" + base + "/track/close\",\"clickUrl\":\"" + base + "/landing\",\"skipOffset\":1}")
                + "}}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
