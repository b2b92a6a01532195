/*
 * One RecyclerView adapter serves many different lists and picks its row kind from viewType. Each
 * constructor fixes that kind together with the owner type and the starting data container.
 * getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same value and cast data
 * and owner to the types that the matching constructor set up, so all three switches must be kept
 * in step when a kind is added or changed. Row clicks go to listener objects that receive this
 * adapter along with the row's item or position. Values with no case of their own, such as 11,
 * fall to the default branches, which show selectable class rows.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.common.C;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.Filter;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.activity.FileActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.github.ralmelia.utils.Prefers;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.reflect.TypeToken;

import java.time.Instant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AdapterNotifier extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kind, fixed by the constructor; it decides the layout, the holder class and how data and
     * owner are cast everywhere else in the adapter.
     */
    public final byte viewType;
    /**
     * Backing items, whose runtime type depends on viewType: a list for most kinds and a Result
     * for kind 7. It is public and not final, so other code may replace it after construction.
     */
    public Object data;
    /**
     * Host object, whose type also depends on viewType; binding reads it for kinds 4 and 6, and
     * getItemViewType reads it for kind 6.
     */
    public final Object owner;

    public AdapterNotifier(ClassSource owner) {
        this.viewType = 5;
        // Kind 5 uses the list returned by the settings singleton as its data.
        this.data = Settings.instance.getParses();
        this.owner = owner;
    }

    /**
     * Kind 4 takes its filter list from the caller; the other FilterHost constructor, which takes
     * no list, makes kind 11 instead.
     */
    public AdapterNotifier(FilterHost owner, List<Filter> data) {
        this.viewType = 4;
        this.owner = owner;
        this.data = data;
    }

    public AdapterNotifier(DanmakuHost owner) {
        this.viewType = 1;
        this.owner = owner;
        this.data = new ArrayList<>();
    }

    public AdapterNotifier(FileActivity owner) {
        this.viewType = 3;
        this.data = new ArrayList<>();
        this.owner = owner;
    }

    public AdapterNotifier(ChapterHost owner) {
        this.viewType = 0;
        this.owner = owner;
        this.data = new ArrayList<>();
    }

    public AdapterNotifier(EditionDialogFragment owner) {
        this.viewType = 2;
        this.owner = owner;
        this.data = new ArrayList<>();
    }

    public AdapterNotifier(VideoActivity owner) {
        this.viewType = 7;
        this.owner = owner;
        // Kind 7 starts from an empty Result; getItemCount and binding read that Result's URL.
        this.data = Result.empty();
    }

    public AdapterNotifier(FilterHost owner) {
        this.viewType = 11;
        this.owner = owner;
        this.data = new ArrayList<>();
    }

    public AdapterNotifier(RestoreHost owner) {
        this.viewType = 9;
        this.data = new ArrayList<>();
        // Restore rows are filled here, from the backup folder's files, instead of being handed in
        // later.
        this.owner = owner;
        ((List<File>) data).addAll(Backups.list());
        // Announces the rows just loaded from Backups.list().
        notifyDataSetChanged();
    }

    public AdapterNotifier(SubtitleDialogFragment owner) {
        this.viewType = 10;
        this.owner = owner;
        this.data = new ArrayList<>();
    }

    public AdapterNotifier(MpvScriptPage page) {
        this.viewType = 6;
        this.owner = page;
        this.data = new ArrayList<>();
    }

    public AdapterNotifier(SearchRecordHost owner) {
        this.viewType = 8;
        this.owner = owner;
        // Saved search keywords sit under the "keyword" preference as a JSON array of strings; an
        // empty preference gives an empty list without parsing.
        if (Prefers.getString("keyword").isEmpty()) {
            this.data = new ArrayList<>();
        } else {
            this.data = App.instance.gson.fromJson(Prefers.getString("keyword"), TypeToken.getParameterized(List.class, String.class).getType());
        }
        // The owner hears the record count right away, so three saved keywords report 3 before any
        // row is bound.
        owner.onRecordCount(((List<?>) data).size());
    }

    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 6:
                // For the script page the returned view type is itself a layout resource id, which
                // onCreateViewHolder inflates directly: page 1 shows playback action rows and any
                // other page shows script rows. All other kinds return the default type from
                // super.
                return ((MpvScriptPage) owner).page == 1 ? R.layout.item_playback_action : R.layout.adapter_mpv_script;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Marks only the item at position as selected and clears every other item. With three items,
     * position 1 gives false, true, false, and an out-of-range position such as -1 clears them
     * all. No notify call is made here, so visible rows change only when they are rebound.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < ((ArrayList<?>) data).size(); i++) {
            ((ArrayList<com.tornerix.android.tv.bean.Class>) data).get(i).setSelected(i == position);
        }
    }

    @Override
    public int getItemCount() {
        int size;
        // Every kind except 7 counts the entries in data; kind 7 counts the values held by the
        // Result's URL.
        switch (viewType) {
            case 0: size = ((ArrayList<?>) data).size(); break;
            case 1: size = ((ArrayList<?>) data).size(); break;
            case 2: size = ((ArrayList<?>) data).size(); break;
            case 3: size = ((ArrayList<?>) data).size(); break;
            case 4: size = ((List<Filter>) data).size(); break;
            case 5: size = ((List<?>) data).size(); break;
            case 6: size = ((ArrayList<?>) data).size(); break;
            case 7: size = ((Result) data).getUrl().getValues().size(); break;
            case 8: size = ((List<String>) data).size(); break;
            case 9: size = ((ArrayList<?>) data).size(); break;
            case 10: size = ((ArrayList<?>) data).size(); break;
            default: size = ((ArrayList<?>) data).size(); break;
        }
        return size;
    }

    public void clear() {
        // The size is read before clearing because it would be 0 afterwards; with four rows this
        // removes the range 0 to 4. It casts data to ArrayList, so it suits only the kinds whose
        // data is a list.
        int size = ((ArrayList<?>) data).size();
        ((ArrayList<?>) data).clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A failed inflation or child lookup throws, naming the missing view.
        RecyclerView.ViewHolder mHolder = null;

        // Switches on the adapter's own kind, not on the viewType parameter; only kind 6 uses the
        // parameter, as the layout to inflate. Layouts are inflated with attachToRoot false
        // because RecyclerView attaches the rows itself.
        switch (this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chapter, parent, false);
                if (view != null) {
                    MaterialTextView textView = (MaterialTextView) view;
                    ItemBinding binding = new ItemBinding(textView, textView, (byte) 0);
                    mHolder = new ChapterHolder(this, binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }

            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_danmaku, parent, false);
                if (view != null) {
                    MaterialTextView textView = (MaterialTextView) view;
                    ItemBinding binding = new ItemBinding(textView, textView, (byte) 1);
                    mHolder = new DanmakuHolder(this, binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }

            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_edition, parent, false);
                if (view != null) {
                    MaterialTextView textView = (MaterialTextView) view;
                    ItemBinding binding = new ItemBinding(textView, textView, (byte) 1);
                    mHolder = new EditionHolder(this, binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }

            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file, parent, false);
                // id always holds the last child looked up, so the exception below names the first
                // one missing. For example, if the image is found but the name is not, the message
                // carries the name id's resource name.
                int id = R.id.image;
                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = R.id.name;
                    MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (name != null) {
                        LinearLayoutCompat root = (LinearLayoutCompat) view;
                        ConfigItemBinding binding = new ConfigItemBinding(root, image, name, (byte) 7);
                        // Returns as soon as every child is found. Reaching the throw below means
                        // a child was missing.
                        return new FileHolder(binding);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter, parent, false);
                if (view != null) {
                    RecyclerView recyclerView = (RecyclerView) view;
                    DialogMpvConfBinding binding = new DialogMpvConfBinding(recyclerView, recyclerView, (byte) 5);
                    mHolder = new FilterHolder(binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }

            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parse, parent, false);
                if (view != null) {
                    MaterialTextView textView = (MaterialTextView) view;
                    ItemBinding binding = new ItemBinding(textView, textView, (byte) 4);
                    mHolder = new SettingHolder(binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }

            case 6: {
                // viewType here is the layout resource id chosen by getItemViewType.
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                mHolder = new DetailViewHolder(this, view);
                break;
            }

            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality, parent, false);
                if (view != null) {
                    MaterialTextView textView = (MaterialTextView) view;
                    ItemBinding binding = new ItemBinding(textView, textView, (byte) 3);
                    mHolder = new SettingHolder(binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }

            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_record, parent, false);
                if (view != null) {
                    MaterialTextView textView = (MaterialTextView) view;
                    ItemBinding binding = new ItemBinding(textView, textView, (byte) 5);
                    mHolder = new KeywordViewHolder(this, binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }

            case 9: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_restore, parent, false);
                // Children are looked up in the order delete, name, time, and id tracks the
                // current one for the error message.
                int id = R.id.delete;
                DialogActionView delete = (DialogActionView) ViewBindings.findChildViewById(view, id);
                if (delete != null) {
                    id = R.id.name;
                    MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (name != null) {
                        id = R.id.time;
                        MaterialTextView time = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                        if (time != null) {
                            Object defaults = RestoreRowBinding.DEFAULT;
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            RestoreRowBinding binding = new RestoreRowBinding((byte) 5, root, delete, name, time, false);
                            mHolder = new RestoreHolder(binding);
                            // Returns early once all three children are found. Falling through
                            // reports the missing id.
                            return mHolder;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_track, parent, false);
                // Children are looked up in the order role, text, and id tracks the current one
                // for the error message.
                int id = R.id.role;
                MaterialTextView role = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                if (role != null) {
                    id = R.id.text;
                    MaterialTextView text = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        LinearLayout layout = (LinearLayout) view;
                        ConfigItemBinding binding = new ConfigItemBinding(layout, role, text, (byte) 8);
                        return new TrackHolder(this, binding);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            // Kind 11 and any other unlisted value land here and build class rows.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_type, parent, false);
                if (view != null) {
                    MaterialTextView textView = (MaterialTextView) view;
                    ItemBinding binding = new ItemBinding(textView, textView, (byte) 5);
                    mHolder = new SettingHolder(binding);
                } else {
                    throw new NullPointerException("rootView");
                }
                break;
            }
        }

        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                ChapterHolder chapterHolder = (ChapterHolder) holder;
                ChapterEntry chapter = (ChapterEntry) ((ArrayList<?>) data).get(position);
                ItemBinding binding = chapterHolder.binding;

                ((TextView) binding.text).setSelected(chapter.selected);

                // C.TIME_UNSET marks an unknown time
                String title = chapter.title;
                long time = chapter.time;
                // Times are divided by 1000 before formatting, so a chapter titled "Intro" with
                // time 90000 shows as "Intro [" plus formatTime(90) plus "]". An unset time leaves
                // the bare title.
                title = time != C.TIME_UNSET ? title + " [" + DeviceUtil.formatTime(time / 1000L) + "]" : title;
                ((TextView) binding.text).setText(title);
                break;
            }

            case 1: {
                DanmakuHolder danmakuHolder = (DanmakuHolder) holder;
                Danmaku danmaku = (Danmaku) ((ArrayList<?>) data).get(position);
                ItemBinding binding = danmakuHolder.binding;

                ((TextView) binding.text).setText(danmaku.getName());
                ((TextView) binding.text).setSelected(danmaku.isSelected());
                break;
            }

            case 2: {
                EditionHolder editionHolder = (EditionHolder) holder;
                EditionEntry edition = (EditionEntry) ((ArrayList<?>) data).get(position);
                ItemBinding binding = editionHolder.binding;

                ((TextView) binding.text).setSelected(edition.selected);

                String title = edition.title;
                long time = edition.time;
                // Uses the same title and time format as chapter rows.
                title = time != C.TIME_UNSET ? title + " [" + DeviceUtil.formatTime(time / 1000L) + "]" : title;
                ((TextView) binding.text).setText(title);
                break;
            }

            case 3: {
                FileHolder fileHolder = (FileHolder) holder;
                // The click listener carries the file itself, and the icon shows a folder for
                // directories and a file icon otherwise.
                File file = (File) ((ArrayList<?>) data).get(position);
                ConfigItemBinding binding = fileHolder.binding;

                ((MaterialTextView) binding.label).setText(file.getName());

                ((LinearLayoutCompat) binding.root)
                        .setOnClickListener(new ClickListener(this, file, (byte) 8));

                ((AppCompatImageView) binding.leading)
                        .setImageResource(file.isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file);
                break;
            }

            case 4: {
                FilterHolder filterHolder = (FilterHolder) holder;
                Filter filter = (Filter) ((List<?>) data).get(position);
                DialogMpvConfBinding binding = filterHolder.binding;

                ((RecyclerView) binding.text).setHasFixedSize(true);
                RecyclerView recyclerView = (RecyclerView) binding.text;
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(new FilterAdapter((FilterHost) owner, filter));
                break;
            }

            case 5: {
                SettingHolder parseHolder = (SettingHolder) holder;
                Parse parse = (Parse) ((List<?>) data).get(position);
                ItemBinding binding = parseHolder.binding;

                ((TextView) binding.text).setText(parse.getName());
                // The selected state comes from the Parse item itself, and its click listener
                // carries that Parse.
                boolean selected = parse.isSelected();

                ((TextView) binding.text).setSelected(selected);

                ((TextView) binding.text).setOnClickListener(new ClickListener(this, parse, (byte) 15));
                break;
            }

            case 6: {
                DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
                ActionItem item = (ActionItem) ((ArrayList<?>) data).get(position);

                String title = item.title;
                String detail = item.detail;

                detailViewHolder.title.setText(title);

                TextView detailTextView = detailViewHolder.detail;
                // The holder's detail view can be null, so the check lets binding work with both
                // layouts. When the view is present it is hidden if the detail text is empty.
                if (detailTextView != null) {
                    detailTextView.setText(detail);
                    detailTextView.setVisibility(!detail.isEmpty() ? View.VISIBLE : View.GONE);
                }

                // Rows are disabled while the owner's view model flag is true.
                detailViewHolder.itemView
                        .setEnabled(!((MpvScriptPage) owner).viewModel.flag);
                break;
            }

            case 7: {
                SettingHolder settingHolder = (SettingHolder) holder;
                ItemBinding binding = settingHolder.binding;

                ((TextView) binding.text)
                        .setText(((Result) data).getUrl().n(position));

                ((TextView) binding.text)
                        .setOnClickListener(new ButtonClickListener(this, position, 1));

                // Only the row whose index equals the URL's current position is shown as selected.
                boolean selected = ((Result) data).getUrl().getPosition() == position;
                ((TextView) binding.text).setSelected(selected);
                break;
            }

            case 8: {
                KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;
                String keyword = (String) ((List<?>) data).get(position);
                ItemBinding binding = keywordViewHolder.binding;

                ((TextView) binding.text).setText(keyword);

                ((TextView) binding.text)
                        .setOnClickListener(new ClickListener(this, keyword, (byte) 18));
                break;
            }

            case 9: {
                RestoreHolder restoreHolder = (RestoreHolder) holder;
                File file = (File) ((ArrayList<?>) data).get(position);
                RestoreRowBinding binding = restoreHolder.binding;

                // lastModified gives milliseconds since the epoch. For a file that no longer
                // exists, java.io.File returns 0, which shows as the epoch itself.
                Instant instant = Instant.ofEpochMilli(file.lastModified());

                ((MaterialTextView) binding.title).setText(file.getName());

                ((MaterialTextView) binding.subtitle)
                        .setText(DateFormatter.FORMATTER.format(instant));

                ((DialogActionView) binding.action)
                        .setOnClickListener(new FileClickListener(this, file, (byte) 0));

                ((LinearLayoutCompat) binding.root)
                        .setOnClickListener(new FileClickListener(this, file, (byte) 1));
                break;
            }

            case 10: {
                TrackHolder trackHolder = (TrackHolder) holder;
                TrackItem trackItem = (TrackItem) ((ArrayList<?>) data).get(position);
                boolean selected = trackItem.track.isSelected();

                ConfigItemBinding binding = trackHolder.binding;

                ((LinearLayout) binding.root).setSelected(selected);

                ((MaterialTextView) binding.label)
                        .setText(trackItem.track.getName());

                // The label is also highlighted when the row has focus at bind time, even if the
                // track is not selected.
                boolean textSelected = selected || trackHolder.itemView.hasFocus();
                ((MaterialTextView) binding.label).setSelected(textSelected);

                MaterialTextView role = (MaterialTextView) binding.leading;
                // A roleRes of 0 means no role, so the badge is hidden and the colour setup below
                // is skipped.
                role.setVisibility(trackItem.roleRes != 0 ? View.VISIBLE : View.GONE);

                if (trackItem.roleRes != 0) {
                    int i;
                    int i2;

                    // The primary subtitle role gets the primary container colours; every other
                    // role gets the tertiary container colours, resolved from the badge view's
                    // theme.
                    if (trackItem.roleRes == R.string.subtitle_primary_role) {
                        i = R.attr.colorPrimaryContainer;
                        i2 = R.attr.colorOnPrimaryContainer;
                    } else {
                        i = R.attr.colorTertiaryContainer;
                        i2 = R.attr.colorOnTertiaryContainer;
                    }

                    role.setText(trackItem.roleRes);
                    role.setTextColor(ColorResolver.getColor(role.getContext(), ThemeResolver.resolveColorRes(role, i2)));
                    role.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(
                            role.getContext(), ThemeResolver.resolveColorRes(role, i))));
                }
                break;
            }

            default: {
                SettingHolder typeHolder = (SettingHolder) holder;
                com.tornerix.android.tv.bean.Class cls = (com.tornerix.android.tv.bean.Class) ((ArrayList<?>) data).get(position);
                ItemBinding binding = typeHolder.binding;

                ((TextView) binding.text).setText(cls.getTypeName());

                boolean selected = cls.isSelected();

                ((TextView) binding.text).setSelected(selected);

                ((TextView) binding.text).setOnClickListener(
                        new ClassClickListener(this, position, cls, (byte) 2));
                break;
            }
        }
    }


}
