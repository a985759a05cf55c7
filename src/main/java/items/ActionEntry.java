package items;

/**
 * One stored tile of the tile list: its id, and for an app tile the app's package and activity
 * class. Stored as JSON under "list_key_app_1"; the field names are the JSON keys.
 */
public class ActionEntry {

    public int actionId;
    public String packageName;
    public String className;

    public ActionEntry(int actionId, String packageName, String className) {
        this.actionId = actionId;
        this.packageName = packageName;
        this.className = className;
    }
}
