package utils;

/**
 * The older screens' name for PermissionChecker.
 */
public final class PermissionUtils extends PermissionChecker {
}
