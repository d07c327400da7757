package com.ralvotra.android.rest.model;

import java.io.Serializable;

/**
 * A column of an imported CSV file, offered in the optional group. grey marks the column taken
 * in the required group, which can't be picked here too. Serializable: the choice is passed on
 * as an extra.
 */
public class HeaderOptionalModel implements Serializable {

    private int id;
    private String name;
    private boolean selected;
    private boolean grey;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isGrey() {
        return grey;
    }

    public void setGrey(boolean grey) {
        this.grey = grey;
    }
}
