package com.ralvotra.android.rest.model;

/**
 * Header row of a board category in the mixed board lists; also the server's answer when a
 * category is created or renamed.
 */
public class CategoryHeaderModel {

    private long categoryId;
    private String categoryName;
    private boolean archive;

    public CategoryHeaderModel(long categoryId, String categoryName, boolean archive) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.archive = archive;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isArchive() {
        return archive;
    }
}
