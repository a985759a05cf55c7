/*
 * Joins FilterServiceInjector and GeneratedComponent into the abstract base of ServiceInjector.
 */
package app.controlcenter.prefs;

import app.overlay.FilterServiceInjector;
import generated.GeneratedComponent;

public abstract class ServiceBaseInjector implements FilterServiceInjector, GeneratedComponent {}
