package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.AppInfo;
import ir.talriza.androidsdk.model2.AppModel;

/**
 * Copies only the url and package name into an AppModel; null input gives null.
 */
public class SettingsMapper implements Mapper<AppModel, AppInfo> {
    @Override
    public AppModel convert(AppInfo appSettings) {
        return appSettings != null ? new AppModel.AppModelBuilder()
                .setUrl(appSettings.getUrl())
                .setPackageName(appSettings.getPackageName())
                .build() : null;
    }
}
