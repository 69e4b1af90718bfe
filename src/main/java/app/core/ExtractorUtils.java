/*
 * Forwards sample reads and writes to a stream with a trailing zero argument, letting reads
 * surface any Throwable without a throws clause.
 */
package app.core;

public abstract class ExtractorUtils {

    public static int readSampleData(com.applovin.exoplayer2.e.x sampleStream, com.applovin.exoplayer2.k.g sampleBuffer,
                                     int length, boolean loadingFinished) {
        try {
            return sampleStream.a(sampleBuffer, length, loadingFinished, 0);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void writeSampleData(com.applovin.exoplayer2.e.x sampleStream, com.applovin.exoplayer2.l.y sampleBuffer,
                                       int length) {
        sampleStream.a(sampleBuffer, length, 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
