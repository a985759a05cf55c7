// Stand-in for the data-binding runtime's DataBinderMapper (not served here); the app binds views without it.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
