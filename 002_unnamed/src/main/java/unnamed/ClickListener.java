package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Site;

/**
 * Row clicks of the app's adapters; kind picks the row's job. 20: a SiteAdapter row hands its site
 * to the adapter's listener.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public ClickListener(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 20:
                ((SiteAdapter) target).listener.onItemClick((Site) argument);
                break;
        }
    }
}
