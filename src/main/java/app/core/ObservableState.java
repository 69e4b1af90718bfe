package app.core;

/** The UI state the my-news reading row takes (FirestoreBinding.setUiState). */
public class ObservableState {
}
