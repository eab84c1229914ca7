// Stand-in of the host client: runs a plug-in's tasks each game tick, from the highest priority down.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import lombok.Getter;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();

    // the name of the task that acted last this tick
    @Getter
    private String currentTask;

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }

    public void add(Task task) {
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
    }

    // a task that acts becomes the current task, and a blocking one ends the tick; one that throws ends it too
    public void tick() {
        currentTask = null;
        try {
            for (Task task : tasks) {
                if (task.run()) {
                    currentTask = desc(task).name();
                    if (desc(task).blocking()) {
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
