/*
 * Empty class with no fields or methods; any use rests on its type alone.
 */
package com.ralvotra.android.eventbus;

public class LogoutEvent {
}
