package com.garvolor.casts.mediaplayer.library;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.core.PodcastSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A catalog of media items that loads in the background. State: 1 created, 2 preparing,
 * 3 loaded, 4 failed; listeners given to whenReady run once the state is 3 or 4.
 */
public abstract class AbstractMediaSource implements PodcastSource {

    private int state = 1;
    private final List<Function1<Boolean, Unit>> onReadyListeners = new ArrayList<>();

    public int getState() {
        return state;
    }

    public void setState(int value) {
        if (value == 3 || value == 4) {
            List<Function1<Boolean, Unit>> listeners;
            synchronized (onReadyListeners) {
                state = value;
                listeners = new ArrayList<>(onReadyListeners);
                onReadyListeners.clear();
            }
            for (Function1<Boolean, Unit> listener : listeners) {
                listener.invoke(value == 3);
            }
        } else {
            state = value;
        }
    }

    /**
     * Runs the action now when loading has finished (true if it succeeded), else once it does.
     * Returns whether the action ran now.
     */
    public boolean whenReady(Function1<Boolean, Unit> performAction) {
        synchronized (onReadyListeners) {
            if (state == 1 || state == 2) {
                onReadyListeners.add(performAction);
                return false;
            }
        }
        performAction.invoke(state != 4);
        return true;
    }

    public abstract List<MediaMetadataCompat> getCatalog();

    public abstract void setCatalog(List<MediaMetadataCompat> list);

    /**
     * The catalog's items whose title, artist, album or genre holds the query, ignoring case.
     */
    public List<MediaMetadataCompat> search(String query, Bundle extras) {
        String needle = query.toLowerCase(Locale.ROOT);
        String[] keys = {MediaMetadataCompat.METADATA_KEY_TITLE, MediaMetadataCompat.METADATA_KEY_ARTIST,
                MediaMetadataCompat.METADATA_KEY_ALBUM, MediaMetadataCompat.METADATA_KEY_GENRE};
        List<MediaMetadataCompat> found = new ArrayList<>();
        for (MediaMetadataCompat item : getCatalog()) {
            for (String key : keys) {
                String value = item.getString(key);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public Iterator<MediaMetadataCompat> iterator() {
        return getCatalog().iterator();
    }
}
