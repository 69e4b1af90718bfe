package app.core;

/**
 * A contract for retrieving a name
 */
public interface Named {

    /**
     * Single abstract method, so implementations can be lambdas.
     */
    String getName();
}
