package com.ralvotra.android.view.activity;

/**
 * One data row read from an imported CSV file, kept by CSVHeaderSelectActivity beside the file's
 * header names.
 */
public class WeatherSample {
}
