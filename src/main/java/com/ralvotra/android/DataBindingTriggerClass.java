/*
 * An empty public class with no fields or methods.
 */
package com.ralvotra.android;

public class DataBindingTriggerClass {  }
