/*
 * Converts one parsed Market into a MarketModel through its builder. TargetMapper calls it once
 * for each entry of a target's market list, in list order.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.Market;
import ir.talriza.androidsdk.model2.MarketModel;

/**
 * Maps one market entry, keeping its priority; null gives null.
 */
public class MarketMapper implements Mapper<MarketModel, Market> {
    @Override
    public MarketModel convert(Market market) {
        return market != null ? new MarketModel.MarketModelBuilder()
                .setPackageName(market.getPackageName())
                .setUrl(market.getUrl())
                .setPriority(market.getPriority())
                .build() : null;
    }
}
