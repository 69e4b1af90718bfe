/*
 * Singleton instance of the MarkerAnnotation annotation that prepend inserts at the front of
 * annotation arrays. It equals any MarkerAnnotation, hashes to 0 as a member-less annotation must,
 * and prints as "@" plus the annotation's class name and "()".
 */
package app.core;

import java.lang.annotation.Annotation;

final class SkipAnnotation implements MarkerAnnotation {
   private static final MarkerAnnotation INSTANCE = new SkipAnnotation();

   public Class annotationType() {
      return MarkerAnnotation.class;
   }

   public boolean equals(Object other) {
      boolean result;
      if (other instanceof MarkerAnnotation) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      return 0;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("@");
      builder.append(MarkerAnnotation.class.getName());
      builder.append("()");
      return builder.toString();
   }

   static Annotation[] prepend(Annotation[] annotations) {
      // Arrays already holding a MarkerAnnotation come back unchanged; otherwise [A, B] becomes
      // [INSTANCE, A, B].
      if (ArrayUtils2.contains(annotations, MarkerAnnotation.class)) {
         return annotations;
      } else {
         Annotation[] result = new Annotation[annotations.length + 1];
         result[0] = INSTANCE;
         System.arraycopy(annotations, 0, result, 1, annotations.length);
         return result;
      }
   }
}
