/*
 * Base for fragments built from a ViewBinding. onCreateView inflates through createBinding, and
 * onViewCreated then runs the three init hooks in a fixed order, so each hook can rely on the ones
 * before it having run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's fragments: the binding's root is the view, then initView, initEvent and
 * initData run in that order. Subclasses that listen on the event bus register themselves.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Must not return null, because onCreateView calls getRoot on the result directly.
     */
    protected abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createBinding(inflater, container).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, so views are set up before initEvent attaches listeners and before
        // initData loads data.
        initView();
        initEvent();
        initData();
    }
}
