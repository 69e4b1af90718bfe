/*
 * Single-method callback that receives one int value.
 */
package app.core;

public interface IntListener {
  void accept(int value);
}
