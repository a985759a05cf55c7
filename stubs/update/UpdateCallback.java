// Stand-in for the in-app update helper's result callback.
package update;

public interface UpdateCallback {

    void onUpdateAccepted();

    void onUpdateDeclined();
}
