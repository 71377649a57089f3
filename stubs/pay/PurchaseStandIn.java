package pay;

import android.app.Activity;

/**
 * Stand-in for the VIP purchase service, which is not rebuilt here. It answers "unpaid"; only a
 * test's own call of setPaidForTest changes that.
 */
public class PurchaseStandIn {

    public interface PayCallback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, String product, PayCallback callback) {
        activity.runOnUiThread(() -> callback.onResult(paid));
    }
}
