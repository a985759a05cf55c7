/*
 * Supplies a view-model component with no dependencies; initialize() sets nothing up.
 */
package app.controlcenter.prefs;

public final class DefaultViewModelComponent extends ViewModelComponentBase {

  public DefaultViewModelComponent(
      ) {

  }
  @Override
  public void initialize() {
    // Do nothing.
  }
}
