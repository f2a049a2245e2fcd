/*
 * Pairs a fixed user name and password; the constructor stores both as given, without null checks.
 */
package app.auth;

/**
 * The user name and password that NetworkMonitor.buildAuthorization signs with.
 */
public final class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
