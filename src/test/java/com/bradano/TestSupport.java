package com.bradano;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.bradano.common.utils.LoginUtil;

import org.robolectric.RuntimeEnvironment;

import shopstub.ShopServer;
import shopstub.Store;

/** Starts the shop's backend replacement once per sandbox and waits on the main looper for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Each Robolectric sandbox (one per graphics mode) has its own copy of the replacement's classes,
     * so the one that a test resets must be the one that answers: another sandbox's server is stopped.
     */
    public static void startServer() {
        Object up = System.getProperties().get("shopstub.up");
        if (up != ShopServer.class) {
            try {
                if (up != null) {
                    ((Class<?>) up).getMethod("stop").invoke(null);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            ShopServer.start();
            System.getProperties().put("shopstub.up", ShopServer.class);
        }
    }

    /** Puts the replacement's state back to its seed data. */
    public static void resetServer() {
        startServer();
        try {
            Store.load();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** What the app does once a user has logged in (seed user 1 is 13800000001 / 123456). */
    public static void login(String userId) {
        LoginUtil.LoginOK(RuntimeEnvironment.getApplication(), userId);
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
