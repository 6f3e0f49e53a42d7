// Stand-in for the LeanCloud SDK (com.avos.avoscloud) AVInstallation: this app installation,
// identified by an id made once per process (no cloud registration happens).
package com.avos.avoscloud;

import java.util.UUID;

public class AVInstallation {

    private static final AVInstallation CURRENT = new AVInstallation();

    private final String installationId = UUID.randomUUID().toString().replace("-", "");

    private AVInstallation() {
    }

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public String getInstallationId() {
        return installationId;
    }
}
