/*
 * Subclasses supply the backing list. get maps each raw item through the mapper on every call,
 * while getRawItem returns it unmapped. A new observer is replayed every current item as ADDED,
 * plus a data-changed call if data changed earlier. The first observer added triggers
 * onFirstObserverAdded. Removing the last one resets the changed flag and clears both the items
 * and the mapper.
 */
package app.core;

import com.firebase.ui.common.ChangeEventType;

import java.util.AbstractList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link List} of raw items that notifies registered listeners about changes and
 * maps its items through an {@link ItemMapper}.
 */
public abstract class ObservableList extends AbstractList {

	/**
	 * Copy-on-write, so observers can be added or removed while a notification loop is iterating.
	 */
	private final List observers = new CopyOnWriteArrayList<>();

	private final ItemMapper adapter;

	private boolean changed = false;

	public ObservableList(ItemMapper mapper) {
		this.adapter = (ItemMapper) Objects.requireNonNull(mapper);
	}

	public ChangeListener addObserver(ChangeListener listener) {
		Objects.requireNonNull(listener);

		// Captured before adding, so the first-observer hook fires only when the list went from
		// zero observers to one.
		boolean hasNoObservers = !hasObservers();
		
		observers.add(listener);

		for (int i = 0; i < size(); i++) {

			// Replay passes -1 as the last argument, since these items are reported as added
			// rather than moved.
			listener.onChildChanged(ChangeEventType.ADDED, getRawItem(i), i, -1);
		}

		if (changed) {
			listener.onDataChanged();
		}

		if (hasNoObservers) {
			onFirstObserverAdded();
		}

		return listener;
	}

	@Override
	public void clear() {
		// Empties the backing list and then calls notifyDataChanged, which also sets the changed
		// flag that later observers are replayed.
		getItems().clear();
		notifyDataChanged();
	}

	protected abstract List getItems();

	public Object getRawItem(int i) {
		return getItems().get(i);
	}

	public boolean hasObservers() {
		return !observers.isEmpty();
	}

	@Override
	public Object get(int i) {
		return adapter.parse(getRawItem(i));
	}

	public boolean hasObserver(ChangeListener observer) {
		return observers.contains(observer);
	}

	protected final void notifyItemChange(ChangeEventType evtType, Object item, int i, int y) {

		// Changed and removed items are handed to the mapper's invalidate before observers hear of
		// them; added and moved items are not.
		if (evtType == ChangeEventType.CHANGED || evtType == ChangeEventType.REMOVED) {
			adapter.invalidate(item);
		}

		for (ChangeListener observer : (List<ChangeListener>) observers) {
			observer.onChildChanged(evtType, item, i, y);
		}
	}

	protected final void notifyDataChanged() {

		changed = true;

		for (ChangeListener observer : (List<ChangeListener>) observers) {
			observer.onDataChanged();
		}
	}

	protected final void notifyItemRemoved(Object item) {

		for (ChangeListener observer : (List<ChangeListener>) observers) {
			observer.onError(item);
		}

	}

	protected void onFirstObserverAdded() {
	}

	protected void onLastObserverRemoved() {
		changed = false;
		getItems().clear();
		adapter.clear();
	}

	public void removeObserver(ChangeListener observer) {
		Objects.requireNonNull(observer);

		boolean hadObservers = hasObservers();

		observers.remove(observer);

		// Fires only on the change from some observers to none; removing an observer that was
		// never added leaves the count unchanged and fires nothing.
		if (!hasObservers() && hadObservers) {
			onLastObserverRemoved();
		}

	}

	@Override
	public int size() {
		return getItems().size();
	}
}
