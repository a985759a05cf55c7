/*
 * Joins the view-model factory entry point and GeneratedComponent into one abstract base with no
 * members of its own.
 */
package app.controlcenter.prefs;

import generated.GeneratedComponent;
import lifecycle.ViewModelFactory;

public abstract class ViewModelComponentBase implements ViewModelFactory.EntryPoint, GeneratedComponent {}
