/*
 * Adapts an Iterator to a Spliterator that is ordered, never splits and reports an unknown size,
 * so streams over it run sequentially.
 */
package app.core;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

final class IteratorSpliterator implements Spliterator {
    private final Iterator iterator;

    IteratorSpliterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public int characteristics() {
        return Spliterator.ORDERED;
    }

    @Override
    public long estimateSize() {
        // Long.MAX_VALUE is the Spliterator convention for an unknown or unbounded size.
        return Long.MAX_VALUE;
    }

    @Override
    public void forEachRemaining(Consumer consumer) {
        iterator.forEachRemaining(consumer);
    }

    @Override
    public boolean tryAdvance(Consumer consumer) {
        if (!iterator.hasNext()) {
            return false;
        }
        consumer.accept(iterator.next());
        return true;
    }

    @Override
    public Spliterator trySplit() {
        // Returning null means no part of the work is ever split off to another thread.
        return null;
    }
}
