/*
 * Converts a parsed AppInfo into the AppModel that TargetMapper places in a TargetModel, using
 * AppModel's builder.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.AppInfo;
import ir.talriza.androidsdk.model2.AppModel;

/**
 * Copies only the url and package name into an AppModel; null input gives null.
 */
public class AppMapper implements Mapper<AppModel, AppInfo> {
    @Override
    public AppModel convert(AppInfo app) {
        return app != null ? new AppModel.AppModelBuilder()
                .setUrl(app.getUrl())
                .setPackageName(app.getPackageName())
                .build() : null;
    }
}
