// Stand-in of the host client: loads a plug-in into the world, ticks it and stops it.
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Scopes;
import gg.normetro.client.plugins.SquirePlugin;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class Squire {
    private static SquirePlugin running;

    // makes the plug-in, injects it, registers it on the event bus and starts it; returns its injector
    public static <T extends SquirePlugin> Injector start(Client client, Class<T> type) throws ReflectiveOperationException {
        Static.setClient(client);
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).in(Scopes.SINGLETON);
            binder.bind(ConfigManager.class).in(Scopes.SINGLETON);
            binder.bind(OverlayManager.class).in(Scopes.SINGLETON);
        });
        T plugin = type.getDeclaredConstructor().newInstance();
        Injector pluginInjector = injector.createChildInjector(binder -> binder.bind(type).toInstance(plugin), plugin);
        injector.getInstance(EventBus.class).register(plugin);
        plugin.start(pluginInjector);
        running = plugin;
        return pluginInjector;
    }

    // one game tick
    public static void tick() {
        if (running != null) {
            running.getManager().tick();
        }
    }

    public static void stop() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }
}
