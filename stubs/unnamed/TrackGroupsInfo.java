// Compile-only target of DispatchRunnable2 cases 3 and 16 (tracks info an FFmpeg decoder hands its listener;
// FFmpeg JNI doesn't ship and nothing builds these kinds).
package unnamed;

public final class TrackGroupsInfo {
    public final Object data;
    public final Object info;

    public TrackGroupsInfo(Object data, Object info) {
        this.data = data;
        this.info = info;
    }
}
