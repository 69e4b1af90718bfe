package app.core;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * A transformation that applies a series of transformation to an image in sequence.
 */
public class MultiTransformation implements ImageTransformation {
  private final Collection<? extends ImageTransformation> transformations;

  /**
   * Constructor for applying multiple transformations at once to an image. Transformations will be
   * applied in the order they're supplied.
   *
   * @param transformationArrays Transformation to appy to the image.
   */
  public MultiTransformation(ImageTransformation... transformationArrays) {
    // An empty list would return the input unchanged, so construction with no transformations is
    // rejected.
    if (transformationArrays.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }
    // Arrays.asList is backed by the given array and keeps its order.
    this.transformations = Arrays.asList(transformationArrays);
  }

  @Override
  public Resource2 transform(
      Context context, Resource2 resource, int width, int height) {
    Resource2 previous = resource;

    for (ImageTransformation transformation : transformations) {
      Resource2 transformed =
          transformation.transform(context, previous, width, height);
      // Intermediate results are recycled, but never the caller's input or the one being returned.
      // For A then B then C, A's output is recycled once B has used it.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }

    return previous;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Each transformation feeds the digest in turn, so a different order gives a different cache
    // key.
    for (ImageTransformation transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation other = (MultiTransformation) o;
      // Equal only when both hold equal transformations in the same order.
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
