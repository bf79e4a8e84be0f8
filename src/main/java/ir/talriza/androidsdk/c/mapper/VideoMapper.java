/*
 * Converts a parsed Video into a VideoModel through its builder; VideoAdMapper uses it for a video
 * ad's main asset. Tracking URLs that Video.fromJson defaulted to "" arrive here as "", and a
 * missing skip offset arrives as 0.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.Video;
import ir.talriza.androidsdk.model2.VideoModel;

/**
 * Copies the video fields one to one into a VideoModel; null gives null.
 */
public class VideoMapper implements Mapper<VideoModel, Video> {
    @Override
    public VideoModel convert(Video video) {
        return video != null ? new VideoModel.Builder()
                .setUrl(video.getUrl())
                .setStartUrl(video.getStartUrl())
                .setViewUrl(video.getViewUrl())
                .setCompleteUrl(video.getCompleteUrl())
                .setCloseUrl(video.getCloseUrl())
                .setClickUrl(video.getClickUrl())
                .setSkipOffset(video.getSkipOffset())
                .build() : null;
    }
}
