/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvotra.android.rest.model;

public class CategoryModel {
}
