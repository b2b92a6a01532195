package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Class;

// A type row's click (AdapterNotifier kind 11); nothing builds that kind, so it is compile-only.
public final class ClassClickListener implements View.OnClickListener {

    public ClassClickListener(Object target, int position, Class type, byte kind) {
    }

    @Override
    public void onClick(View view) {
    }
}
