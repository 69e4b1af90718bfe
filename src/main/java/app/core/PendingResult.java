/*
 * Combines Future with Target2 into one type and declares nothing of its own.
 */
package app.core;

import java.util.concurrent.Future;

public interface PendingResult extends Future, Target2 {}
