// Stand-in of the host client: holds the settings that a user sets, and hands out settings interfaces that read them.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();
    private final EventBus eventBus;

    @Inject
    public ConfigManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            return value != null ? value : InvocationHandler.invokeDefault(proxy, method, args);
        }));
    }

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, value);
        // Posts on every call with an empty event; RuneLite skips an unchanged value and names the
        // group and key.
        eventBus.post(new ConfigChanged());
    }
}
