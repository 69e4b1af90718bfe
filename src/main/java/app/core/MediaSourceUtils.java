/*
 * Static helpers over a media source type; isAvailable ignores its argument and always returns
 * false.
 */
package app.core;

public abstract class MediaSourceUtils
{
    public static boolean isAvailable(com.applovin.exoplayer2.d.f mediaSource)
    {
        return false;
    }

    public static void swapListener(com.applovin.exoplayer2.d.f mediaSource1, com.applovin.exoplayer2.d.f mediaSource2)
    {
        // Does nothing when both arguments are the same object. Otherwise it passes null to a on
        // the second source and to b on the first, skipping any null source.
        if (mediaSource1 == mediaSource2) return;

        if (mediaSource2 != null)
        {
            mediaSource2.a((com.applovin.exoplayer2.d.g.a) null);
        }

        if (mediaSource1 != null)
        {
           mediaSource1.b(null);
        }
    }
}
