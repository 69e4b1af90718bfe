/*
 * Declares applyParams, which has an empty body and changes nothing.
 */
package app.core;

import com.applovin.exoplayer2.ar;

public abstract class PlaybackUtils
{
    public static void applyParams(ar params, float maxSpeed, float minSpeed)
    {


    }
}
