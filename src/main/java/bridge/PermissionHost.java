package bridge;

/**
 * A screen that asks for permissions through PermissionActivity's result handling
 * (ApplyPermissionActivity).
 */
public interface PermissionHost {
}
