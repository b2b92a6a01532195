package unnamed;

// A disc's menu navigation as the player view and screen hold it (DiscMenuController implements it).
public interface DiscMenuListener {
}
