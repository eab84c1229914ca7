/*
 * Picks which equipment set to wear and asks Gear.swapTo to equip it, but only inside an instanced
 * region. While the zone reports active, it equips the special-attack loadout from SpecGearIds.
 * Otherwise it equips the zone's own item ids. The task's result is whatever swapTo returns.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Gear;

@TaskDesc(name = "Swapping Gear", priority = Integer.MAX_VALUE)
public class GearSwapTask extends Task
{
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final SpecGearIds loadout;
    private final Client client;

    @Inject
    public GearSwapTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client, SpecGearIds loadout)
    {
        this.zone = zone;
        this.config = config;
        this.client = client;
        this.loadout = loadout;
    }

    @Override
    public boolean run()
    {
        // Outside an instance no swap is attempted and the task reports false.
        if (!client.isInInstancedRegion())
        {
            return false;
        }

        if (zone.isActive())
        {
            return Gear.swapTo(loadout.getSpecIds());
        }

        // The zone's ids are the default set, so whenever the zone stops being active the next run
        // swaps back to them.
        return Gear.swapTo(zone.getIds());
    }

}
