package com.belmerix.launcher3;

import android.content.Context;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Android's media session service hands a controller's commands (play, pause, seek, next…) to the
 * session's callback; Robolectric's is a do-nothing proxy, so a MediaController's transport
 * controls never reach the session. This puts a session service in its place that forwards each
 * controller command to the callback of the session it was created for, and each change of the
 * session (metadata, playback state, extras, events) to the controllers registered with it, as
 * Android's does; the rest stays Robolectric's.
 */
public final class MediaSessionHost {

    private MediaSessionHost() {
    }

    public static void install(Context context) throws ReflectiveOperationException {
        MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
        Field field = MediaSessionManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        ISessionManager robolectric = (ISessionManager) field.get(manager);
        field.set(manager, proxy(ISessionManager.class, (method, args) -> method.getName().equals("createSession")
                ? session((ISession) method.invoke(robolectric, args), (ISessionCallback) args[1])
                : method.invoke(robolectric, args)));
    }

    private static ISession session(ISession robolectric, ISessionCallback callback) {
        List<ISessionControllerCallback> controllers = new CopyOnWriteArrayList<>();
        ISessionController controller = proxy(ISessionController.class, (method, args) -> switch (method.getName()) {
            case "registerCallback" -> controllers.add((ISessionControllerCallback) args[1]);
            case "unregisterCallback" -> controllers.remove((ISessionControllerCallback) args[0]);
            default -> command(callback, method, args);
        });
        return proxy(ISession.class, (method, args) -> {
            if (method.getName().equals("getController")) return controller;
            for (ISessionControllerCallback listener : controllers) {
                update(listener, method, args);
            }
            return method.invoke(robolectric, args);
        });
    }

    /** Tells a controller of the session's change (setMetadata -> onMetadataChanged, sendEvent -> onEvent, destroySession -> onSessionDestroyed). */
    private static void update(ISessionControllerCallback listener, Method method, Object[] args) throws ReflectiveOperationException {
        String name = method.getName();
        String target = name.startsWith("set") ? "on" + name.substring(3) + "Changed"
                : name.equals("sendEvent") ? "onEvent" : name.equals("destroySession") ? "onSessionDestroyed" : "";
        for (Method m : ISessionControllerCallback.class.getMethods()) {
            if (m.getName().equals(target)) {
                m.invoke(listener, Arrays.copyOf(args == null ? new Object[0] : args, m.getParameterCount()));
            }
        }
    }

    /** Calls the callback's on-method for the command (play -> onPlay, sendCustomAction -> onCustomAction) with the caller's pid and uid. */
    private static Object command(ISessionCallback callback, Method method, Object[] args) throws ReflectiveOperationException {
        String name = "on" + Character.toUpperCase(method.getName().replaceFirst("^send", "").charAt(0)) + method.getName().replaceFirst("^send", "").substring(1);
        for (Method target : ISessionCallback.class.getMethods()) {
            if (target.getName().equals(name) && args != null && target.getParameterCount() == args.length + 2) {
                Object[] forwarded = new Object[args.length + 2];
                forwarded[0] = args[0];
                forwarded[1] = Process.myPid();
                forwarded[2] = Process.myUid();
                System.arraycopy(args, 1, forwarded, 3, args.length - 1);
                target.invoke(callback, forwarded);
                return null;
            }
        }
        return defaultValue(method.getReturnType());
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        return null;
    }

    private interface Handler {
        Object invoke(Method method, Object[] args) throws ReflectiveOperationException;
    }

    /** An in-process binder interface: asBinder() gives a binder whose local interface is the proxy itself. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        Binder binder = new Binder();
        Object[] self = new Object[1];
        self[0] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("asBinder")) return binder;
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("toString")) return type.getSimpleName();
            return handler.invoke(method, args);
        });
        binder.attachInterface((android.os.IInterface) self[0], type.getName());
        return (T) self[0];
    }
}
