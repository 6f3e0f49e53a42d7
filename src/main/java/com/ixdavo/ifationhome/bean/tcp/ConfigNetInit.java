/*
 * Groups three strings, a local IP, a broadcast IP and nwName, so they travel as one object; each
 * starts null and is stored as given, with no format check on the addresses.
 */
package com.ixdavo.ifationhome.bean.tcp;

public class ConfigNetInit {
    private String localIp;
    private String broadcastIp;
    private String nwName;

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getBroadcastIp() {
        return broadcastIp;
    }

    public void setBroadcastIp(String broadcastIp) {
        this.broadcastIp = broadcastIp;
    }

    public String getNwName() {
        return nwName;
    }

    public void setNwName(String nwName) {
        this.nwName = nwName;
    }

}
