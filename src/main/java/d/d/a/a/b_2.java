package d.d.a.a;

import android.content.res.Resources;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;

/**
 * The app's switches, read once from the settings in res (values/settings_common.xml).
 */
public class b_2 {
    private static b_2 instance;
    public final Switches c;

    private b_2(Resources resources) {
        c = new Switches();
        c.c = resources.getBoolean(R.bool.switch_certify_by_photo);
        c.d = resources.getBoolean(R.bool.switch_new_user_set_pwd);
    }

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2(BaseApp.getInstance().getResources());
        }
        return instance;
    }

    public static class Switches {
        /** Real-name certification by photos of the face and the ID card. */
        public boolean c;
        /** New users who log in by SMS go on to set a password. */
        public boolean d;
    }
}
