/*
 * Application class that sets up app-wide services at startup and keeps the user's list of
 * control-center tiles. onCreate starts remote settings, loads action labels, records the instance
 * and PackageManager, applies the saved night mode and registers a network callback. The tile list
 * is stored as JSON of ActionEntry records under the preference key list_key_app_1. loadApps
 * parses that JSON into entries, restoring defaults when the key is missing or the list is too
 * short, and turns each entry into an ActionItem in apps. saveApps writes a list of ActionItem
 * back under the same key. loadApps uses the packageManager field, so onCreate must have run
 * first.
 */
package com.calrinia.notificationcenter.ios;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import actions.ActionLabels;

import ads.AdManager;

import app.controlcenter.prefs.AppConstants;
import app.controlcenter.prefs.BaseApplication;
import app.controlcenter.prefs.NetworkStateCallback;
import app.controlcenter.prefs.PreferenceUtils;

import androidx.core.content.res.ResourcesCompat;

import appinit.AppInitializer;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import items.ActionEntry;
import model.ActionItem;

import remoteconfig.ApplySettingsTask;
import remoteconfig.RemoteSettings;
import remoteconfig.SyncCoordinator;

import com.google.gson.reflect.TypeToken;

public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate, and only while it is still null, so the first Application instance is the
     * one kept.
     */
    public static MyApplication instance;

    /**
     * Assigned in onCreate and used by loadApps to look up installed apps and their labels.
     */
    public PackageManager packageManager;
    /**
     * Tiles rebuilt by loadApps from entries, in stored order; an entry whose action id is not
     * handled, or whose app cannot be found, is left out.
     */
    public final ArrayList<ActionItem> apps = new ArrayList<>();
    /**
     * Raw list of ActionEntry records as stored under list_key_app_1; replaced by loadApps or
     * refilled by resetDefaults.
     */
    public ArrayList entries = new ArrayList<>();

    @Override
    public final void onCreate() {
        super.onCreate();

        AppInitializer.initialize(this);

        long cacheTtlSeconds;
        RemoteSettings.Builder remoteBuilder;
        RemoteSettings remoteSettings;
        SyncCoordinator remoteSyncCoordinator;

        cacheTtlSeconds = AppConstants.CACHE_TTL_SECONDS;
        Log.e("TAG", "initRemoteConfig: " + cacheTtlSeconds);

        // The minimum fetch interval comes from AppConstants.CACHE_TTL_SECONDS; the settings task
        // is submitted to the coordinator's executor, then defaults are loaded and a fetch and
        // activate is started.
        remoteSyncCoordinator = SyncCoordinator.getInstance();

        remoteBuilder = new RemoteSettings.Builder();
        remoteBuilder.setMinimumFetchInterval(cacheTtlSeconds);

        remoteSettings = new RemoteSettings(remoteBuilder);

        ApplySettingsTask applySettingsTask = new ApplySettingsTask(remoteSyncCoordinator, remoteSettings);

        Tasks.call(remoteSyncCoordinator.executor, applySettingsTask);
        remoteSyncCoordinator.loadDefaults();
        remoteSyncCoordinator.fetchAndActivate();

        ActionLabels.init(this);

        if (instance == null) {
            instance = this;
        }

        packageManager = getPackageManager();

        boolean darkModeEnabled = PreferenceUtils.getInstance(this).getBoolean("night_mode", false);

        if (darkModeEnabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Writing back the value just read stores an explicit false on first launch, so later
        // reads find a saved value.
        PreferenceUtils.getInstance(this).putBoolean("night_mode", darkModeEnabled);

        AppInitializer.initialize(this);
        // The callback is built with this intent and is registered only when the connectivity
        // service is available.
        Intent serviceIntent = new Intent("ACTION_SERVICE_NETWORK");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(
                    new NetworkStateCallback(this, serviceIntent)
            );
        }
    }

    /**
     * Always reports false to BaseApplication.
     */
    @Override
    public final Boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public final void onReady() {}

    @Override
    public final void onConfigured() {}

    @Override
    public final String getAdjustToken() {
        return getString(R.string.adjust_token);
    }

    @Override
    public final void onPostInit() {}

    /**
     * Sends one Adjust event carrying the given revenue amount and currency code.
     */
    @Override
    public final void trackRevenue(double revenue, String currency) {
        String eventToken;
        AdManager adManager;
        AdjustEvent adjustEventRevenue;

        eventToken = "YOUR_ADJUST_EVENT_TOKEN";
        adManager = AdManager.getInstance();
        adjustEventRevenue = new AdjustEvent(eventToken);
        adjustEventRevenue.setRevenue(revenue, currency);
        Adjust.trackEvent(adjustEventRevenue);
    }

    @Override
    public final void onPreInit() {}

    /**
     * Replaces entries with six default tiles and saves them at once. Through loadApps these ids
     * map to flashlight (1010), calculator (1001), camera (1028), alarm (1999), battery saver
     * (1997) and dark mode (1993), with empty strings for the other two fields. apps is not
     * rebuilt here; loadApps does that after calling it.
     */
    public final void resetDefaults() {
        entries.clear();
        entries.add(new ActionEntry(1010, "", ""));
        entries.add(new ActionEntry(1001, "", ""));
        entries.add(new ActionEntry(1028, "", ""));
        entries.add(new ActionEntry(1999, "", ""));
        entries.add(new ActionEntry(1997, "", ""));
        entries.add(new ActionEntry(1993, "", ""));
        PreferenceUtils.getInstance(this).putString("list_key_app_1", new Gson().toJson(entries));
    }

    /**
     * Rebuilds apps from the stored tile list. Each entry is mapped by its action id: a built-in
     * id reuses the matching shared ActionLabels object, TYPE_APP resolves an installed app, and
     * any other id is skipped.
     */
    public final void loadApps() {
        this.apps.clear();
        AppListTypeToken typeToken = new AppListTypeToken();
        String entriesJson = PreferenceUtils.getInstance(this).getString("list_key_app_1", null);
        if (entriesJson == null) {
            resetDefaults();
        } else {
            // parses the stored list leniently; an empty document gives null
            Gson gsonInstance = new Gson();
            Type type = typeToken.getType();
            TypeToken<?> typeReference = TypeToken.get(type);
            StringReader stringReader = new StringReader(entriesJson);
            JsonReader jsonReader = new JsonReader(stringReader);
            boolean isEmpty = true;
            // Leniency is switched back off in finally on every path, before the trailing-data
            // check further down.
            jsonReader.setLenient(true);
            Object entries;
            try {
                // On empty input peek throws EOFException while isEmpty is still true, which is
                // how empty text is told apart from JSON that stops part way.
                jsonReader.peek();
                isEmpty = false;
                entries = gsonInstance.getAdapter(typeReference).read(jsonReader);
            } catch (EOFException e) {
                // An EOFException after the first token means the JSON ended early, so it is
                // reported as a syntax error.
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
                entries = null;
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                // Assertion errors from the adapter are rethrown with a labelled message, keeping
                // the original as the cause.
                String message = "AssertionError (GSON 2.10.1): " + e.getMessage();
                throw new AssertionError(message, e);
            } finally {
                jsonReader.setLenient(false);
            }
            if (entries != null) {
                try {
                    // Anything left after the list, for example a second value after the closing
                    // bracket, fails here as not fully consumed.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
            // The parsed list replaces entries. A list with fewer than 4 tiles is treated as
            // unusable and reset, so a saved list of 3 becomes the 6 defaults.
            this.entries = (ArrayList) entries;
            if (this.entries.size() < 4) {
                resetDefaults();
            }
        }
        this.apps.clear();
        Iterator it = this.entries.iterator();

        while (it.hasNext()) {

            ActionEntry item = (ActionEntry) it.next();

            int action = item.actionId;
            String className = item.className;
            String packageName = item.packageName;
            ActionItem result = null;

            if (action == 1010) {

                // Built-in ids reuse shared ActionLabels objects rather than new ones, so the
                // stored package name, and className further down, is written onto that shared
                // object on every load.
                result = ActionLabels.flashlight;

                result.packageName = packageName;
            }
            else if (action == 1028) {

                result = ActionLabels.camera;

                result.packageName = packageName;
            }
            else if (action == 1032) {

                result = ActionLabels.screenRecording;

                result.packageName = packageName;
            }
            else if (action == 1999) {

                result = ActionLabels.alarm;

                result.packageName = packageName;
            }
            else if (action == 1998) {

                result = ActionLabels.soundRecorder;

                result.packageName = packageName;
            }
            else if (action == 1997) {

                result = ActionLabels.batterySaver;

                result.packageName = packageName;
            }
            else if (action == 1994) {

                result = ActionLabels.note;

                result.packageName = packageName;
            }
            else if (action == 1993) {

                result = ActionLabels.darkMode;

                result.packageName = packageName;
            }
            else if (action == ActionItem.TYPE_APP) {

                // an installed app, given by its package and activity class
                if (packageName != null && !packageName.equals("")) {

                    PackageItemInfo appInfo = null;

                    try {
                        // A package that is no longer installed only logs the exception and leaves
                        // appInfo null, so its entry is dropped.
                        appInfo = packageManager.getApplicationInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (appInfo != null) {

                        String text = appInfo.loadLabel(packageManager).toString();
                        // This local variable shadows the packageManager field inside this block.
                        PackageManager packageManager = getPackageManager();
                        Intent i = new Intent();
                        i.setComponent(new ComponentName(packageName, className));
                        // Icon order: the stored activity's icon if that activity resolves, else
                        // the app icon, else the launcher foreground drawable.
                        ResolveInfo resolveInfo = packageManager.resolveActivity(i, 0);
                        Drawable drawable;

                        if (resolveInfo != null) {

                            drawable = resolveInfo.loadIcon(packageManager);
                        }
                        else {
                            try {
                                drawable = packageManager.getApplicationIcon(packageName);
                            } catch (PackageManager.NameNotFoundException e) {
                                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_launcher_foreground, null);
                            }
                        }

                        result = new ActionItem(text, drawable, packageName);
                    }
                }
            }
            else if (action == 1000) {

                result = ActionLabels.clock;

                result.packageName = packageName;
            }
            else if (action == 1001) {

                result = ActionLabels.calculator;

                result.packageName = packageName;
            }

            // className is copied onto every kept tile, built-in ones included.
            if (result != null) {

                result.className = className;

                this.apps.add(result);
            }
        }

    }

    /**
     * Serialises the given tiles as ActionEntry records (action id, package, class) under the key
     * loadApps reads. apps and entries are not changed, so the new order shows only after the next
     * loadApps.
     */
    public final void saveApps(ArrayList<ActionItem> entries) {
        ArrayList list = new ArrayList();
        for (ActionItem app : entries) {
            list.add(new ActionEntry(app.actionId, app.packageName, app.className));
        }
        PreferenceUtils.getInstance(this).putString("list_key_app_1", new Gson().toJson(list));
    }

    /** The loaded tiles (the same list as apps), as the customize and chooser screens read it. */
    public final ArrayList<ActionItem> getActionListFavor() {
        return apps;
    }
}
