// Stand-in for PermissionsDispatcher's runtime (the served versions lack getTargetSdkVersion,
// which the generated dispatcher calls): a pending request that a rationale dialog goes on with
// or cancels.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
