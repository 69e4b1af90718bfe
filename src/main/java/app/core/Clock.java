package app.core;

import java.util.concurrent.TimeUnit;

/**
 * A clock which can be used to tell time.
 */
public interface Clock
{
    /**
     * A clock that uses {@link System#currentTimeMillis()}, converted to nanoseconds,
     * to retrieve the number of nanoseconds since January 1, 1970 UTC.
     */
    Clock SYSTEM = new Clock()
    {
        @Override
        public long currentNanos()
        {
            // Resolution is whole milliseconds: 1,500 ms becomes 1,500,000,000 ns, so the last six
            // digits are always zero.
            return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        }
    };

    /**
     * Return the number of nanoseconds since January 1, 1970 UTC.
     *
     * @return current time in nanoseconds
     */
    long currentNanos();
}
