/*
 * Static apply method taking a policy and a base time; its body is empty.
 */
package app.core;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public abstract class LoadErrorPolicies {

    public static void apply(LoadErrorHandlingPolicy policy, long baseTimeMs) {
    }
}
