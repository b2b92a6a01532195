/*
 * Mutable record of a track's properties, plus the name, priority and score used when ranking it.
 */
package unnamed;

import java.util.Set;

public final class TrackCandidate {

    public String key;
    public String label;
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public int channels;
    public int sampleRate;
    public String language;
    public Set codecs;
    public float ratio;
    public boolean hidden;
    public boolean enabled;
    public boolean isDefault;

    public String name;
    public int priority;
    public int score;

    /**
     * An empty requirement, or a score that is already -1, returns the score unchanged. Otherwise
     * a match adds the bonus and a mismatch gives -1. Required "en" with score 10 and bonus 5
     * gives 15 for "en" and -1 for "fr". required must not be null, but a null actual is simply a
     * mismatch.
     */
    public static int scoreIfMatch(String required, int score, int bonus, String actual) {
        if (required.isEmpty() || score == -1) return score;
        return required.equals(actual) ? score + bonus : -1;
    }
}
