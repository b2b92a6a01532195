/*
 * Holds two untyped values, data and info, as package-visible fields.
 */
package unnamed;

// The payload a media request carries (PlaybackRequest's media shape); nothing built reads it yet.
public class BoxPayload {
    Object data;
    Object info;
}
