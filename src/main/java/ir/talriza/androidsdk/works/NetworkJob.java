package ir.talriza.androidsdk.works;

import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.AdadException;
import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.HttpRequester;

import java.util.Map;

/**
 * Holds the request and reporting fields shared by the jobs. All of them are fixed at
 * construction.
 */
public abstract class NetworkJob implements Job {

    protected final HttpRequester client;
    protected final String url;
    protected final Map<String, Object> headers;
    protected final Map<String, Object> parameters;
    protected final String requestBody;
    protected final Broadcaster reporter;
    protected final String tag;


    public NetworkJob(HttpRequester client,
                      String url,
                      Map<String, Object> headers,
                      Map<String, Object> parameters,
                      String requestBody,
                      Broadcaster reporter,
                      String tag) {
        this.client = client;
        this.url = url;
        this.headers = headers;
        this.parameters = parameters;
        this.requestBody = requestBody;
        this.reporter = reporter;
        this.tag = tag;
    }

    /**
     * Broadcasts "m_e" with the code under "m_e_c", the text under "m_e_m" and, as every "m_e"
     * reader takes it, an AdadException with the text under "data". It sets the tag
     * action itself, so it works without a prior setAction. reporter must not be null.
     */
    public void onError(int errorCode, String errorMessage) {
        Logger.log("SAMPLE_SDK", "Networking job on error called, code: " + errorCode + ", message: " + (errorMessage != null ? errorMessage : ""));
        Bundle extras = new Bundle();
        extras.putString("m", "m_e");
        extras.putInt("m_e_c", errorCode);
        extras.putString("m_e_m", errorMessage);
        extras.putSerializable("data", new AdadException(errorMessage));

        reporter.setAction(tag);
        reporter.addExtras(extras);
        reporter.send();
    }
}
