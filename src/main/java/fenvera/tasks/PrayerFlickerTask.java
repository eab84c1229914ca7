/*
 * Keeps the configured prayers flicking while prayer use is enabled and the player is inside an
 * instanced region. The set to flick is the collection held by SquireFenveRa, which is shared with
 * the zone. On each run this task adds the configured offensive prayer and Protect from Melee to
 * it, then hands a copy to Prayers.flick.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Prayer Flicking", priority = Integer.MAX_VALUE)
public class PrayerFlickerTask extends Task
{

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public PrayerFlickerTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client)
    {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        // Both guards return false before the zone's collection is touched, so with prayer use off
        // nothing is added or disabled.
        if (!config.usePrayer())
        {
            return false;
        }

        if(!client.isInInstancedRegion())
        {
            return false;
        }

        // If we have no prayers and we have prayer active
        if (zone.getPrayers().isEmpty() && Prayers.anyActive())
        {
            // Turn off all the prayers.
            Prayers.disableAll();
            // This check runs before the configured prayers are added, so it sees only what the
            // collection held when the run started. Example: on a first run with an empty
            // collection and some prayer on, everything is disabled and true is returned. The next
            // run finds nothing active, falls through and adds the configured prayers.
            return true;
        }

        // Add the configured offensive prayer, if any.
        if (isNotNull(config.offensivePrayer()))
        {
            // The value is read from config again here rather than reused from the null check.
            zone.getPrayers().add(config.offensivePrayer().getPrayer());
        }

        // Add protect from melee if it is enabled.
        if (config.protectFromMelee())
        {
            zone.getPrayers().add(Prayer.PROTECT_FROM_MELEE);
        }


        // The new ArrayList is a snapshot, so later changes to the zone's collection do not alter
        // the list flick received.
        Prayers.flick(new ArrayList<>(zone.getPrayers()), config.perfectFlick());

        return true;
    }

    private boolean clickPrayerWidgets(HashSet<Prayer> prayers, boolean skipEnabled)
    {
        boolean enabled = false;


        for (Prayer prayer : prayers)
        {
            if (!Prayers.isEnabled(prayer) && !skipEnabled)
            {
                if (!Prayers.isEnabled(prayer))
                {
                    enabled = true;
                }
            }
            else
            {
                Widget widget = Widgets.get(prayer.getWidgetInfo());

                if (isNull(widget))
                {
                    continue;
                }

                WidgetPackets.widgetFirstOption(widget);
            }

        }

        return enabled;
    }

    private static boolean isNotNull(Object o0) {
        return o0 != null;
    }

    private static boolean isNull(Object o0) {
        return o0 == null;
    }

}
