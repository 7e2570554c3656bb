/*
 * Tests the SDK's licence check by running its manager classes in a fresh class loader. In that
 * loader, each no-argument new Date() is rewritten into a call to now(), so the test sets the
 * static clock and then starts monitoring to see what is thrown. Each call to startMonitoringOn
 * builds a new loader, so the singleton and all other SDK statics start over for every date. A
 * separate test drives the normally loaded manager through its WebView client.
 */
package com.caldenex.proximity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;

/**
 * The licence check reads the clock with new Date(). To try dates on both sides of the expiry, the
 * SDK's classes are loaded afresh here with every new Date() turned into a call to {@link #now()}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CABasicProximityManagerLicenceTest {

    /**
     * Read by the rewritten SDK code through now(); startMonitoringOn sets it before it loads any
     * classes.
     */
    private static Date clock;

    /**
     * Must be public and static, because the rewritten bytecode calls it with INVOKESTATIC from
     * classes defined in another loader.
     */
    public static Date now() {
        return clock;
    }

    /**
     * Rewrites a class so that each NEW Date, DUP, Date.<init>()V sequence becomes a single
     * INVOKESTATIC now(). That call leaves one Date on the stack, just as the original three
     * instructions did. COMPUTE_MAXS recomputes the stack sizes, which change once the NEW and DUP
     * are gone.
     */
    private static byte[] withTestClock(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, desc, sig, exceptions)) {
                    // True from a dropped NEW java/util/Date until its no-argument constructor
                    // call has been replaced.
                    private boolean newDate;

                    @Override
                    public void visitTypeInsn(int opcode, String type) {
                        if (opcode == Opcodes.NEW && type.equals("java/util/Date")) {
                            newDate = true;
                            return;
                        }
                        super.visitTypeInsn(opcode, type);
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        // Drops the DUP that followed the dropped NEW, since no uninitialised
                        // reference is left to duplicate.
                        if (newDate && opcode == Opcodes.DUP) {
                            return;
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name, String desc, boolean itf) {
                        // Only the no-argument constructor is swapped for now(); the flag is
                        // cleared so that later DUPs pass through unchanged.
                        if (newDate && owner.equals("java/util/Date") && name.equals("<init>") && desc.equals("()V")) {
                            newDate = false;
                            super.visitMethodInsn(Opcodes.INVOKESTATIC,
                                    CABasicProximityManagerLicenceTest.class.getName().replace('.', '/'), "now",
                                    "()Ljava/util/Date;", false);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, name, desc, itf);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }

    /** Starts monitoring at the given local date and noon; returns the simple name of what was thrown. */
    private static String startMonitoringOn(int year, int month, int day) throws Exception {
        // clear() zeroes the seconds and milliseconds, and the month is given minus one because
        // Calendar counts months from 0; for example, (year, 9, 1) becomes month index 8 at 12:00.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        clock = calendar.getTime();

        ClassLoader parent = CABasicProximityManagerLicenceTest.class.getClassLoader();
        // A child loader that defines the SDK classes itself instead of asking the parent first,
        // so they come out with the clock rewrite applied.
        ClassLoader sdk = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Names ending in Test go to the parent, so the rewritten code calls now() on this
                // same test class and sees the clock set above.
                if (!name.startsWith("com.caldenex.proximity.") || name.endsWith("Test")) {
                    return super.loadClass(name, resolve);
                }
                // Takes the per-name lock and checks findLoadedClass, so the same class is not
                // defined twice in this loader.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            // Copies the class file until read returns -1; a read into a non-empty
                            // buffer does not return 0 before end of stream.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            byte[] bytes = withTestClock(out.toByteArray());
                            loaded = defineClass(name, bytes, 0, bytes.length);
                        } catch (java.io.IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                    return loaded;
                }
            }
        };
        // Loaded by name through the new loader; these classes are different from the compiled-in
        // ones, so the calls below go through reflection.
        Class<?> managerClass = sdk.loadClass(CABasicProximityManager.class.getName());
        Class<?> configClass = sdk.loadClass(CABasicConfig.class.getName());
        Object manager = managerClass.getMethod("getInstance").invoke(null);
        managerClass.getMethod("setup", Context.class, configClass)
                .invoke(manager, RuntimeEnvironment.getApplication(), configClass.newInstance());
        try {
            managerClass.getMethod("startMonitoring").invoke(manager);
            return "none";
        } catch (InvocationTargetException e) {
            // Reflection wraps whatever startMonitoring throws, so the cause's simple name is
            // reported; "none" means nothing was thrown.
            return e.getCause().getClass().getSimpleName();
        }
    }

    @Test
    public void monitoringIsRefusedOnceTheLicenceHasExpired() throws Exception {
        // Both of these dates lie after the expiry, so the licence check refuses them.
        assertEquals("InvalidLicenceException", startMonitoringOn(2028, 9, 1));
        assertEquals("InvalidLicenceException", startMonitoringOn(2031, 1, 15));
        // Up to the expiry day the check passes and the Bluetooth check decides (off on this device).
        String beforeExpiry = startMonitoringOn(2028, 8, 31);
        if (beforeExpiry.equals("InvalidLicenceException")) {
            fail("refused before the licence expired");
        }
        // On the last day the licence still holds, so the failure comes from the Bluetooth check
        // that follows it.
        assertEquals("BluetoothDisabledException", beforeExpiry);
    }

    /**
     * Uses the normally loaded singleton. A cabeacon monitor URL with an empty beaconRegions value
     * must be claimed by the WebView client (true) and must not throw.
     */
    @Test
    public void aPageAskingWithAnEmptyRegionListIsHandledWithoutACrash() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        CABasicProximityManager.getInstance().setWebView(webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "cabeacon://monitor?beaconRegions="));
    }
}
