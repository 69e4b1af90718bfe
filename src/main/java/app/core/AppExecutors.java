/*
 * Bundles three executors so callers can choose a thread by purpose: disk work, network work or
 * main-thread work. The no-argument constructor builds the defaults. Disk work gets one
 * single-threaded executor, so its tasks run one at a time in submission order. Network work gets
 * a fixed pool of three threads. Main-thread work gets an executor that posts to the Android main
 * looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIO;

    private final Executor mainThread;

    private final Executor networkIO;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }
    
    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
        		new MainThreadExecutor2());
    }

    private static class MainThreadExecutor2 implements Executor {

        /**
         * Bound to the main looper, so every posted command runs on the UI thread in posting
         * order.
         */
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
