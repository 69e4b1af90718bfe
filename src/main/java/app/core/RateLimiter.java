/*
 * Throttles calls per key. tryAcquire admits the first call for a key, then admits later calls
 * only when strictly more than the interval has passed since the last admitted call, timed with
 * SystemClock.uptimeMillis.
 */
package app.core;

import android.os.SystemClock;

import androidx.collection.ArrayMap;

import java.util.concurrent.TimeUnit;

public class RateLimiter 
{
    private final long intervalMillis;
    private ArrayMap lastCallTimes = new ArrayMap();

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.intervalMillis = timeUnit.toMillis((long)timeout);
    }

    private long currentTime() {
        return SystemClock.uptimeMillis();
    }

    public synchronized boolean tryAcquire(Object key) {
        Long lastCallTime = (Long)this.lastCallTimes.get(key);
        long currentTime = this.currentTime();
        if(lastCallTime == null) {
            this.lastCallTimes.put(key, currentTime);
            return true;
        } else if(currentTime - lastCallTime > this.intervalMillis) {
            this.lastCallTimes.put(key, currentTime);
            return true;
        } else {
            return false;
        }
    }
}
