// Stand-in of the host client: a setting that holds one saved entry, chosen by name, of the user's own.
package net.runelite.client.config;

import lombok.Getter;

public class ConfigStorageBox<T> {
    @Getter
    private final String selected;
    private final T value;

    public ConfigStorageBox(String selected, T value) {
        this.selected = selected;
        this.value = value;
    }

    public T selected(Class<T> type) {
        return value;
    }
}
