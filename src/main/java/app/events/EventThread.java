package app.events;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Logger;

/**
 * Single worker thread on which posted tasks run one after another.
 * The thread is created on demand and released once no tasks remain.
 */
public class EventThread extends Thread {
    static EventThread current;
    static ExecutorService executor = null;
    static final Logger log = Logger.getLogger(EventThread.class.getName());

    EventThread(Runnable r) {
        super(r);
    }

    /**
     * Returns true when the current thread is eventThread.
     * @return true when the current thread is eventThread.
     */
    static public boolean isEventThread() {
        // This is false whenever no worker exists, because current is cleared when the last
        // counted task ends.
        return currentThread() == current;
    }

    /**
     * If on eventThread, runs the task.   If not, posts the task to
     * eventThread.
     *
     * @param r task to execute on eventThread.
     *
     * @see #postToEventThread(java.lang.Runnable)
     */
    public static void runOnEventThread(Runnable r) {
        // On the worker the task runs at once, ahead of anything already queued.
        if (isEventThread()) {
            r.run();
        } else postToEventThread(r);
    }

    private static final ThreadFactory threadFactory =
            new EventThreadFactory();
    static int taskCount = 0;

    /**
     * Posts a task to EventThread.
     * @param task the task to run on EventThread.
     *
     * @see #runOnEventThread(java.lang.Runnable)
     */
    public static void postToEventThread(Runnable task) {
        ExecutorService exec;
        // The count rises under the class lock before execute. A task finishing at the same moment
        // cannot reach zero and shut down the executor captured here.
        synchronized(EventThread.class) {
            taskCount++;
            if (executor == null) {
                // A new executor, and later a new thread, is made after the previous one was shut
                // down at a count of zero.
                executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            exec = executor;
        }
        exec.execute(new CountingTask(task));
    }
}
