/*
 * Both entry points give the same extractors: a delegates to
 * ExtractorsHelper.callCreateExtractors, which ignores uri and map and calls createExtractors
 * back.
 */
package app.core;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class StaticExtractorsFactory implements com.applovin.exoplayer2.e.l {
  @Override
  public h_2[] a(Uri uri, Map map) {
    return ExtractorsHelper.callCreateExtractors(this, uri, map);
  }

  @Override
  public final h_2[] createExtractors() {
    return com.applovin.exoplayer2.e.i.e.b();
  }
}
