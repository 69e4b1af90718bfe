/*
 * Stand-in for Cloud Firestore's DocumentSnapshot (see FirebaseFirestore.java): the fields of one
 * document at the time it was read.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;

    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields, or null for a document that does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : CustomClassMapper.copy(data);
    }

    public boolean contains(String field) {
        // A field stored as null counts as absent here; Firestore's contains returns true for it.
        return get(field) != null;
    }

    /** A field by name; dots reach into nested maps. */
    public Object get(String field) {
        // A name such as "" or "a..b" is looked up as given here; Firestore throws
        // IllegalArgumentException for such a field path.
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.doubleValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Date getDate(String field) {
        Timestamp value = (Timestamp) get(field);
        return value == null ? null : value.toDate();
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convertToCustomClass(data, valueType);
    }
}
