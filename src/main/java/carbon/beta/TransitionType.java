/*
 * Enumerates two transition kinds, Radial and Fade, with no behavior attached to either.
 */
package carbon.beta;

public enum TransitionType {
    Radial,
    Fade
}
