/*
 * Routes the storage-read permission check for IntentReceiveActivity to one of three paths: read
 * at once when the permission is held, show a rationale whose request object asks again or reports
 * denial, or ask the system directly. The system's answer comes back through
 * onRequestPermissionsResult under the same request code.
 */
package garlatix.line;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Runtime permission handling for IntentReceiveActivity: calls readIntent when the permission
// is granted, otherwise the rationale, denied or never-ask-again handlers.
final class IntentReceiveActivityPermissionsDispatcher {

    /**
     * The code that onRequestPermissionsResult expects back from the system's permission request;
     * other codes are ignored.
     */
    private static final int REQUEST_READINTENT = 0;

    private static final String[] PERMISSION_READINTENT = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

    private IntentReceiveActivityPermissionsDispatcher() {}

    static void readIntentWithCheck(IntentReceiveActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READINTENT)) {
            target.readIntent();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READINTENT)) {
            target.showRationaleForStorage(new ReadIntentPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READINTENT, REQUEST_READINTENT);
        }
    }

    static void onRequestPermissionsResult(IntentReceiveActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READINTENT:
                // Below a target SDK of M the grant array is not used; the current permission
                // state is checked instead, and if the permission is missing it is reported as
                // denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READINTENT)) {
                    target.showDeniedForStorage();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readIntent();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READINTENT)) {
                    target.showNeverAskForStorage();
                } else {
                    target.showDeniedForStorage();
                }
                break;
            default:
                break;
        }
    }

    private static final class ReadIntentPermissionRequest implements PermissionRequest {

        /**
         * A weak reference, so a pending rationale dialog does not keep a destroyed activity
         * alive; proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<IntentReceiveActivity> weakTarget;

        private ReadIntentPermissionRequest(IntentReceiveActivity target) {
            this.weakTarget = new WeakReference<IntentReceiveActivity>(target);
        }

        @Override
        public void proceed() {
            IntentReceiveActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_READINTENT, REQUEST_READINTENT);
        }

        @Override
        public void cancel() {
            IntentReceiveActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForStorage();
        }
    }
}
