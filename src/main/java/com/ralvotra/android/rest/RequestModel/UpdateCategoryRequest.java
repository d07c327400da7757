/*
 * Carries a category's new name in the name field.
 */
package com.ralvotra.android.rest.RequestModel;

public class UpdateCategoryRequest {
    String name;
    public UpdateCategoryRequest(String categoryName){
        this.name = categoryName;
    }
}
