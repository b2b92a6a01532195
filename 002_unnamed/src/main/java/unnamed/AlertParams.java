/*
 * Mutable bundle of dialog settings: text, icon, custom views, button labels and listeners, and
 * list content with its check state. Callers fill the public fields directly. The constructor only
 * fixes the themed context, derives an inflater from it and sets two defaults.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class
AlertParams {

    public final ContextThemeWrapper
            context;

    public final LayoutInflater
            inflater;

    public CharSequence
            title;

    public CharSequence
            message;

    public View
            customView;

    public Drawable
            icon;

    public
    boolean
            cancelable;

    public
    DialogInterface.OnClickListener
            positiveListener, negativeListener;

    public CharSequence
            positiveText, negativeText;

    public ListAdapter
            adapter;

    public CharSequence[]
            items;

    public ItemListener
            listener;

    public
    int
            checkedItem;

    public DialogInterface.OnClickListener
            neutralListener;

    public CharSequence
            neutralText;

    public CheckListener
            onCheck;

    public
    boolean[]
            checkedItems;

    public
    boolean
            checkedFlag;

    public View
            view;

    public RecycleListener
            recycleListener;

    public
    boolean
            hasTitle;

    public
    AlertParams(
            ContextThemeWrapper context) {
        // -1 lies outside every 0-based index, so no item index starts as checked.
        checkedItem = -1;
        this.context = context;
        hasTitle = true;
        // Taken from the themed context so inflated views pick up its theme; the cast relies on
        // the system returning a LayoutInflater for this service name.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
