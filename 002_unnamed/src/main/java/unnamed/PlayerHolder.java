/*
 * Bundles views for a screen's player area. The constructor keeps a root and a controls object
 * untyped. bindContentPanel instead looks up the content panel's views by id under the given root,
 * stores them in the public fields and leaves controls null.
 */
package unnamed;

// The live player's part of the screen: its root (around the player view) and its controls; also the content
// panel's views (bindContentPanel).
public final class PlayerHolder {

    public final Object root;
    public final Object controls;

    public PlayerHolder(Object root, Object controls) {
        this.root = root;
        this.controls = controls;
    }

    // The content panel's views (view_content_panel, PlaybackPresenter); root is the panel.
    public Object subtitleTab, danmakuTab, contentList, tabGroup, previousButton, currentButton, actionButton, searchInput, subtitleText, messageText;

    /**
     * Each field holds whatever findViewById returns, so a view missing from the panel's layout
     * leaves its field null. The fields are typed Object, so a user must cast them.
     */
    public static PlayerHolder bindContentPanel(android.view.View root) {
        PlayerHolder holder = new PlayerHolder(root, null);
        holder.subtitleTab = root.findViewById(com.tornerix.android.tv.R.id.subtitles);
        holder.danmakuTab = root.findViewById(com.tornerix.android.tv.R.id.danmaku);
        holder.contentList = root.findViewById(com.tornerix.android.tv.R.id.contentList);
        holder.tabGroup = root.findViewById(com.tornerix.android.tv.R.id.tabGroup);
        holder.previousButton = root.findViewById(com.tornerix.android.tv.R.id.previous);
        holder.currentButton = root.findViewById(com.tornerix.android.tv.R.id.current);
        holder.actionButton = root.findViewById(com.tornerix.android.tv.R.id.actionButton);
        holder.searchInput = root.findViewById(com.tornerix.android.tv.R.id.searchInput);
        holder.subtitleText = root.findViewById(com.tornerix.android.tv.R.id.subtitleText);
        holder.messageText = root.findViewById(com.tornerix.android.tv.R.id.messageText);
        return holder;
    }
}
