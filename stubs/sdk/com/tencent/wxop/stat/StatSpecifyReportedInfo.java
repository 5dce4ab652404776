// Stand-in for the Tencent MTA stats SDK's per-report settings, which no registry serves; inert.
package com.tencent.wxop.stat;

public class StatSpecifyReportedInfo {

    public String getAppKey() {
        return null;
    }

    public String getInstallChannel() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public boolean isImportant() {
        return false;
    }
}
