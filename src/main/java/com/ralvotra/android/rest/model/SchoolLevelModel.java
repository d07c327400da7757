package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A school level or teaching language offered for picking. Levels are built from resources;
 * languages are read from languages.json, which also gives each language its own-language name.
 * Serializable: the picked lists travel between screens as extras.
 */
public class SchoolLevelModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("nativeName")
    @Expose
    private String nativeName;

    private boolean selected;

    /**
     * A level has no name of its own language, so nativeName repeats name.
     */
    public SchoolLevelModel(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.nativeName = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
