package f.l;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the DianKe ad SDK, which is not served: its init. It succeeds when the set-up names a
 * server.
 */
public class d_2 {

    /** Turns the SDK's log on or off; the stand-in writes no log. */
    public static void a(boolean enable) {
    }

    /** Sets the SDK up; true when it succeeded. */
    public static boolean a(Context context, a_2 config) {
        return context != null && config != null && !TextUtils.isEmpty(config.getServerAddress());
    }
}
