/*
 * Wraps a single-thread executor so that submitted Runnables run one at a time, in submission
 * order, on one background thread named "TaskExecutor".
 */
package com.lanlatro.epark.parking.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务执行器：任务按提交顺序在一个后台线程上依次执行（如识别相册图片中的二维码）
 */
public class TaskExecutor implements Executor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskExecutor");
            // A daemon thread does not keep the JVM from exiting while tasks are still queued.
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
