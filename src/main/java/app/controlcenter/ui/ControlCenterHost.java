package app.controlcenter.ui;

/**
 * The window that hosts the panel's pages (ControlCenterView); the pages hold it under this type.
 */
public interface ControlCenterHost {
}
