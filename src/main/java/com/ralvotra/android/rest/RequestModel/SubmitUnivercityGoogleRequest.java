/*
 * Carries a school picked from a map to the server as a flat set of fields. The constructor only
 * stores its sixteen arguments in field order, with no checks, so a null argument stays null in
 * the body.
 */
package com.ralvotra.android.rest.RequestModel;

/**
 * Body for adding a school picked from a map place: the place's address data and coordinates (as
 * decimal strings) plus the levels, languages and gender chosen on screen.
 */
public class SubmitUnivercityGoogleRequest {
    String name;
    String source;
    String abbreviation;
    String country;
    String state;
    String city;
    String website;
    String phone;
    String postalCode;
    String address;
    /**
     * Unlike the hand-typed school body, there is no cityId; the place is given by these two
     * coordinates instead.
     */
    String latitude;
    String longitude;
    String otherName;
    Integer[] languageIds;
    Integer[] levelIds;
    String gender;

    /**
     * Many String parameters sit side by side, so two swapped arguments still compile; match each
     * one to its field by position.
     */
    public SubmitUnivercityGoogleRequest(String name, String source, String abbreviation, String country,
                                         String state, String city, String website, String phone,
                                         String postalCode, String address, String latitude, String longitude,
                                         String otherName, Integer[] languageIds, Integer[] levelIds, String gender) {
        this.name = name;
        this.source = source;
        this.abbreviation = abbreviation;
        this.country = country;
        this.state = state;
        this.city = city;
        this.website = website;
        this.phone = phone;
        this.postalCode = postalCode;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.otherName = otherName;
        // The arrays are stored by reference, so changes the caller makes before the request is
        // sent show up in the body.
        this.languageIds = languageIds;
        this.levelIds = levelIds;
        this.gender = gender;
    }
}
