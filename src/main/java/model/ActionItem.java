package model;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * One tile of the panel: a built-in action (its id) or an installed app (id 2000 with the app's
 * package and activity class). The panel reads the id as actionType, the tile list stores it as
 * actionId and the customize screen calls it type; all three are the same value, set through
 * setType or the constructors. The label is name (label to the customize screen).
 */
public class ActionItem {

    /** Id of a tile bound to an installed app. */
    public static final int TYPE_APP = 2000;

    public int actionId;
    public int actionType;
    public String name;
    public Drawable icon;
    public String packageName;
    public String className;

    public ActionItem() {
    }

    public ActionItem(int actionId, String name, Drawable icon) {
        setType(actionId);
        this.name = name;
        this.icon = icon;
    }

    /** A tile bound to the installed app of the given package. */
    public ActionItem(String name, Drawable icon, String packageName) {
        this(TYPE_APP, name, icon);
        this.packageName = packageName;
    }

    public int getType() {
        return actionId;
    }

    /** The id, as the customize screen's add button names it. */
    public int getId() {
        return actionId;
    }

    public void setType(int type) {
        actionId = type;
        actionType = type;
    }

    public String getLabel() {
        return name;
    }

    public void setLabel(String label) {
        name = label;
    }

    /** Same id, and for app tiles the same app (package and activity). */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionItem)) {
            return false;
        }
        ActionItem item = (ActionItem) other;
        if (actionId != item.actionId) {
            return false;
        }
        return actionId != TYPE_APP
                || (Objects.equals(packageName, item.packageName)
                && Objects.equals(className, item.className));
    }

    @Override
    public int hashCode() {
        return actionId == TYPE_APP ? Objects.hash(actionId, packageName, className) : actionId;
    }
}
