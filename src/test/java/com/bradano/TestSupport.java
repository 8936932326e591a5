package com.bradano;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/** Starts the shop's backend replacement once per JVM and waits on the main looper for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        if (System.getProperty("shopstub.up") == null) {
            ShopServer.start();
            System.setProperty("shopstub.up", "1");
        }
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
