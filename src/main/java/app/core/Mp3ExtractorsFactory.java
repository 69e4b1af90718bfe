package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.List;
import java.util.Map;

/**
 * An {@link ExtractorsFactory} that provides an array of extractors for
 * the following formats: MP3
 */
public final class Mp3ExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    // Every source gets the extractors from Mp3Extractor.a(), whatever the file type.
    return Mp3Extractor.a();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // Hands this factory, the uri and the headers to ExtractorDefaults.
    return ExtractorDefaults.createExtractors(this, uri, responseHeaders);
  }
}
