package app.core;

import androidx.databinding.BaseObservable;

/** The article model the my-news reading row observes (FirestoreBinding.setArticle). */
public class ObservableModel extends BaseObservable {
}
