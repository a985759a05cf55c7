package models;

import android.graphics.drawable.Drawable;

/**
 * An installed app (launcher activity or media-button receiver) as the choosers list it.
 */
public class AppItem {
    public String name;
    public Drawable icon;
    public String packageName;
    public String className;

    public String getLabel() {
        return name;
    }

    public void setLabel(String label) {
        name = label;
    }

    public String getActivityName() {
        return className;
    }

    public void setActivityName(String activityName) {
        className = activityName;
    }
}
