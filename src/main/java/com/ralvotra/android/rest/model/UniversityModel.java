package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A school: its name, place, country, level and flags. A model made with notFound set is not a
 * school but the "can't find your school?" row at the end of a search list. Serializable as part
 * of the profile.
 */
public class UniversityModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Null when the school has no known city; then no address is shown.
     */
    @SerializedName("city")
    @Expose
    private City city;

    @SerializedName("countryId")
    @Expose
    private int countryId;

    @SerializedName("universityLevelId")
    @Expose
    private int universityLevelId;

    @SerializedName("isPrime")
    @Expose
    private boolean isPrime;

    @SerializedName("verified")
    @Expose
    private boolean verified;

    /**
     * Set only on the list's footer row, never by the server.
     */
    private boolean notFound;

    public UniversityModel(boolean notFound) {
        this.notFound = notFound;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public City getCity() {
        return city;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getUniversityLevelId() {
        return universityLevelId;
    }

    public boolean isPrime() {
        return isPrime;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isNotFound() {
        return notFound;
    }

    /**
     * The city of a school, with its state.
     */
    public static class City implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("state")
        @Expose
        private State state;

        public String getName() {
            return name;
        }

        public State getState() {
            return state;
        }
    }

    /**
     * A state (or region), with its country.
     */
    public static class State implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("country")
        @Expose
        private Country country;

        public String getName() {
            return name;
        }

        public Country getCountry() {
            return country;
        }
    }

    /**
     * A country.
     */
    public static class Country implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
