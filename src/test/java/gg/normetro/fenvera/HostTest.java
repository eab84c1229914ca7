package gg.normetro.fenvera;

import com.google.inject.Injector;

import gg.normetro.client.Squire;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.AfterEach;

// Loads the plug-in as the host does, into a world that each test sets up.
abstract class HostTest {

    /**
     * One world per test, filled in before start().
     */
    protected final Client world = new Client();
    protected Injector injector;
    protected SquireFenveRa plugin;

    protected void start() throws ReflectiveOperationException {
        injector = Squire.start(world, SquireFenveRa.class);
        plugin = injector.getInstance(SquireFenveRa.class);
    }

    protected void set(String key, Object value) {
        injector.getInstance(ConfigManager.class).setConfiguration("fenvera", key, value);
    }

    // one game tick; the actions it took
    protected List<String> tick() {
        int before = world.actions.size();
        Squire.tick();
        // Copied, because the sublist is a view of a list that later ticks keep growing.
        return new ArrayList<>(world.actions.subList(before, world.actions.size()));
    }

    protected String current() {
        return plugin.getManager().getCurrentTask();
    }

    /**
     * Stopped after every test, so one test's running plug-in never ticks in the next.
     */
    @AfterEach
    void stop() {
        Squire.stop();
    }
}
