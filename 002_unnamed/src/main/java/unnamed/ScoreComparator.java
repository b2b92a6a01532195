/*
 * Orders items by the score the scorer gives each one against a fixed context. Both items are
 * rescored on every comparison.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final Scorer keyFunction;
    public final ScoredItem context;

    public ScoreComparator(Scorer keyFunction, ScoredItem context) {
        this.keyFunction = keyFunction;
        this.context = context;
    }

    // Orders by descending score.
    @Override
    public final int compare(Object obj, Object obj2) {
        ScoredItem scoredStuff = (ScoredItem) obj2;
        Scorer scoredStuf = this.keyFunction;
        ScoredItem scoredStuf2 = this.context;
        float firstScore = scoredStuf.score((ScoredItem) obj, scoredStuf2);
        // Arguments are swapped to sort high scores first. For example, scores 0.2 and 0.9 return
        // a positive value, so the 0.9 item comes first, and Float.compare puts a NaN score ahead
        // of all others.
        return Float.compare(scoredStuf.score(scoredStuff, scoredStuf2), firstScore);
    }
}
