/*
 * Location record whose fields Gson fills by the serialized names, and which travels between
 * components as a Parcelable. toAddress converts it into an android.location.Address for code that
 * works with addresses.
 */
package com.belmerix.launcher3.location;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import app.core.BundleBuilder;

public class LocationResult implements Parcelable {
    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel in) {
            return new LocationResult(in);
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };

    @Expose
    @SerializedName("area1Code")
    public String area1Code;

    @Expose
    @SerializedName("area1Name")
    public String area1Name;

    @Expose
    @SerializedName("asciiName")
    public String asciiName;

    @Expose
    @SerializedName("countryCode")
    public String countryCode;

    @Expose
    @SerializedName("countryName")
    public String countryName;

    /**
     * id and popSize have no Address setter, so toAddress carries them in the Address extras.
     */
    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("popSize")
    public long popSize;

    @Expose
    @SerializedName("postCode")
    public String postCode;

    @Expose
    @SerializedName("timeZone")
    public String timeZone;

    @Override
    public int describeContents() {
        return 0;
    }

    public LocationResult() {
    }

    public Address toAddress() {
        // The Address uses the current default locale, not one derived from countryCode.
        Address address = new Address(Locale.getDefault());
        address.setLatitude(this.latitude);
        address.setLongitude(this.longitude);
        address.setPostalCode(this.postCode);
        address.setCountryCode(this.countryCode);
        address.setCountryName(this.countryName);
        // name becomes the locality and area1Name becomes the admin area; asciiName and area1Code
        // are not copied into the Address.
        address.setLocality(this.name);
        address.setAdminArea(this.area1Name);
        // The extras keys are id, popSize and timezone (lowercase z, unlike the timeZone field),
        // so readers must use that exact key.
        address.setExtras(new BundleBuilder().putLong("id", this.id).putLong("popSize", this.popSize).putString("timezone", this.timeZone).build());
        return address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back exactly. A
        // new field must be added at the same position in both places, or every later value is
        // read from the wrong offset.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.asciiName);
        dest.writeString(this.area1Code);
        dest.writeString(this.area1Name);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.postCode);
        dest.writeLong(this.popSize);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.timeZone);
    }

    /**
     * Reads in the same sequence writeToParcel wrote: id, then seven strings from name through
     * postCode, then popSize, latitude, longitude and finally timeZone.
     */
    protected LocationResult(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.asciiName = in.readString();
        this.area1Code = in.readString();
        this.area1Name = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.postCode = in.readString();
        this.popSize = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.timeZone = in.readString();
    }
}
