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
                .setName(video.getName())
                .setFlags(video.getFlags())
                .setWidth(video.getWidth())
                .setHeight(video.getHeight())
                .setSkippable(video.isSkippable())
                .setClickUrl(video.getClickUrl())
                .setDuration(video.getDuration())
                .build() : null;
    }
}
