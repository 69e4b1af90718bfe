/*
 * Packs and unpacks renderer support flags as bit fields in one int. The make methods OR the parts
 * together, and each mask getter extracts one field with a fixed mask. The listener and clear
 * methods do nothing.
 */
package app.core;

import com.google.android.exoplayer2.RendererCapabilities;

@SuppressWarnings("unused")
public abstract class RendererCapabilityUtil {
    public static int makeFlags(int formatSupport) {
        // For example, makeFlags(4) becomes combineFlags(4, 0, 0, 0, 128), which is 132;
        // getFormatSupportMask(132) is 132 & 7, giving back 4.
        return RendererCapabilityUtil.makeFlagsWithSupport(formatSupport, 0, 0);
    }

    public static int makeFlagsWithSupport(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
        int PERCENT_0 = 0;
        int PERCENT_100 = 128;
        return RendererCapabilityUtil.combineFlags(formatSupport, adaptiveSupport, tunnelingSupport, PERCENT_0, PERCENT_100);
    }

    public static int combineFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport, int decoderSupport, int hardwareAccelerationSupport) {
        // Plain bitwise OR, so callers must pass values already shifted into their own bits;
        // overlapping values merge silently.
        return formatSupport | adaptiveSupport | tunnelingSupport | decoderSupport | hardwareAccelerationSupport;
    }

    public static int getDecoderModeMask(int supportFlags) {
        int MASK = 24;
        // 24 keeps only the bits worth 8 and 16.
        return supportFlags & MASK;
    }

    public static int getAdaptiveSupportMask(int supportFlags) {
        int MASK = 384;
        return supportFlags & MASK;
    }

    public static int getFormatSupportMask(int supportFlags) {
        int MASK = 7;
        return supportFlags & MASK;
    }

    public static int getTunnelingSupportMask(int supportFlags) {
        int MASK = 64;
        return supportFlags & MASK;
    }

    public static int getHardwareAccelerationMask(int supportFlags) {
        int MASK = 32;
        return supportFlags & MASK;
    }

    public static void addCapabilitiesListener(RendererCapabilities ignored, RendererCapabilities.Listener ignoredPixel) {

    }

    public static void clearCapabilities(RendererCapabilities ignored) {

    }
}
