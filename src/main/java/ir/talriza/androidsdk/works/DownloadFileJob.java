/*
 * Downloads a URL into the app cache and reports the outcome by broadcast under the job's tag.
 * Success broadcasts "m_f_d" with the saved path; failure sends an "m_e" error through onError. It
 * returns SUCCESS in every case, so the work running it is never retried and failures show up only
 * in the broadcast. The Builder leaves the HTTP client, headers, parameters and body null, since
 * the download goes through CacheUtils and never touches them.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;
import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.CacheUtils;
import ir.talriza.androidsdk.HttpRequester;
import ir.talriza.androidsdk.ResultStatus;

import java.util.Map;

public class DownloadFileJob extends NetworkJob {

    private final Context context;
    private final String fileName;
    private final String fileExtension;

    public DownloadFileJob(HttpRequester client, String url, Map<String, Object> headers,
                           Map<String, Object> parameters, String requestBody, Broadcaster reporter,
                           String tag, Context context, String fileName, String fileExtension) {

        super(client, url, headers, parameters, requestBody, reporter, tag);
        this.context = context;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
    }

    @Override
    public ResultStatus execute() {

        // The action is set before the download so the success broadcast goes out under the tag.
        // onError sets the action again on its own.
        reporter.setAction(tag);

        try {

            String path = CacheUtils.downloadToCache(context, url, fileName, fileExtension);
            // A null path counts as a failure and is reported with error code 0.
            if (path == null) {
                Logger.log("SAMPLE_SDK", "Downloaded file path is null in DownloadFileJob");
                onError(0, "Saved file path is null");
            } else {
                Bundle extras = new Bundle();
                extras.putString("m", "m_f_d");
                extras.putString("data", path);
                reporter.addExtras(extras);
                reporter.send();
            }

        } catch (Exception e) {

            // When the exception has a message, it is appended, e.g. a message "timeout" gives
            // "Can't download file_timeout". The error code is 0, as in the null-path case.
            String errorMessage = "Can't download file";
            if (e.getMessage() != null)
                errorMessage = "Can't download file_" + e.getMessage();

            Logger.log("SAMPLE_SDK", "Download file job failed, " + errorMessage);

            onError(0, errorMessage);
        }

        // Always returns SUCCESS, even after onError, so WorkManager records the work as done.
        return ResultStatus.SUCCESS;
    }

    public static class Builder {

        protected Broadcaster reporter;
        protected String tag;
        private String fileName;
        private String fileExtension;
        protected String url;
        private final Context context;


        public Builder(Context context) {

            this.context = context;
        }

        public Builder setReporter(Broadcaster reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Returns the Job interface type, with client, headers, parameters and body passed as
         * null. reporter must be set, because execute calls it unconditionally.
         */
        public Job build() {
            return new DownloadFileJob(null, url, null, null, null, reporter, tag, context, fileName, fileExtension);
        }
    }
}
