/*
 * Shows Vod items in a RecyclerView as oval, list or rect cards. onCreateViewHolder inflates the
 * layout picked by viewType, checks that each required child view exists, wraps them in a binding
 * and a VodHolder, and sizes the cover from imageSize. onBindViewHolder then fills text,
 * visibility, click handlers and the cover image according to the holder's kind, and
 * onViewRecycled clears that image again. getItemViewType returns the Style's type for every
 * position, so one adapter shows a single layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Style;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.adapter.OnVodClickListener;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class VodAdapter extends RecyclerBaseAdapter {
    /**
     * Given to every VodHolder this adapter creates.
     */
    public final OnVodClickListener itemListener;
    public final Style style;
    /**
     * Index 0 is a width and index 1 a height, in layout-param pixels. The oval and rect layouts
     * read both, and the list layout reads neither.
     */
    public final int[] imageSize;

    public VodAdapter(OnVodClickListener itemListener, Style style, final int[] imageSize) {
        this.itemListener = itemListener;
        this.style = style;
        // imageSize is stored as given, so later changes to the array affect holders created
        // afterwards.
        this.imageSize = imageSize;
    }

    @Override
    public final int getItemViewType(int position) {
        // The position is ignored; the view type comes entirely from style.
        return style.getViewType();
    }

    /**
     * Clears any pending Glide load on the cover, so a reused holder never shows an image meant
     * for an earlier item. holder.kind picks the binding cast: 0 VodListBinding, 1 SimpleBinding,
     * anything else VodRectBinding. It must match the binding that onCreateViewHolder built.
     */
    @Override
    public final void onViewRecycled(BaseHolder viewHolder) {
        VodHolder holder = (VodHolder) viewHolder;
        switch (holder.kind) {
            case 0:
                {
                    ShapeableImageView image = (ShapeableImageView) ((VodListBinding) holder.binding).image;
                    Glide.with(image).clear(image);
                    break;
                }
            case 1:
                {
                    ShapeableImageView image = (ShapeableImageView) ((SimpleBinding) holder.binding).image;
                    Glide.with(image).clear(image);
                    break;
                }
            default:
                {
                    ShapeableImageView image = (ShapeableImageView) ((VodRectBinding) holder.binding).image;
                    Glide.with(image).clear(image);
                    break;
                }
        }
    }

    @Override
    public final BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] imageSize = this.imageSize;
        OnVodClickListener itemListener = this.itemListener;
        // This starts at R.id.name because no branch assigns that id, so a missing name view is
        // reported through this initial value.
        int missingId = R.id.name;
        // viewType 1 picks the oval layout, 2 the list layout, and any other value the rect
        // layout.
        if (viewType != 1) {
            if (viewType != 2) {
                // attachToRoot is false because RecyclerView adds the item view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vod_rect, parent, false);
                ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image);
                if (image != null) {
                    MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.name);
                    if (name != null) {
                        MaterialTextView remark = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.remark);
                        if (remark != null) {
                            // Each id is set before its lookup, so a null result leaves the
                            // matching id for the error message.
                            missingId = R.id.site;
                            MaterialTextView site = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.site);
                            if (site != null) {
                                missingId = R.id.year;
                                MaterialTextView year = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.year);
                                if (year != null) {
                                    // The layout's root must be a RelativeLayout for this cast to
                                    // succeed.
                                    RelativeLayout root = (RelativeLayout) view;
                                    VodRectBinding detailBinding = new VodRectBinding(root, image, name, remark, site, year, (byte) 1);
                                    VodHolder holder = new VodHolder(detailBinding, itemListener);
                                    // Rect cards take their cover height from imageSize[1] and
                                    // their whole card width from imageSize[0].
                                    VodRectBinding binding = (VodRectBinding) holder.binding;
                                    ((ShapeableImageView) binding.image).getLayoutParams().height = imageSize[1];
                                    ((RelativeLayout) binding.root).getLayoutParams().width = imageSize[0];
                                    return holder;
                                }
                            }
                        } else {
                            missingId = R.id.remark;
                        }
                    }
                } else {
                    missingId = R.id.image;
                }
                // For example, an image that is present with a remark that is missing leaves
                // missingId at R.id.remark, so the message names that resource. The method then
                // returns null.
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            // List cards need only image, name and remark, and they are not resized from
            // imageSize.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vod_list, parent, false);
            ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image);
            if (image != null) {
                MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.name);
                if (name != null) {
                    MaterialTextView remark = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.remark);
                    if (remark != null) {
                        LinearLayoutCompat root = (LinearLayoutCompat) view;
                        VodListBinding binding = new VodListBinding((byte) 7, root, image, name, remark, false);
                        return new VodHolder(binding, itemListener);
                    }
                    // Reached when remark is missing; a missing name keeps the initial R.id.name.
                    missingId = R.id.remark;
                }
            } else {
                missingId = R.id.image;
            }
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
        // Oval cards need only image and name.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vod_oval, parent, false);
        ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (image != null) {
            MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.name);
            if (name != null) {
                RelativeLayout root = (RelativeLayout) view;
                SimpleBinding simpleBinding = new SimpleBinding(root, image, name, (byte) 9);
                VodHolder holder = new VodHolder(simpleBinding, itemListener);
                // Both cover dimensions are set here, unlike the rect layout, which sizes the card
                // width.
                View cover = (ShapeableImageView) ((SimpleBinding) holder.binding).image;
                cover.getLayoutParams().width = imageSize[0];
                cover.getLayoutParams().height = imageSize[1];
                return holder;
            }
        } else {
            missingId = R.id.image;
        }
        // Only a missing image or name view reaches this point.
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(BaseHolder viewHolder, final int position) {
        VodHolder holder = (VodHolder) viewHolder;
        // getItem must return a Vod at this position, or the cast fails.
        final Vod vod = (Vod) getItem(position);
        switch (holder.kind) {
            case 0:
                {
                    VodListBinding binding = (VodListBinding) holder.binding;
                    MaterialTextView nameView = (MaterialTextView) binding.name;
                    // Each view's text is reset on every bind, so a recycled holder never keeps
                    // the previous item's text.
                    nameView.setText(vod.getName());
                    MaterialTextView remarkView = (MaterialTextView) binding.remark;
                    remarkView.setText(vod.getRemarks());
                    // The visibility values come from the Vod, so whether a name or remark appears
                    // is decided per item.
                    nameView.setVisibility(vod.getNameVisible());
                    remarkView.setVisibility(vod.getRemarkVisible());
                    View root = (LinearLayoutCompat) binding.root;
                    // New listeners are made on each bind, so they capture this Vod rather than
                    // one from an earlier binding of the holder.
                    root.setOnClickListener(new HolderClickListener(holder, vod, (byte) 27));
                    // Long presses go to a dispatcher bound to this adapter and the Vod.
                    root.setOnLongClickListener(new LongClickDispatcher(this, vod, (byte) 3));
                    // The cover load started here is the one onViewRecycled clears.
                    ImageUtil.load((ShapeableImageView) binding.image, vod.getName(), vod.getPic(), true);
                    break;
                }
            case 1:
                {
                    SimpleBinding binding2 = (SimpleBinding) holder.binding;
                    MaterialTextView nameView = (MaterialTextView) binding2.name;
                    nameView.setText(vod.getName());
                    // The oval card has no remark, so only the name's visibility is applied.
                    nameView.setVisibility(vod.getNameVisible());
                    View root = (RelativeLayout) binding2.root;
                    root.setOnClickListener(new HolderClickListener(holder, vod, (byte) 28));
                    root.setOnLongClickListener(new LongClickDispatcher(this, vod, (byte) 4));
                    ImageUtil.load((ShapeableImageView) binding2.image, vod.getName(), vod.getPic(), true);
                    break;
                }
            default:
                {
                    // Rect cards also show the year and site name, each with its own visibility
                    // from the Vod.
                    VodRectBinding binding3 = (VodRectBinding) holder.binding;
                    MaterialTextView nameView = (MaterialTextView) binding3.name;
                    nameView.setText(vod.getName());
                    MaterialTextView yearView = (MaterialTextView) binding3.year;
                    yearView.setText(vod.getYear());
                    MaterialTextView siteView = (MaterialTextView) binding3.site;
                    siteView.setText(vod.getSiteName());
                    MaterialTextView remarkView = (MaterialTextView) binding3.remark;
                    remarkView.setText(vod.getRemarks());
                    siteView.setVisibility(vod.getSiteVisible());
                    nameView.setVisibility(vod.getNameVisible());
                    yearView.setVisibility(vod.getYearVisible());
                    remarkView.setVisibility(vod.getRemarkVisible());
                    View root = (RelativeLayout) binding3.root;
                    // Rect cards use VodItemClickListener for taps, while the other two kinds use
                    // HolderClickListener.
                    root.setOnClickListener(new VodItemClickListener(holder, vod, (byte) 1));
                    root.setOnLongClickListener(new LongClickDispatcher(this, vod, (byte) 5));
                    ImageUtil.load((ShapeableImageView) binding3.image, vod.getName(), vod.getPic(), true);
                    break;
                }
        }
    }
}
