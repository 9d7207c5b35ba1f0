/*
 * Resets process-wide state between Robolectric tests by reflection, and gives shared access to
 * the loopback login server and to the login dialog's views. newProcess first drains late replies,
 * then clears what the plug-in registered on FENLETIX, rebuilds four singletons in place, clears
 * SupremeSDK's instance and empties the example's results. server() re-initialises the host on
 * every call but starts the server only once per JVM.
 */
package com.fenletix.supreme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.fenletix.backend.BackendServer;
import com.fenletix.backend.LoginEndpoints;
import com.fenletix.core.util.pack.HostUtils;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.NetManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.gs.sdk.FENLETIX;
import com.gs.sdk.plugin.GSUser;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;

/** Robolectric keeps static state between tests: each test starts from fresh singletons, as a new process would. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    public static void newProcess() throws Exception {
        // replies still on their way from the last test land on the old state, not on the fresh one
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 30 ms real sleep followed by a looper idle give background replies
            // about 300 ms to arrive and be handled.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the host keeps its application and activity watch: only what the plug-in registered goes
        for (String name : new String[]{"wrappers", "processors", "listeners", "activityCallbacks"}) {
            Field field = FENLETIX.class.getDeclaredField(name);
            field.setAccessible(true);
            // Each field holds an object that is emptied through its public no-argument clear
            // method, called by reflection.
            Object registered = field.get(FENLETIX.getInstance());
            registered.getClass().getMethod("clear").invoke(registered);
        }
        for (Object singleton : new Object[]{GSUser.getInstance(), SdkManager.getInstance(),
                DialogManager.getInstance(), NetManager.getInstance()}) {
            reset(singleton);
        }
        // SupremeSDK is reset differently: its static instance field is set to null.
        Field instance = SupremeSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ExampleGame.RESULTS.clear();
    }

    private static void reset(Object singleton) throws Exception {
        // Runs the private no-argument constructor again and copies every instance field of the
        // new object into the existing singleton, so references held elsewhere see the fresh
        // state; static fields are left as they are.
        Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(singleton, field.get(fresh));
            }
        }
    }

    private static LoginEndpoints server;

    /** The back-end replacement on the loopback port of the settings' login domain (the host is started on the test's application). */
    public static LoginEndpoints server() throws Exception {
        FENLETIX.getInstance().init(RuntimeEnvironment.getApplication());
        if (server == null) {
            // The port comes from the loginDomain URI; URI.getPort gives -1 when the URI has none.
            URI login = URI.create(String.valueOf(HostUtils.getInstance().getHostParams("ykSdk").get("loginDomain")));
            server = BackendServer.start(login.getPort()).part(LoginEndpoints.class);
        }
        return server;
    }

    /** A view of the open login dialog by its id name; null when the page shown has none. */
    public static View onPage(String idName) {
        Dialog dialog = DialogManager.getInstance().getSupremeLoginDialog();
        // Returns null when no login dialog is open, and also when the page shown has no view with
        // that id.
        return dialog == null ? null : dialog.findViewById(ResUtils.getId(RuntimeEnvironment.getApplication(), idName));
    }
}
