// Stand-in for a library call whose library is unknown (not served here): l(context) is called from
// attachBaseContext and onCreate and has nothing to do on this host.
package n0;

import android.content.Context;

public class a_2 {
    public static void l(Context context) {
    }
}
