// Stand-in for androidx.viewbinding (the Android Gradle plugin's library, not served on Maven Central).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
