/*
 * Holds a named property's keyframes and turns an animation fraction into a current value.
 * FloatValueHolder builds its keyframes through setFloatValues and keeps a FloatKeyframeSequence
 * alias of the same object. It fills floatValue in calculateValue and returns it boxed from
 * getAnimatedValue, so calculateValue must run first. setupEvaluator needs keyframes already set.
 */
package app.core;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AnimatedValueHolder implements Cloneable {
  private static Class[] DOUBLE_TYPES;
  private static final PropertyEvaluator FLOAT_EVALUATOR;
  private static Class[] FLOAT_TYPES;
  private static final HashMap GETTER_CACHE;
  private static final PropertyEvaluator INT_EVALUATOR;
  private static Class[] INT_TYPES;
  private static final HashMap SETTER_CACHE;
  Class valueType;
  private PropertyEvaluator evaluator;
  Method setter;
  private Method getter;
  KeyframeSequence keyframes;
  final ReentrantReadWriteLock lock;
  String propertyName;
  final Object[] tempArgs;

  static {
    FLOAT_TYPES = new Class[]{float.class, Float.class, double.class, int.class, Double.class, Integer.class};
    INT_TYPES = new Class[]{int.class, Integer.class, float.class, double.class, Float.class, Double.class};
    DOUBLE_TYPES = new Class[]{double.class, Double.class, float.class, int.class, Float.class, Integer.class};
    INT_EVALUATOR = new IntValueEvaluator();
    FLOAT_EVALUATOR = new FloatValueEvaluator();
    SETTER_CACHE = new HashMap();
    GETTER_CACHE = new HashMap();
  }

  /**
   * Private, so only nested classes can subclass. keyframes stays null until a subclass calls
   * setFloatValues, and every method that reads it needs that call first.
   */
  private AnimatedValueHolder(String str) {
    this.setter = null;
    this.getter = null;
    this.keyframes = null;
    this.lock = new ReentrantReadWriteLock();
    this.tempArgs = new Object[1];
    this.propertyName = str;
  }

  abstract void calculateValue(float f);

  /**
   * Object.clone copies every field, including the final lock and tempArgs references, so a copy
   * shares them with this holder; only keyframes is replaced. Throws NullPointerException if
   * keyframes was never set.
   */
  public AnimatedValueHolder copy() {
    try {
      AnimatedValueHolder holder = (AnimatedValueHolder) super.clone();
      holder.propertyName = this.propertyName;
      holder.keyframes = this.keyframes.copy();
      holder.evaluator = this.evaluator;
      return holder;
    } catch (CloneNotSupportedException unused) {
      return null;
    }
  }

  abstract Object getAnimatedValue();

  public String getPropertyName() {
    return this.propertyName;
  }

  public static AnimatedValueHolder ofFloat(String str, float... values) {
    return new FloatValueHolder(str, values);
  }

  /**
   * Picks an evaluator once, only for the boxed Integer or Float classes, and leaves keyframes
   * alone when none matches. For example, after setFloatValues valueType is float.class, which
   * equals neither boxed class, so nothing is set.
   */
  void setupEvaluator() {
    if (this.evaluator == null) {
      Class cls = this.valueType;
      this.evaluator = cls == Integer.class ? INT_EVALUATOR : cls == Float.class ? FLOAT_EVALUATOR : null;
    }
    PropertyEvaluator currentEvaluator = this.evaluator;
    if (currentEvaluator != null) {
      this.keyframes.setEvaluator(currentEvaluator);
    }
  }

  public void setFloatValues(float... values) {
    this.valueType = Float.TYPE;
    this.keyframes = KeyframeSequence.ofFloat(values);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.propertyName);
    sb.append(": ");
    sb.append(this.keyframes.toString());
    return sb.toString();
  }

  static class FloatValueHolder extends AnimatedValueHolder {
    FloatKeyframeSequence floatKeyframes;
    float floatValue;

    public FloatValueHolder(String str, float... values) {
      super(str);
      setFloatValues(values);
    }

    @Override
    void calculateValue(float f) {
      this.floatValue = this.floatKeyframes.getFloatValue(f);
    }

    @Override
    Object getAnimatedValue() {
      return Float.valueOf(this.floatValue);
    }

    @Override
    public Object clone() {
      return copy();
    }

    @Override
    public FloatValueHolder copy() {
      FloatValueHolder floatValueHolder = (FloatValueHolder) super.copy();
      // At this point the clone's alias still points at the source's sequence, so it is pointed at
      // the new copy that super.copy made.
      floatValueHolder.floatKeyframes = (FloatKeyframeSequence) floatValueHolder.keyframes;
      return floatValueHolder;
    }

    @Override
    public void setFloatValues(float... values) {
      super.setFloatValues(values);
      this.floatKeyframes = (FloatKeyframeSequence) this.keyframes;
    }
  }
}
