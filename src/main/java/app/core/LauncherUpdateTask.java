/*
 * Runnable that keeps a Launcher and a PromiseAppInfo in public final fields and passes both to
 * the static Launcher.r0 when run.
 */
package app.core;

import com.android.launcher3.Launcher;
import com.android.launcher3.PromiseAppInfo;

public final class LauncherUpdateTask implements Runnable {
    public final Launcher launcher;
    public final PromiseAppInfo promiseAppInfo;

    public LauncherUpdateTask(Launcher launcher, PromiseAppInfo promiseAppInfo) {
        this.launcher = launcher;
        this.promiseAppInfo = promiseAppInfo;
    }

    @Override
    public final void run() {
        Launcher.r0(this.launcher, this.promiseAppInfo);
    }
}
