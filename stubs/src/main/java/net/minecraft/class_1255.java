// Stand-in for Minecraft 1.21.1 net.minecraft.util.thread.BlockableEventLoop (intermediary class_1255):
// tasks handed to execute run at the next runAllTasks.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final Queue<Runnable> pending = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) {
        synchronized (pending) {
            pending.add(task);
        }
    }

    /** Host (runAllTasks): runs the tasks queued so far. */
    public void runAllTasks() {
        while (true) {
            Runnable task;
            synchronized (pending) {
                task = pending.poll();
            }
            if (task == null) return;
            task.run();
        }
    }
}
