package com.bradano.dongda.start;

import java.security.Permission;

/** The app ends itself with System.exit: this stops that exit for the test JVM and tells whether it was asked for. */
final class Exits {
    private Exits() {
    }

    static boolean asked(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
                if (p.getName().startsWith("exitVM")) {
                    throw new SecurityException(p.getName());
                }
            }

            @Override
            public void checkPermission(Permission p, Object context) {
                checkPermission(p);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return String.valueOf(e.getMessage()).startsWith("exitVM");
        } finally {
            System.setSecurityManager(null);
        }
    }
}
