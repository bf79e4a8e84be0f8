/*
 * Converts a parsed push-notification ad response into a PushNotificationAdModel. Nested objects
 * are handed to the two mappers given at construction: the notification to PushNotificationMapper
 * and the target to TargetMapper. Price model, ids and refresh interval are copied as they are,
 * and the ad type value is turned into a ViewType by ViewType.fromValue.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.ViewType;
import ir.talriza.androidsdk.model.PushNotificationResponse;
import ir.talriza.androidsdk.model2.PushNotificationAdModel;

/**
 * Builds a PushNotificationAdModel from a PushNotificationResponse. The notification and the
 * target go through their own mappers, which pass null through.
 */
public class PushNotificationAdMapper implements Mapper<PushNotificationAdModel, PushNotificationResponse> {

    /**
     * Called without null checks, so both mappers must be non-null whenever a non-null response is
     * converted.
     */
    private final PushNotificationMapper pushNotificationMapper;
    private final TargetMapper targetMapper;

    public PushNotificationAdMapper(PushNotificationMapper pushNotificationMapper, TargetMapper targetMapper) {
        this.pushNotificationMapper = pushNotificationMapper;
        this.targetMapper = targetMapper;
    }

    @Override
    public PushNotificationAdModel convert(PushNotificationResponse response) {
        // A null response returns null before either nested mapper is called.
        return response != null ? new PushNotificationAdModel.PushNotificationAdModelBuilder()
                .setPushNotificationModel(pushNotificationMapper.convert(response.getPushNotification()))
                .setPriceModel(response.getPriceModel())
                .setTarget(targetMapper.convert(response.getTarget()))
                .setAdId(response.getAdId())
                .setAdType(ViewType.fromValue(response.getAdType()))
                .setImpressionId(response.getImpressionId())
                .setRefreshInterval(response.getRefreshInterval())
                .build() : null;
    }
}
