package app.controlcenter.ui;

/**
 * The window that hosts the panel's pages (ControlCenterView2); the pages hold it under this type.
 */
public interface ControlCenterHost {
}
