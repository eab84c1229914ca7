package gg.normetro.fenvera;

import lombok.Getter;

import net.runelite.api.Prayer;

/**
 * The only offensive prayers the settings offer, each mapped to its game prayer.
 */
@Getter
public enum OffensivePrayer {
    ULTIMATE_STRENGTH(Prayer.ULTIMATE_STRENGTH),
    CHIVALRY(Prayer.CHIVALRY),
    PIETY(Prayer.PIETY);

    private final Prayer prayer;

    OffensivePrayer(Prayer prayer) {
        this.prayer = prayer;
    }
}
