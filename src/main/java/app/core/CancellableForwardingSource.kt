/*
 * An okio Source that ties blocking reads to a coroutine's cancellation by interrupting the thread
 * that constructed it, coordinated through an atomic state machine. Each read moves the state to
 * RUNNING while it delegates and back to NOT_STARTED afterward. A cancel while idle interrupts at
 * once; a cancel during a read only marks CANCELLED, and the interrupt is issued when that read
 * ends. resume moves the state to COMPLETED so that later cancellations do nothing.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellableContinuation
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/** Forwards reads to [delegate] and interrupts the thread it was created on when the continuation is cancelled. */
class CancellableForwardingSource(
    continuation: CancellableContinuation<*>,
    delegate: Source,
) : ForwardingSource(delegate), (Throwable?) -> Unit {

    /**
     * Starts as RUNNING, so a handler that fires inside invokeOnCancellation in init records
     * CANCELLED instead of interrupting during construction.
     */
    private val state = AtomicInteger(STATE_RUNNING)

    /**
     * Captured at construction; every interrupt targets this thread, whichever thread calls read
     * or cancel.
     */
    private val thread = Thread.currentThread()

    init {
        continuation.invokeOnCancellation(this)
        while (true) {
            // If the continuation was already cancelled, invokeOnCancellation has already run the
            // handler. The state is then CANCELLED and stays so, and the first read issues the
            // interrupt.
            when (val oldState = state.get()) {
                STATE_RUNNING -> if (state.compareAndSet(oldState, STATE_NOT_STARTED)) break
                STATE_CANCELLED, STATE_CANCELLING, STATE_FINISHED -> break
                else -> illegalState(oldState)
            }
        }
    }

    /**
     * Lets the instance itself serve as the cancellation handler registered in init.
     */
    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            // The finally call returns the state to NOT_STARTED even when the delegate throws, and
            // it acts on any cancel that arrived during the read.
            updateState(finish = false)
            return super.read(sink, byteCount)
        } finally {
            updateState(finish = true)
        }
    }

    private fun updateState(
        finish: Boolean,
    ) {
        while (true) {
            when (val oldState = state.get()) {
                STATE_NOT_STARTED, STATE_RUNNING -> {
                    // Trace: idle NOT_STARTED, read start RUNNING, read end NOT_STARTED. A cancel
                    // in between turns RUNNING into CANCELLED, which the CANCELLED branch handles
                    // at read end.
                    val newState = if (finish) STATE_NOT_STARTED else STATE_RUNNING
                    if (state.compareAndSet(oldState, newState)) return
                }
                STATE_CANCELLING -> {
                    // Another thread is interrupting; retry until it is done.
                }
                // The compare-and-set to CANCELLING lets only one caller issue the interrupt;
                // others spin in the CANCELLING branch until FINISHED is set.
                STATE_CANCELLED -> if (state.compareAndSet(oldState, STATE_CANCELLING)) {
                    thread.interrupt()
                    state.set(STATE_FINISHED)
                    return
                }
                STATE_FINISHED -> {
                    // This was cancelled. Clear the interrupt status if it was set.
                    Thread.interrupted()
                    return
                }
                else -> illegalState(oldState)
            }
        }
    }

    fun resume() {
        while (true) {
            when (val oldState = state.get()) {
                // From NOT_STARTED or a pending CANCELLED, resume moves to COMPLETED without
                // interrupting. From RUNNING or COMPLETED it reaches illegalState, so it must not
                // overlap a read or run twice, and read must not follow it.
                STATE_NOT_STARTED, STATE_CANCELLED -> if (state.compareAndSet(oldState, STATE_COMPLETED)) return
                STATE_CANCELLING -> {
                    // Another thread is interrupting; retry until it is done.
                }
                STATE_FINISHED -> {
                    // Clear the interrupt status if it was set.
                    Thread.interrupted()
                    return
                }
                else -> illegalState(oldState)
            }
        }
    }

    fun cancel(cause: Throwable?) {
        while (true) when (val oldState = state.get()) {
            // No read is in progress, so the interrupt happens immediately. CANCELLING brackets it
            // so that concurrent callers wait.
            STATE_NOT_STARTED -> if (state.compareAndSet(oldState, STATE_CANCELLING)) {
                thread.interrupt()
                state.set(STATE_FINISHED)
                return
            }
            // During a read only the flag is set; updateState issues the interrupt when the read
            // finishes.
            STATE_RUNNING -> if (state.compareAndSet(oldState, STATE_CANCELLED)) return
            // Repeated or late cancellations return without effect.
            STATE_COMPLETED, STATE_CANCELLED, STATE_CANCELLING, STATE_FINISHED -> return
            else -> illegalState(oldState)
        }
    }

    private fun illegalState(state: Int): Nothing {
        throw IllegalStateException("Illegal state: $state")
    }

    companion object {
        private const val STATE_NOT_STARTED = 0
        private const val STATE_RUNNING = 1
        private const val STATE_COMPLETED = 2
        private const val STATE_CANCELLED = 3
        private const val STATE_CANCELLING = 4
        private const val STATE_FINISHED = 5
    }
}
