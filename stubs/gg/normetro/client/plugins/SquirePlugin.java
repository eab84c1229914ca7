// Stand-in of the host client: the base of a plug-in, a Guice module whose tasks the host runs each tick.
package gg.normetro.client.plugins;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.time.Instant;
import lombok.Getter;
import lombok.Setter;

public abstract class SquirePlugin extends AbstractModule {
    @Getter
    private final TaskManager manager = new TaskManager();

    @Getter
    private Instant started;

    // the host's setting that hides plug-ins' overlays
    @Getter
    @Setter
    private boolean paintDisabled;

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    public void start(Injector injector) {
        started = Instant.now();
        for (Class<?> task : tasks()) {
            manager.add((Task) injector.getInstance(task));
        }
        onStart();
    }

    public void stop() {
        onStop();
    }
}
