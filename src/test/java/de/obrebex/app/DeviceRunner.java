package de.obrebex.app;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with the device's parts that it lacks: the keystore provider that the app's encrypted
 * preferences need and the Google Maps app that the station maps look for, installed in the
 * sandbox before the application is created, and Android's URLConnection.getContent(), which
 * answers an image with its stream (the JDK's decodes it for AWT).
 */
public class DeviceRunner extends RobolectricTestRunner {
    private static boolean imagesAsStreams;

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (DeviceRunner.class) {
            if (!imagesAsStreams) {
                URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
                    @Override
                    public Object getContent(URLConnection c) throws IOException {
                        return c.getInputStream();
                    }
                } : null);
                imagesAsStreams = true;
            }
        }
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass("de.obrebex.stubs.keystore.AndroidKeyStoreStandIn")
                .getMethod("install").invoke(null);
        installApp(sandbox.getRobolectricClassLoader(), "com.google.android.apps.maps");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @SuppressWarnings("unchecked")
    private static void installApp(ClassLoader device, String packageName) throws Exception {
        Object app = device.loadClass("android.content.pm.ApplicationInfo").getConstructor().newInstance();
        app.getClass().getField("packageName").set(app, packageName);
        app.getClass().getField("flags").set(app, app.getClass().getField("FLAG_INSTALLED").get(null));
        Object info = device.loadClass("android.content.pm.PackageInfo").getConstructor().newInstance();
        info.getClass().getField("packageName").set(info, packageName);
        info.getClass().getField("applicationInfo").set(info, app);
        Field installed = device.loadClass("org.robolectric.shadows.ShadowPackageManager").getDeclaredField("packageInfos");
        installed.setAccessible(true);
        ((Map<String, Object>) installed.get(null)).put(packageName, info);
    }
}
