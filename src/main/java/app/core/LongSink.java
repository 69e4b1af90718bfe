package app.core;

/**
 * A sink for long values.
 */
public interface LongSink {

	/**
	 * Takes one long value per call. Implementations decide what storing it means.
	 */
	public void add(long value);
	
}
