/*
 * Tests TaskExecutorImpl with a single worker. Queued tasks must run highest priority first, and a
 * task that throws must not stop the worker from running later tasks.
 */
package com.lannedor.common.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    /**
     * One worker with a 200 ms idle limit, so tasks run strictly one at a time.
     */
    private static TaskExecutorImpl oneWorker() {
        TaskExecutor.TaskExecutorConfig config = new TaskExecutor.TaskExecutorConfig();
        config.maxWorkers = 1;
        config.keepAliveMillis = 200;
        return new TaskExecutorImpl(config);
    }

    private static Task task(int priority, Runnable runnable) {
        Task task = new Task(runnable);
        task.priority = priority;
        return task;
    }

    @Test
    public void queuedTasksRunByPriority() throws Exception {
        TaskExecutorImpl executor = oneWorker();
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(3);
        final List<Integer> order = new CopyOnWriteArrayList<>();
        // Holds the only worker on the release latch, so the next three tasks wait in the queue
        // together.
        executor.execute(new Task(new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
        }));
        for (final int priority : new int[]{10, 90, 50}) {
            // The test expects execute to return 0 for each task it queues.
            assertEquals(0, executor.execute(task(priority, new Runnable() {
                @Override
                public void run() {
                    order.add(priority);
                    done.countDown();
                }
            })));
        }
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Submitted as 10, 90, 50, the tasks run as 90, 50, 10: higher priority first.
        assertEquals(List.of(90, 50, 10), order);
    }

    @Test
    public void aThrowingTaskDoesNotStopLaterOnes() throws Exception {
        TaskExecutorImpl executor = oneWorker();
        final CountDownLatch done = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            executor.execute(new Task(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                    // Counts down before throwing, so the latch shows the task ran even though it
                    // failed.
                    throw new IllegalStateException("task failed");
                }
            }));
            Thread.sleep(100);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        final CountDownLatch after = new CountDownLatch(1);
        // A third task still runs after both failures, so the executor keeps accepting and running
        // work.
        executor.execute(new Task(new Runnable() {
            @Override
            public void run() {
                after.countDown();
            }
        }));
        assertTrue(after.await(5, TimeUnit.SECONDS));
    }
}
