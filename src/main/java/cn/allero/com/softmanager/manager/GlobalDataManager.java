package cn.allero.com.softmanager.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State the whole app shares: the thread that backups run on, and whether recharge is open.
 */
public class GlobalDataManager {
    private static final GlobalDataManager INSTANCE = new GlobalDataManager();
    /**
     * One thread, so submitted jobs run one at a time in submission order; the tests rely on this
     * to wait for all of them.
     */
    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private boolean openRecharge;

    public static GlobalDataManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public boolean isOpenRecharge() {
        return openRecharge;
    }

    public void setOpenRecharge(boolean openRecharge) {
        this.openRecharge = openRecharge;
    }
}
