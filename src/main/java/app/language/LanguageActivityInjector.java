package app.language;

import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity;

/**
 * Fills the @Inject fields of LanguageActivity.
 */
public interface LanguageActivityInjector {

    void injectLanguageActivity(LanguageActivity target);
}
