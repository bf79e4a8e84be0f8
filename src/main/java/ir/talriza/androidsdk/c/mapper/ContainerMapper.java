package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.Market;
import ir.talriza.androidsdk.model.Target;
import ir.talriza.androidsdk.model2.MarketModel;
import ir.talriza.androidsdk.model2.TargetModel;

import java.util.ArrayList;

/**
 * Maps a Target together with its app and market list; null target gives null.
 */
public class ContainerMapper implements Mapper<TargetModel, Target> {
    private final SettingsMapper settingsMapper;
    private final ItemMapper itemMapper;

    public ContainerMapper(SettingsMapper settingsMapper, ItemMapper itemMapper) {
        this.settingsMapper = settingsMapper;
        this.itemMapper = itemMapper;
    }

    @Override
    public TargetModel convert(Target targetModel) {
        ArrayList<MarketModel> items = null;
        if (targetModel != null) {
            // A null market list stays null rather than becoming empty; an empty list maps to an
            // empty list, and order and null entries are kept.
            if (targetModel.getMarkets() != null) {
                items = new ArrayList<MarketModel>();
                for (Market market : targetModel.getMarkets()) {
                    items.add(itemMapper.convert(market));
                }
            }
            return new TargetModel.Builder()
                    .setAppModel(settingsMapper.convert(targetModel.getApp()))
                    .setFallbackUrl(targetModel.getFallbackUrl())
                    .setMarkets(items)
                    .build();
        }
        return null;
    }
}
