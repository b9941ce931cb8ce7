/*
 * Runs background tasks (the trimmer's frame extraction) one after another on a worker thread,
 * each after its delay.
 */
package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FrameExtractor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    private FrameExtractor() {
    }

    public static void submit(FrameTask task) {
        EXECUTOR.schedule(task::execute, task.delayMs, TimeUnit.MILLISECONDS);
    }

    public abstract static class FrameTask {
        final long delayMs;

        /** id and serial name the task in the trimmer's calls; tasks here always run in order. */
        public FrameTask(String id, long delayMs, String serial) {
            this.delayMs = delayMs;
        }

        public abstract void execute();
    }
}
