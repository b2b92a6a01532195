package unnamed;

// The screen that shows the keyword history: told how many keywords it holds after loading and
// after each removal.
public interface SearchRecordHost {

    void onRecordCount(int count);
}
