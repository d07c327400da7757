package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A grade term as loaded for editing: its title, year and categories with their weightage.
 */
public class EditTermResponse {

    @SerializedName("termTitle")
    @Expose
    private String termTitle;

    /**
     * Null when the term was saved without a year.
     */
    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("categories")
    @Expose
    private List<Category> categories;

    public String getTermTitle() {
        return termTitle;
    }

    public String getYear() {
        return year;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * One category of the term and the share (in percent) it has in the term grade.
     */
    public static class Category {

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("weightage")
        @Expose
        private int weightage;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getWeightage() {
            return weightage;
        }
    }
}
