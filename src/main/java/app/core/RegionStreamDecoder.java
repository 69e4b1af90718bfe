/*
 * Forwards stream decoding to the regionDecoder inherited from BaseRegionDecoder. The source
 * rectangle, the bitmap-reuse flag and the sample size pass through unchanged, and any IOException
 * propagates to the caller.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class RegionStreamDecoder extends BaseRegionDecoder {
    public RegionStreamDecoder(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setStream(InputStream is, Rect sRect,
                   boolean reuseBitmap, int inSampleSize) throws IOException {
        regionDecoder.setStream(is, sRect, reuseBitmap, inSampleSize);
    }
}
