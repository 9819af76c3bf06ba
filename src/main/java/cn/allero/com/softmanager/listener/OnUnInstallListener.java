package cn.allero.com.softmanager.listener;

/**
 * Listener that ExtractAppAdapter holds for uninstalls; nothing calls it yet.
 */
public interface OnUnInstallListener {
}
