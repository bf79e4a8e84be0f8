package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.Video;
import ir.talriza.androidsdk.model2.VideoModel;

/**
 * Copies the video fields one to one into a VideoModel; null gives null.
 */
public class HeaderMapper implements Mapper<VideoModel, Video> {
    @Override
    public VideoModel convert(Video type) {
        return type != null ? new VideoModel.Builder()
                .setName(type.getName())
                .setFlags(type.getFlags())
                .setWidth(type.getWidth())
                .setHeight(type.getHeight())
                .setSkippable(type.isSkippable())
                .setClickUrl(type.getClickUrl())
                .setDuration(type.getDuration())
                .build() : null;
    }
}
