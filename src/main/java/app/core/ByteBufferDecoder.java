/*
 * Adapts a ByteBuffer to the platform ImageDecoder path. The buffer is wrapped with
 * ImageDecoder.createSource and handed to a BitmapImageDecoder with the requested size and
 * options. The untyped handles and decode methods cast their source to ByteBuffer and forward to
 * the typed methods.
 */
package app.core;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements ResourceDecoder2 {
  private final BitmapImageDecoder decoder;

  /** See {@link android.graphics.ImageDecoder#createSource(ByteBuffer)} for constraints. */
  public ByteBufferDecoder() {
    this.decoder = new BitmapImageDecoder();
  }

  @Override
  public boolean handles(Object source, EncodeOptions options) {
    // Every ByteBuffer is accepted; a source of any other type throws ClassCastException here.
    return handlesBuffer((ByteBuffer) source, options);
  }

  @Override
  public Resource2 decode(Object source, int width, int height, EncodeOptions options)
      throws IOException {
    return decodeBuffer((ByteBuffer) source, width, height, options);
  }

  public boolean handlesBuffer(ByteBuffer buffer, EncodeOptions options) {
    return true;
  }

  public Resource2 decodeBuffer(
      ByteBuffer buffer, int width, int height, EncodeOptions options) throws IOException {
    ImageDecoder.Source source = ImageDecoder.createSource(buffer);
    return decoder.decodeSource(source, width, height, options);
  }
}
