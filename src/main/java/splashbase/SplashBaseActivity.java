package splashbase;

/**
 * Base of the splash screen: the screen base, whose network hooks start the splash flow.
 */
public class SplashBaseActivity extends base.BaseActivity {
}
