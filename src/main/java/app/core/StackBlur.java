/*
 * Blurs an RGB bitmap with a stack blur. Each output channel is a weighted average of the 2r+1
 * neighbours, with weights falling linearly from r+1 at the centre to 1 at the ends. A horizontal
 * pass writes blurred rows into separate red, green and blue arrays. A vertical pass then blurs
 * those columns and writes back into the pixel array, keeping each pixel's alpha. Each pass slides
 * a circular stack of samples and updates running sums in constant time per pixel, repeating edge
 * pixels beyond the borders.
 */
package app.core;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public abstract class StackBlur {
  /**
   * Works on a mutable copy unless inPlace is true, in which case the given bitmap is changed and
   * returned. A radius below 1 returns null, after any copy has been made.
   */
  public static Bitmap blur(Bitmap bitmap, int radius, boolean inPlace) {
    if (!inPlace) {
      bitmap = bitmap.copy(bitmap.getConfig(), true);
    }
    if (radius < 1) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int pixelCount = width * height;
    int[] pixels = new int[pixelCount];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    int lastX = width - 1;
    int lastY = height - 1;
    int twoRadius = radius + radius;
    int stackSize = twoRadius + 1;
    int[] reds = new int[pixelCount];
    int[] greens = new int[pixelCount];
    int[] blues = new int[pixelCount];
    int[] edgeOffsets = new int[Math.max(width, height)];
    // halfSum is r+1, and divisor (r+1)^2 is the total weight: for r = 2 the weights 1,2,3,2,1 add
    // to 9. divideTable maps a weighted sum to its average without dividing. For r = 1, divisor is
    // 4, so sum 1020 gives 255, and the 1024 entries cover every sum up to 255 times the divisor.
    int halfSum = (twoRadius + 2) >> 1;
    int divisor = halfSum * halfSum;
    int tableSize = divisor * 256;
    int[] divideTable = new int[tableSize];
    for (int n = 0; n < tableSize; n++) {
      divideTable[n] = n / divisor;
    }
    // Circular buffer of the 2r+1 RGB samples in the current window; stackPointer marks the
    // centre.
    int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{stackSize, 3});
    int radiusPlusOne = radius + 1;
    int index = 0;
    int rowOffset = 0;
    // Horizontal pass: blur each row into the separate channel arrays.
    for (int y = 0; y < height; y++) {
      int inRed = 0;
      int inGreen = 0;
      int inBlue = 0;
      int outRed = 0;
      int outGreen = 0;
      int outBlue = 0;
      int blueSum = 0;
      int greenSum = 0;
      int redSum = 0;
      // Fills the window for x = 0, clamping offsets to the row's first and last pixel. The out
      // sums collect the centre and left half, the in sums the right half.
      for (int offset = -radius; offset <= radius; offset++) {
        int pixel = pixels[index + Math.min(lastX, Math.max(offset, 0))];
        int[] entry = stack[offset + radius];
        entry[0] = (pixel & 16711680) >> 16;
        entry[1] = (pixel & 65280) >> 8;
        entry[2] = pixel & 255;
        int weight = radiusPlusOne - Math.abs(offset);
        int red = entry[0];
        redSum += red * weight;
        int green = entry[1];
        greenSum += green * weight;
        int blue = entry[2];
        blueSum += blue * weight;
        if (offset > 0) {
          inRed += red;
          inGreen += green;
          inBlue += blue;
        } else {
          outRed += red;
          outGreen += green;
          outBlue += blue;
        }
      }
      int stackPointer = radius;
      for (int x = 0; x < width; x++) {
        reds[index] = divideTable[redSum];
        greens[index] = divideTable[greenSum];
        blues[index] = divideTable[blueSum];
        // Sliding right lowers every left weight by one and raises every right weight by one. The
        // sum drops by out, the leaving slot is refilled with the pixel at x+r+1 (clamped), in
        // gains that pixel, and the slot that becomes the centre moves from in to out.
        int nextRedSum = redSum - outRed;
        int nextGreenSum = greenSum - outGreen;
        int nextBlueSum = blueSum - outBlue;
        int[] oldEntry = stack[((stackPointer - radius) + stackSize) % stackSize];
        int nextOutRed = outRed - oldEntry[0];
        int nextOutGreen = outGreen - oldEntry[1];
        int nextOutBlue = outBlue - oldEntry[2];
        if (y == 0) {
          // Entry offsets depend only on x, so they are computed in the first row and reused for
          // every later row.
          edgeOffsets[x] = Math.min(x + radius + 1, lastX);
        }
        int pixel = pixels[rowOffset + edgeOffsets[x]];
        int red = (pixel & 16711680) >> 16;
        oldEntry[0] = red;
        int green = (pixel & 65280) >> 8;
        oldEntry[1] = green;
        int blue = pixel & 255;
        oldEntry[2] = blue;
        int nextInRed = inRed + red;
        int nextInGreen = inGreen + green;
        int nextInBlue = inBlue + blue;
        redSum = nextRedSum + nextInRed;
        greenSum = nextGreenSum + nextInGreen;
        blueSum = nextBlueSum + nextInBlue;
        stackPointer = (stackPointer + 1) % stackSize;
        int[] currentEntry = stack[stackPointer % stackSize];
        outRed = nextOutRed + currentEntry[0];
        outGreen = nextOutGreen + currentEntry[1];
        outBlue = nextOutBlue + currentEntry[2];
        inRed = nextInRed - currentEntry[0];
        inGreen = nextInGreen - currentEntry[1];
        inBlue = nextInBlue - currentEntry[2];
        index++;
      }
      rowOffset += width;
    }
    // Vertical pass: blur each column and write the result back, keeping alpha.
    int x = 0;
    while (x < width) {
      int startPointer = radius;
      int outRed = 0;
      int outGreen = 0;
      int outBlue = 0;
      int inRed = 0;
      int inGreen = 0;
      int inBlue = 0;
      int blueSum = 0;
      int greenSum = 0;
      int redSum = 0;
      // Starts r rows above the top; Math.max clamps those rows to row 0, repeating the top edge.
      int yOffset = -radius * width;
      for (int offset = -radius; offset <= radius; offset++) {
        int source = Math.max(0, yOffset) + x;
        int[] entry = stack[offset + radius];
        entry[0] = reds[source];
        entry[1] = greens[source];
        entry[2] = blues[source];
        int weight = radiusPlusOne - Math.abs(offset);
        redSum += reds[source] * weight;
        greenSum += greens[source] * weight;
        blueSum += blues[source] * weight;
        if (offset > 0) {
          inRed += entry[0];
          inGreen += entry[1];
          inBlue += entry[2];
        } else {
          outRed += entry[0];
          outGreen += entry[1];
          outBlue += entry[2];
        }
        if (offset < lastY) {
          yOffset += width;
        }
      }
      int stackPointer = startPointer;
      int target = x;
      for (int y = 0; y < height; y++) {
        // The high-byte mask keeps the original alpha and replaces only red, green and blue.
        pixels[target] = (pixels[target] & -16777216) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
        int nextRedSum = redSum - outRed;
        int nextGreenSum = greenSum - outGreen;
        int nextBlueSum = blueSum - outBlue;
        int[] oldEntry = stack[((stackPointer - startPointer) + stackSize) % stackSize];
        int nextOutRed = outRed - oldEntry[0];
        int nextOutGreen = outGreen - oldEntry[1];
        int nextOutBlue = outBlue - oldEntry[2];
        if (x == 0) {
          // Reuses edgeOffsets as the start index of the row entering the window, computed while
          // blurring the first column.
          edgeOffsets[y] = Math.min(y + radiusPlusOne, lastY) * width;
        }
        int source = edgeOffsets[y] + x;
        int red = reds[source];
        oldEntry[0] = red;
        int green = greens[source];
        oldEntry[1] = green;
        int blue = blues[source];
        oldEntry[2] = blue;
        int nextInRed = inRed + red;
        int nextInGreen = inGreen + green;
        int nextInBlue = inBlue + blue;
        redSum = nextRedSum + nextInRed;
        greenSum = nextGreenSum + nextInGreen;
        blueSum = nextBlueSum + nextInBlue;
        stackPointer = (stackPointer + 1) % stackSize;
        int[] currentEntry = stack[stackPointer];
        outRed = nextOutRed + currentEntry[0];
        outGreen = nextOutGreen + currentEntry[1];
        outBlue = nextOutBlue + currentEntry[2];
        inRed = nextInRed - currentEntry[0];
        inGreen = nextInGreen - currentEntry[1];
        inBlue = nextInBlue - currentEntry[2];
        target += width;
      }
      x++;
    }
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }
}
