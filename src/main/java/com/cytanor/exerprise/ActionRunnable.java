/*
 * Runs one of two actions on the target, chosen by kind: 0 closes every drawer in its drawer
 * layout, and any other value clears archiveScanning and then rescans the selfie archive.
 */
package com.cytanor.exerprise;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final MaiA target;

    public ActionRunnable(MaiA target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.drawerLayout.closeDrawers();
                return;
            default:
                target.archiveScanning = false;
                target.scanSelfieArchive();
                break;
        }
    }
}
