package app.core;

import com.belmerix.news.lib.ui.activity.article.ReaderModeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the component injects ReaderModeActivity.
 */
@InstallIn
@GeneratedEntryPoint
@OriginatingElement
public abstract interface ReaderModeEntryPoint {
  void injectReaderModeActivity(ReaderModeActivity readerModeActivity);
}
