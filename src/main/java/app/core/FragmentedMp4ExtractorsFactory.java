/*
 * ExoPlayer ExtractorsFactory whose no-argument form returns the array from
 * FragmentedMp4Extractor.a(). Its Uri and header form passes this factory, the uri and the headers
 * to ExtractorsFactoryDefaults and returns that result.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory implements ExtractorsFactory {

    /**
     * Returns the extractors provided by {@link FragmentedMp4Extractor}.
     */
    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
    }
}
