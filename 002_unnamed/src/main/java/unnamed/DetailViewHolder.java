/*
 * Binds one list row that shows a title and a detail line, found by the text and detail ids;
 * clicks anywhere on the row go to an ActionClickListener2 that receives this holder, and owner
 * keeps the adapter for it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tornerix.android.tv.R;

public final class DetailViewHolder extends BaseHolder {
    public final AdapterNotifier owner;

    public final TextView title;
    public final TextView detail;

    public DetailViewHolder(AdapterNotifier optionAdapter, View view) {
        super(view);
        this.owner = optionAdapter;
        TextView textView = (TextView)view.findViewById(R.id.text);
        this.title = textView;
        TextView textView2 = (TextView)view.findViewById(R.id.detail);
        this.detail = textView2;
        View.OnClickListener onClickListener = new ActionClickListener2((byte)12, this);
        view.setOnClickListener(onClickListener);
    }
}
