package com.ralvotra.android.rest.RequestModel;

public class CreateCategoryRequest {

    String name;

    /**
     * Set once from the constructor; there is no getter or setter.
     */
    public CreateCategoryRequest(String categoryName) {
        name = categoryName;
    }
}
