/*
 * Wrapper for a list of Game objects read from JSON under the key GameData and passed between
 * components as a Parcelable. Gson deserializes it through TYPE, and the parcel form writes a
 * presence byte ahead of the list so that a null list survives the round trip.
 */
package com.belmerix.launcher3.games.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.belmerix.launcher3.games.Game;
import com.belmerix.launcher3.util.GsonSerializable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Keep
public class GamesModelResponse implements Parcelable, GsonSerializable {
    public static final Creator<GamesModelResponse> CREATOR = new Creator<GamesModelResponse>() {
        @Override
        public GamesModelResponse createFromParcel(Parcel in) {
            return new GamesModelResponse(in);
        }

        @Override
        public GamesModelResponse[] newArray(int size) {
            return new GamesModelResponse[size];
        }
    };

    @Expose
    @SerializedName("GameData")
    public List<Game> games;
    public static final Type TYPE = new TypeToken<GamesModelResponse>() {
    }.getType();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag byte 0 marks a null list, and nothing else is written after it.
        if (this.games == null) {
            dest.writeByte((byte) 0);
            return;
        }
        dest.writeByte((byte) 1);
        dest.writeList(this.games);
    }

    public GamesModelResponse() {
    }

    public GamesModelResponse(Parcel in) {
        // Any flag other than 1 leaves games null. The list is read into a new ArrayList using
        // Game's class loader so the parcel can rebuild its Game entries.
        if (in.readByte() == (byte) 1) {
            this.games = new ArrayList();
            in.readList(this.games, Game.class.getClassLoader());
            return;
        }
        this.games = null;
    }
}
