package app.intro;

import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity;

/**
 * Fills the @Inject fields of IntroActivity.
 */
public interface IntroActivityInjector {

    void injectIntroActivity(IntroActivity target);
}
