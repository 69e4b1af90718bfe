/*
 * Interface for creating a Task from a given Request.
 */
package app.core;

public interface Factory2 {
    Task create(Request request);
}
