/*
 * Pairs an include's root view with its title text, typed as Object; the constructor stores both
 * as given.
 */
package unnamed;

import android.view.View;

// An info include: its root and the title text.
public final class SubtitleBinding {

    public final View root;
    public final Object titleText;

    public SubtitleBinding(View root, Object titleText) {
        this.root = root;
        this.titleText = titleText;
    }
}
