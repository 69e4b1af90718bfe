/*
 * Keeps a local list of Firestore query results in step with snapshot changes and reports each
 * insertion, move, change and removal with its indices. The snapshot listener is attached on the
 * first observer and removed on the last. Each snapshot's document changes are applied in order,
 * followed by one data-changed notice, while an error skips both.
 */
package app.core;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class QueryChangeListener extends DependencyBase implements EventListener {
  private final List documents = new ArrayList();
  
  private final MetadataChanges metadataChanges;
  
  private Query query;
  
  private ListenerRegistration registration;
  
  public QueryChangeListener(Query query, MetadataChanges metadataChanges, Dependencies dependencies) {
    super(dependencies);
    this.query = query;
    this.metadataChanges = metadataChanges;
  }
  
  private void onDocumentAdded(DocumentChange change) {
    QueryDocumentSnapshot document = change.getDocument();
    // Inserting at the new index keeps the list in query order; an old index of -1 marks an add.
    this.documents.add(change.getNewIndex(), document);
    notifyItemChange(ChangeEventType.ADDED, document, change.getNewIndex(), -1);
  }
  
  private void onDocumentModified(DocumentChange change) {
    QueryDocumentSnapshot document = change.getDocument();
    // Equal indices mean an in-place update. Otherwise the entry is removed at its old index
    // before being inserted at the new one: moving from 1 to 3 removes index 1, then inserts at 3
    // of the shortened list. A MOVED notice and then a CHANGED notice follow.
    if (change.getOldIndex() == change.getNewIndex()) {
      this.documents.set(change.getNewIndex(), document);
      notifyItemChange(ChangeEventType.CHANGED, document, change.getNewIndex(), change.getNewIndex());
    } else {
      this.documents.remove(change.getOldIndex());
      this.documents.add(change.getNewIndex(), document);
      notifyItemChange(ChangeEventType.MOVED, document, change.getNewIndex(), change.getOldIndex());
      notifyItemChange(ChangeEventType.CHANGED, document, change.getNewIndex(), change.getNewIndex());
    } 
  }
  
  private void onDocumentRemoved(DocumentChange change) {
    this.documents.remove(change.getOldIndex());
    QueryDocumentSnapshot document = change.getDocument();
    // A new index of -1 marks a removal.
    notifyItemChange(ChangeEventType.REMOVED, document, -1, change.getOldIndex());
  }
  
  @Override
  protected List getItems() {
    return this.documents;
  }
  
  @Override
  protected void onFirstObserverAdded() {
    super.onFirstObserverAdded();
    // Listens with the same metadata setting that later reads the document changes, so both agree
    // on which changes count.
    this.registration = this.query.addSnapshotListener(this.metadataChanges, this);
  }
  
  @Override
  protected void onLastObserverRemoved() {
    super.onLastObserverRemoved();
    // Relies on onFirstObserverAdded having set the registration first.
    this.registration.remove();
    this.registration = null;
  }
  
  @Override
  public void onEvent(Object value, FirebaseFirestoreException error) {
    onSnapshot((QuerySnapshot)value, error);
  }
  
  public void onSnapshot(QuerySnapshot snapshot, FirebaseFirestoreException error) {
    if (error != null) {
      // On error the change list is not read and no data-changed notice is sent.
      notifyItemRemoved(error);
      return;
    } 
    for (DocumentChange documentChange : snapshot.getDocumentChanges(this.metadataChanges)) {
      // Change types other than the three handled are skipped; ADDED breaks out of the switch to
      // the call below.
      switch (documentChange.getType()) {
        default:
          continue;
        case REMOVED:
          onDocumentRemoved(documentChange);
          continue;
        case MODIFIED:
          onDocumentModified(documentChange);
          continue;
        case ADDED:
          break;
      } 
      onDocumentAdded(documentChange);
    } 
    notifyDataChanged();
  }
}
