/*
 * Caches whether a root shell works: the first check runs a trivial command through su, and every
 * later call returns that stored answer, even when it is false.
 */
package cn.allero.com.softmanager.manager;

import cn.allero.com.softmanager.util.Terminal;

/**
 * Asks for root once and remembers the answer.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private Boolean root;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean checkOrRequestedRootPermission() {
        if (root == null) {
            root = Terminal.runAsRoot("exit 0");
        }
        return root;
    }
}
