package app.overlay;

import com.calrinia.notificationcenter.ios.service.FilterService;

/**
 * Fills the @Inject fields of FilterService.
 */
public interface FilterServiceInjector {

    void injectFilterService(FilterService target);
}
