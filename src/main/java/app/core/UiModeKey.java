/*
 * Cache key that wraps a key made from the context and adds the night-mode bits of the current
 * configuration, so one resource cached in light and in dark mode gets two different keys. Digest,
 * equality and hash all combine both parts.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey implements Key {
    private final Key key;
    private final int uiMode;

    private UiModeKey(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key create(Context context) {
        final Key key = KeyFactory.create(context);
        // Keeps only the night-mode bits, such as UI_MODE_NIGHT_YES versus UI_MODE_NIGHT_NO; other
        // uiMode bits are dropped and do not split the cache.
        final int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, key);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        // Appends uiMode as four big-endian bytes (Integer.SIZE / Byte.SIZE = 4) after the wrapped
        // key's digest.
        messageDigest.update(
                ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof UiModeKey) {
            final UiModeKey other = (UiModeKey) o;
            // Both the night-mode bits and the wrapped key must match, which is consistent with
            // hashCode combining the same two values.
            result = uiMode == other.uiMode
                    && key.equals(other.key);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(key, uiMode);
    }
}
