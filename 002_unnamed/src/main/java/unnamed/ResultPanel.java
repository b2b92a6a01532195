package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tornerix.android.tv.bean.Result;

// The VOD screen's quality row: shown when the result holds several addresses, naming the chosen one.
public final class ResultPanel {

    public final TextView view;
    public Result result;

    public ResultPanel(TextView view) {
        this.view = view;
    }

    public void update() {
        boolean multi = result != null && result.getUrl().isMulti();
        view.setVisibility(multi ? View.VISIBLE : View.GONE);
        if (multi) view.setText(result.getUrl().n(result.getUrl().getPosition()));
    }
}
