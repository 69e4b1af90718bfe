/*
 * Item mapper whose id for an item is its Firestore document id; getId casts its argument to
 * DocumentSnapshot, so any other object type throws ClassCastException.
 */
package app.core;

import com.google.firebase.firestore.DocumentSnapshot;

public class DocumentIdParser extends ItemMapper implements Dependencies {
    public DocumentIdParser(ItemParser parser) {
        super(parser);
    }

    @Override
    public String getId(Object obj) {
        return getDocumentId((DocumentSnapshot) obj);
    }

    public String getDocumentId(DocumentSnapshot snapshot) {
        return snapshot.getId();
    }
}
