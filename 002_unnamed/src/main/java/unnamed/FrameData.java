package unnamed;

// A frame handed to a FrameCompositor. Holder only passes it on.
public interface FrameData {
}
