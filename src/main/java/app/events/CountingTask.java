package app.events;

import java.util.logging.Level;

/**
 * Wraps a Task and provides the end of Task detection logic.
 * Once any sequence of Tasks completes and there are no more
 * queued Tasks, the contained Java thread is released. A new
 * thread may be created later when another Task is added.
 */
final class CountingTask implements Runnable {
    final Runnable task;

    CountingTask(Runnable task) {
        this.task = task;
    }

    @Override public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            EventThread.log.log(Level.SEVERE, "Task threw exception", t);
            throw t;
        } finally {
            // This runs even when the task throws, so the count always falls. At zero the executor
            // is shut down and cleared, and the next post starts a new thread.
            synchronized(EventThread.class) {
                if (--EventThread.taskCount == 0) {
                    EventThread.executor.shutdown();
                    EventThread.executor = null;
                    EventThread.current = null;
                }
            }
        }

    }
}
