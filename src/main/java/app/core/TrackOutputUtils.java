/*
 * Static wrappers that feed sample data into an ExoPlayer TrackOutput, passing 0 as the final
 * argument.
 */
package app.core;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public abstract class TrackOutputUtils {
    public static int sampleDataWithReader(TrackOutput output, DataReader input, int length, boolean allowEndOfInput) {
        try {
            // An IOException is rethrown unchanged through sneakyThrow, so callers need not
            // declare it even though it can still escape.
            return output.sampleData(input, length, allowEndOfInput, 0);
        } catch (IOException e) {
            // The throw here never runs, because sneakyThrow throws before returning.
            throw sneakyThrow(e);
        }
    }
    public static void sampleData(TrackOutput output, ParsableByteArray data, int length) {
        output.sampleData(data, length, 0);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
