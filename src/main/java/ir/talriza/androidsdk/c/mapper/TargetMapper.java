/*
 * Converts a parsed Target into a TargetModel. The app goes through AppMapper, each market entry
 * goes through MarketMapper into a new list, and the fallback URL is copied.
 * PushNotificationAdMapper and VideoAdMapper both use it for their targets.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.Market;
import ir.talriza.androidsdk.model.Target;
import ir.talriza.androidsdk.model2.MarketModel;
import ir.talriza.androidsdk.model2.TargetModel;

import java.util.ArrayList;

/**
 * Maps a Target together with its app and market list; null target gives null.
 */
public class TargetMapper implements Mapper<TargetModel, Target> {
    /**
     * Given at construction and called without null checks, so both must be non-null before a
     * non-null target is converted.
     */
    private final AppMapper appMapper;
    private final MarketMapper marketMapper;

    public TargetMapper(AppMapper appMapper, MarketMapper marketMapper) {
        this.appMapper = appMapper;
        this.marketMapper = marketMapper;
    }

    @Override
    public TargetModel convert(Target target) {
        ArrayList<MarketModel> items = null;
        if (target != null) {
            // A null market list stays null rather than becoming empty; an empty list maps to an
            // empty list, and order and null entries are kept.
            if (target.getMarkets() != null) {
                // A fresh list per call, e.g. markets [A, null, B] give [model of A, null, model
                // of B], because MarketMapper returns null for a null entry.
                items = new ArrayList<MarketModel>();
                for (Market market : target.getMarkets()) {
                    items.add(marketMapper.convert(market));
                }
            }
            // The app is mapped even when the target has none; AppMapper then returns null and the
            // model's app model stays null.
            return new TargetModel.Builder()
                    .setAppModel(appMapper.convert(target.getApp()))
                    .setFallbackUrl(target.getFallbackUrl())
                    .setMarkets(items)
                    .build();
        }
        return null;
    }
}
