/*
 * Callback that receives int progress updates through onProgress and completion through
 * onComplete.
 */
package app.core;

public interface ProgressListener
{
	void onComplete();
	void onProgress(int progress);
}
