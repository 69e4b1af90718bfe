/*
 * Wraps an Intent in a new JobWorkItem for enqueueing to a job.
 */
package app.core;

import android.app.job.JobWorkItem;
import android.content.Intent;

public abstract class JobWorkItems {
    public static JobWorkItem create(Intent intent) {
        return new JobWorkItem(intent);
    }
}
