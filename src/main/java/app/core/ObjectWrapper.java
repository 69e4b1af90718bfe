/*
 * Interface for a holder that exposes its object and converts other objects.
 */
package app.core;

public interface ObjectWrapper {

    Object getObject();

    Object convert(Object object);

}
