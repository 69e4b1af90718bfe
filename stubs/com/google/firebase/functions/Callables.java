/*
 * Stand-in for the app's Cloud Functions (see FirebaseFunctions.java): the forum and newsletter
 * callables, run for the signed-in user on the in-memory Firestore stand-in. Requests come as the
 * app sends them, a JSON string or a map.
 */
package com.google.firebase.functions;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Callables {

    private Callables() {
    }

    static Object run(String name, Object data, FirebaseUser user) throws FirebaseFunctionsException {
        Map<String, Object> request = data instanceof String
                ? new Gson().<Map<String, Object>>fromJson((String) data, Map.class) : (Map<String, Object>) data;
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        switch (name) {
            case "postForumComment":
                return postComment(store, (String) request.get("documentPath"), (Map<String, Object>) request.get("comment"), user);
            case "upVoteForumComment":
            case "downVoteForumComment": {
                DocumentReference comment = store.document((String) request.get("documentPath"));
                Map<String, Object> fields = existing(comment);
                List<Object> upVotes = new ArrayList<>((List<Object>) fields.getOrDefault("upVotes", new ArrayList<>()));
                upVotes.remove(user.getUid());
                if (name.startsWith("up")) {
                    upVotes.add(user.getUid());
                }
                fields.put("upVotes", upVotes);
                comment.set(fields);
                return (long) upVotes.size();
            }
            case "deleteForumComment": {
                DocumentReference comment = store.document((String) request.get("documentPath"));
                Map<String, Object> author = (Map<String, Object>) existing(comment).get("user");
                if (author == null || !user.getUid().equals(author.get("uid"))) {
                    throw new FirebaseFunctionsException("Only its author may delete a comment.", FirebaseFunctionsException.Code.PERMISSION_DENIED);
                }
                comment.delete();
                countReply(comment.getParent().getPath(), -1);
                return true;
            }
            case "reportForumComment": {
                existing(store.document((String) request.get("documentPath")));
                Map<String, Object> report = new HashMap<>(request);
                report.put("uid", user.getUid());
                report.put("createdAt", System.currentTimeMillis());
                store.collection("reports").document().set(report);
                return true;
            }
            case "activateForumUser": {
                Map<String, Object> forumUser = new HashMap<>(request);
                forumUser.put("uid", user.getUid());
                store.document("users/" + user.getUid()).set(forumUser);
                return true;
            }
            case "deactivateForumUser":
                if (request.get("uid") != null && !user.getUid().equals(request.get("uid"))) {
                    throw new FirebaseFunctionsException("Only the user may leave the forum.", FirebaseFunctionsException.Code.PERMISSION_DENIED);
                }
                store.document("users/" + user.getUid()).delete();
                return true;
            case "newsLetterOptIn": {
                String email = (String) request.get("emailAddress");
                if (email == null || !email.contains("@")) {
                    throw new FirebaseFunctionsException("An email address is needed.", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
                }
                Map<String, Object> entry = new HashMap<>(request);
                entry.put("uid", user.getUid());
                store.document("newsletter/" + email).set(entry);
                return true;
            }
            default:
                throw new FirebaseFunctionsException("No function " + name + ".", FirebaseFunctionsException.Code.NOT_FOUND);
        }
    }

    /** The comment becomes a document of the collection, by the signed-in user; its parent counts it. */
    private static String postComment(FirebaseFirestore store, String collectionPath, Map<String, Object> comment, FirebaseUser user)
            throws FirebaseFunctionsException {
        Object text = comment == null ? null : comment.get("text");
        if (!(text instanceof String) || ((String) text).trim().isEmpty()) {
            throw new FirebaseFunctionsException("A comment needs text.", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
        }
        long now = System.currentTimeMillis();
        Map<String, Object> author = new HashMap<>();
        author.put("uid", user.getUid());
        author.put("displayName", user.getDisplayName());
        author.put("photoUrl", user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        Map<String, Object> fields = new HashMap<>();
        fields.put("text", text);
        fields.put("user", author);
        fields.put("createdAt", now);
        fields.put("lastModified", now);
        fields.put("upVotes", new ArrayList<>());
        fields.put("commentCount", 0L);
        DocumentReference document = store.collection(collectionPath).document();
        document.set(fields);
        countReply(collectionPath, 1);
        return document.getPath();
    }

    /** A reply changes the reply count of the comment whose collection it is in. */
    private static void countReply(String collectionPath, int change) {
        int slash = collectionPath.lastIndexOf('/');
        if (slash < 0) {
            return;
        }
        DocumentReference parent = FirebaseFirestore.getInstance().document(collectionPath.substring(0, slash));
        DocumentSnapshot snapshot = parent.get().getResult();
        if (snapshot.exists()) {
            Map<String, Object> fields = new HashMap<>(snapshot.getData());
            Object count = fields.get("commentCount");
            fields.put("commentCount", Math.max(0L, (count instanceof Number ? ((Number) count).longValue() : 0L) + change));
            parent.set(fields);
        }
    }

    private static Map<String, Object> existing(DocumentReference document) throws FirebaseFunctionsException {
        DocumentSnapshot snapshot = document.get().getResult();
        if (!snapshot.exists()) {
            throw new FirebaseFunctionsException("No comment " + document.getPath() + ".", FirebaseFunctionsException.Code.NOT_FOUND);
        }
        return new HashMap<>(snapshot.getData());
    }
}
