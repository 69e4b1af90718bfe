package app.core;

/**
 * Type of the toolbar list layout's model variable.
 */
public interface ModelItem {
}
