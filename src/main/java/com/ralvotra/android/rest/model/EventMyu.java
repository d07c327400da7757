/*
 * Declares an empty public class with no fields, no methods and only the implicit constructor.
 */
package com.ralvotra.android.rest.model;

public class EventMyu {
}
