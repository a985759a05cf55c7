package ads;

/**
 * The global ad flags under another name; the fields live in config.AdState.
 */
public class AdState extends config.AdState {
}
