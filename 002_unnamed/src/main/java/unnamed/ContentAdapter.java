/*
 * Lists PlaybackContent rows and tracks which non-danmaku row is active at the player position;
 * only the old and new active rows are redrawn. formatTime lays out each row's time like
 * timeTemplate. A row click seeks the presenter's player to that row's position when a controller
 * exists. items is a raw list that must hold only PlaybackContent, since binding and the position
 * scan cast every entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.PlaybackContent;

import java.util.ArrayList;
import java.util.Locale;

// The content panel's rows (adapter_content): the time and the text, the active cue marked; a click seeks the
// player to the row's time.
public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {
    public final PlaybackPresenter presenter;
    public final ArrayList items = new ArrayList();
    public String query = "";
    // The row at targetPosition, -1 until PlaybackPresenter.scrollToCurrent searches it again.
    public int cursor = -1;
    public long targetPosition;
    public long currentPosition;
    public String timeTemplate = "00:00";
    public boolean allDanmaku = true;
    public int activeIndex = RecyclerView.NO_POSITION;

    public ContentAdapter(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    public void updatePosition(long position) {
        setCurrentPosition(position);
    }

    public void setCurrentPosition(long position) {
        currentPosition = position;
        targetPosition = position;
        cursor = -1;
        int active = RecyclerView.NO_POSITION;
        // The scan keeps the last match, so when cues overlap the later row wins; danmaku rows
        // never become active.
        for (int i = 0; i < items.size(); i++) {
            PlaybackContent item = (PlaybackContent) items.get(i);
            if (!item.danmaku() && item.isActive(position)) active = i;
        }
        // If the position stays inside the same cue, or outside every cue, nothing is redrawn.
        if (active == activeIndex) return;
        int old = activeIndex;
        activeIndex = active;
        // NO_POSITION (-1) is skipped on either side, so losing or gaining an active cue redraws
        // only the one real row.
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old);
        if (active != RecyclerView.NO_POSITION) notifyItemChanged(active);
    }

    // The time as timeTemplate is laid out: hours only when it has them, millis when it ends in ".000".
    public String formatTime(long ms) {
        // Example with 3723456 ms: h 1, m 2, s 3, ms 456. Template "00:00:00" (two colons) gives
        // "1:02:03". Template "00:00" gives "62:03", with the hours folded into the minutes.
        // Template "00:00.000" has one colon, so it gives "62:03.456".
        long h = ms / 3600000, m = ms / 60000 % 60, s = ms / 1000 % 60;
        String text = timeTemplate.indexOf(':') != timeTemplate.lastIndexOf(':') ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%02d:%02d", h * 60 + m, s);
        return timeTemplate.endsWith(".000") ? text + String.format(Locale.ROOT, ".%03d", ms % 1000) : text;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_content, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PlaybackContent item = (PlaybackContent) items.get(position);
        holder.time.setText(formatTime(item.getPosition()));
        // The text line shows text, leftText, or both on two lines when neither is empty.
        holder.text.setText(item.text.isEmpty() ? item.leftText : item.leftText.isEmpty() ? item.text : item.text + "\n" + item.leftText);
        holder.itemView.setActivated(position == activeIndex);
        holder.itemView.setOnClickListener(v -> {
            PlayerController controller = presenter.getController();
            // Without a controller the click does nothing.
            if (controller != null) controller.engine.seekTo(item.getPosition());
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView time;
        public final TextView text;

        public Holder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            text = view.findViewById(R.id.text);
        }
    }
}
