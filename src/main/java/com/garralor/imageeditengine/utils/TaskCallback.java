package com.garralor.imageeditengine.utils;

/**
 * Receives the result of a background task on the main thread.
 */
public interface TaskCallback<T> {
    void onTaskDone(T output);
}
