/*
 * Static helpers for threaded work. They shut down executor services, run a batch of callables
 * through an executor and gather the results in task order, and run two tasks at once on the
 * caller's thread and one new thread. They also build named thread factories and size the portions
 * when work is split. Checked InterruptedException and ExecutionException are rethrown unchecked
 * through Guava's Throwables.propagate, so callers get runtime exceptions. execute and
 * executeTasksAndCombineResults both go through executeTasks, which blocks until every task has
 * finished.
 */
package com.syrilia.w2mo.util.multithreading;

import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.syrilia.w2mo.util.collections.lists.Lists;
import com.syrilia.w2mo.util.functions.IFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public final class Threads {
    /**
     * Number of seconds shutdownExecutorService waits for queued tasks to drain before it falls
     * back to shutdownNow.
     */
    private static final long EXECUTOR_SERVICE_TERMINATE_TIMEOUT = 10;

    private Threads() {
    }

    /**
     * Waits a while for tasks to respond to being cancelled.
     *
     * @param executorService - the executor service to shut down
     * @return true if the service is shutdown, otherwise - false
     */
    public static boolean tryShutdownExecutorService(ExecutorService executorService, long timeoutSeconds) {
        // A null service is skipped and false is returned.
        boolean isShutdown = false;
        if (executorService != null) {
            // shutdownNow interrupts running tasks and drops queued ones. The later wait is capped
            // at timeoutSeconds.
            executorService.shutdownNow();
            try {
                executorService.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                // If this thread is interrupted while waiting, false is returned.
                return isShutdown;
            }
            isShutdown = executorService.isShutdown();
        }

        return isShutdown;
    }

    /**
     * A service that is already shut down is left alone. Otherwise queued tasks get up to
     * EXECUTOR_SERVICE_TERMINATE_TIMEOUT seconds to finish before remaining ones are interrupted.
     * The service is dereferenced without a null check, and an interrupt is rethrown unchecked.
     */
    public static void shutdownExecutorService(ExecutorService executorService) {
        if (!executorService.isShutdown()) {
            executorService.shutdown();
            try {
                if (!executorService.awaitTermination(EXECUTOR_SERVICE_TERMINATE_TIMEOUT, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException ex) {
                throw Throwables.propagate(ex);
            }
        }
    }

    /**
     * Reads the current thread's interrupt flag without clearing it. A set flag becomes an
     * unchecked exception wrapping a fresh InterruptedException, so long loops can stop
     * cooperatively.
     */
    public static void checkInterrupted() {
        if (Thread.currentThread().isInterrupted()) {
            throw Throwables.propagate(new InterruptedException());
        }
    }

    public static <T> void execute(
            ExecutorService executorService,
            Iterable<? extends T> items,
            IFunction<Callable<Void>, T> taskFactory) {

        // One Callable is built per item, in iteration order, and the method returns only once all
        // of them have run.
        Collection<Callable<Void>> tasks = new ArrayList<>();
        for (T item : items) {
            tasks.add(taskFactory.apply(item));
        }

        executeTasks(executorService, tasks);
    }

    public static <T> List<T> executeTasksAndCombineResults(
            ExecutorService executorService,
            Collection<? extends Callable<List<T>>> tasks) {
        List<List<T>> results = executeTasks(executorService, tasks);
        // Concatenates the per-task lists in task order, e.g. results [a,b] and [c] become
        // [a,b,c].
        return results.stream().flatMap(Collection::stream).collect(Collectors.toList());
    }

    public static <T> List<T> executeTasks(
            ExecutorService executorService,
            Collection<? extends Callable<T>> tasks) {
        try {
            // invokeAll blocks until every task has completed and returns the futures in the
            // iteration order of tasks, so results line up with tasks.
            Collection<Future<T>> futures = executorService.invokeAll(tasks);
            List<T> results = new ArrayList<>(futures.size());
            for (Future<T> future : futures) {
                if (future.isDone()) {
                    // get wraps a task's failure in ExecutionException. Its cause is rethrown, so
                    // the first failing task in order ends the collection and the other results
                    // are discarded.
                    results.add(future.get());
                } else {
                    throw new RuntimeException("Failed to finish: " + future);
                }
            }
            return results;
        } catch (InterruptedException ex) {
            throw Throwables.propagate(ex);
        } catch (ExecutionException ex) {
            throw Throwables.propagate(ex.getCause());
        }
    }

    public static void sleepUnchecked(long millis) {
        // A zero or negative duration returns at once without sleeping.
        if (millis > 0) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException ex) {
                throw Throwables.propagate(ex);
            }
        }
    }

    public static <T> List<List<T>> partitionByAvailableProcessors(List<T> entities, int threadCount) {
        // threadCount is passed straight through; it is not taken from the processor count.
        return Lists.splitListUniformly(entities, threadCount);
    }

    public static <T> List<List<T>> partitionSortedEntityByAvailableProcessors(List<T> entities, int threadCount) {
        return Lists.splitListSortUniformly(entities, threadCount);
    }

    /**
     * Helper method to do next task in parallel in a new thread
     */
    public static <R> R executeInParallel(Callable<R> mainThreadTask, Runnable newThreadTask) {
        // newThreadTask runs on a new thread while mainThreadTask runs on the caller's thread, and
        // join makes the caller wait for both before returning the result. An exception thrown
        // inside newThreadTask ends only that thread and is not reported here.
        Thread newThread = new Thread(newThreadTask);

        try {
            newThread.start();

            R result = mainThreadTask.call();

            newThread.join();
            return result;
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * Helper method to do next task in parallel in a new thread
     */
    public static void executeInParallel(Runnable mainThreadTask, Runnable newThreadTask) {
        // Works like the Callable overload, without a result. The only checked exception here is
        // InterruptedException from join, and it is wrapped.
        Thread newThread = new Thread(newThreadTask);
        try {
            newThread.start();
            mainThreadTask.run();
            newThread.join();
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * Using default priority 5
     */
    public static ThreadFactory getW2moThreadFactory(@Nullable String threadPurpose) {
        // Priority 5 equals Thread.NORM_PRIORITY.
        return getW2moThreadFactory(threadPurpose, 5);
    }

    /**
     * Build thread factory with the given priority.
     */
    public static ThreadFactory getW2moThreadFactory(@Nullable String threadPurpose, int priority) {
        // The "-%d" is appended after String.format so it survives as the builder's counter
        // placeholder. Purpose "import" gives W2MO-import-0, W2MO-import-1 and so on, and a null
        // or empty purpose gives W2MO-general-N.
        String threadNameTemplate = String.format("W2MO-%s", Strings.isNullOrEmpty(threadPurpose) ? "general" : threadPurpose) + "-%d";
        // ThreadFactoryBuilder rejects a priority outside
        // Thread.MIN_PRIORITY..Thread.MAX_PRIORITY.
        return new ThreadFactoryBuilder()
                .setNameFormat(threadNameTemplate)
                .setPriority(priority)
                .build();
    }

    public static int getPortionSize(int size, int portionsCount) {
        // Ceiling division of size by portionsCount, never below 1. For example, size 10 with 3
        // portions gives ceil(3.33) = 4, and size 0 gives 0, which is raised to 1.
        int portionsSize = (int) Math.ceil(com.syrilia.w2mo.util.Math.divideSafely((double) size, portionsCount));
        if (portionsSize == 0) {
            portionsSize = 1;
        }
        return portionsSize;
    }
}
