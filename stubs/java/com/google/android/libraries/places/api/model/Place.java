/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places), whose served
 * version (6.x) no longer has the API the app calls, and whose servers are unreachable here.
 * Written from the app's calls; not the library's code.
 */
package com.google.android.libraries.places.api.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place as the autocomplete screen returns it: id, name, address, position and website, each
 * possibly null. It travels in intents as a Parcelable.
 */
public final class Place implements Parcelable {
    /** The place fields an autocomplete request asks for. */
    public enum Field {
        ID, NAME, LAT_LNG, ADDRESS, PHONE_NUMBER
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final Uri websiteUri;

    private Place(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        latLng = in.readInt() == 1 ? new LatLng(in.readDouble(), in.readDouble()) : null;
        String website = in.readString();
        websiteUri = website == null ? null : Uri.parse(website);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Uri getWebsiteUri() {
        return websiteUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(latLng == null ? 0 : 1);
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
        dest.writeString(websiteUri == null ? null : websiteUri.toString());
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
