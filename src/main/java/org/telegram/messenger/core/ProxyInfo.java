/*
 * Mutable holder for one proxy's connection fields and sponsor. The constructor sets every field,
 * and each can be changed later through its public field.
 */
package org.telegram.messenger.core;

/**
 * A proxy as the cloud proxy list stores it.
 */
public class ProxyInfo {
    public String address;
    public int port;
    public String username;
    public String password;
    public String secret;
    public String sponsor;

    public ProxyInfo(String address, int port, String username, String password, String secret, String sponsor) {
        this.address = address;
        this.port = port;
        this.username = username;
        this.password = password;
        this.secret = secret;
        this.sponsor = sponsor;
    }
}
