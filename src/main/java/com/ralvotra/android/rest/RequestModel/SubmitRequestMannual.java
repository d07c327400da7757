package com.ralvotra.android.rest.RequestModel;

/**
 * Body for adding a school typed in by hand. Country, state and city are the typed names; cityId
 * is set only when the city was picked from the list.
 */
public class SubmitRequestMannual {
    String name;
    String source;
    String abbreviation;
    String cityId;
    String website;
    String phone;
    String postalCode;
    String address;
    String otherName;
    String country;
    String state;
    String city;
    Integer[] languageIds;
    Integer[] levelIds;
    String gender;

    public SubmitRequestMannual(String name, String source, String abbreviation, String cityId, String website,
                                String phone, String postalCode, String address, String otherName,
                                String country, String state, String city,
                                Integer[] languageIds, Integer[] levelIds, String gender) {
        this.name = name;
        this.source = source;
        this.abbreviation = abbreviation;
        this.cityId = cityId;
        this.website = website;
        this.phone = phone;
        this.postalCode = postalCode;
        this.address = address;
        this.otherName = otherName;
        this.country = country;
        this.state = state;
        this.city = city;
        this.languageIds = languageIds;
        this.levelIds = levelIds;
        this.gender = gender;
    }
}
