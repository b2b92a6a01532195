/*
 * A one-constant enum that marks which service has default credentials.
 */
package unnamed;

// Services with default credentials.
public enum ServiceType {
    CLOUDFLARE
}
