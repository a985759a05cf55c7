package lifecycle;

import java.util.Set;

import viewmodel.ViewModelBuilder;

/**
 * What a screen's view-model factory needs: the keys of the view models the graph provides and the
 * builder of their component.
 */
public final class ViewModelFactories {

    private ViewModelFactories() {
    }

    public interface ActivityEntryPoint {
        FactoryParams getFactoryParams();
    }

    public static final class FactoryParams {

        public final Set<?> viewModelKeys;
        public final ViewModelBuilder viewModelBuilder;

        public FactoryParams(Set<?> viewModelKeys, ViewModelBuilder viewModelBuilder) {
            this.viewModelKeys = viewModelKeys;
            this.viewModelBuilder = viewModelBuilder;
        }
    }
}
