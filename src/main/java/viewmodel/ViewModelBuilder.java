package viewmodel;

import app.controlcenter.prefs.ActivityRetainedComponent;
import app.controlcenter.prefs.AppComponent;

/**
 * Builder of a screen's view-model component; the app declares no view models.
 */
public final class ViewModelBuilder {

    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;

    public ViewModelBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }
}
