/*
 * Gson type token for reading a stored JSON array as an ArrayList of ActionEntry records.
 */
package com.calrinia.notificationcenter.ios;

import java.util.ArrayList;

import items.ActionEntry;

import com.google.gson.reflect.TypeToken;

public final class AppListTypeToken extends TypeToken<ArrayList<ActionEntry>> {
}
