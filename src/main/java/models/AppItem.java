package models;

import android.graphics.drawable.Drawable;

/**
 * An installed app (launcher activity or media-button receiver) as the choosers list it.
 */
public class AppItem {
    public String name;
    public Drawable icon;
    public String packageName;
    public String activityName;

    public String getLabel() {
        return name;
    }

    public void setLabel(String label) {
        name = label;
    }

    public String getClassName() {
        return activityName;
    }

    public void setClassName(String className) {
        activityName = className;
    }
}
