/*
 * Maps a PlaybackStats input to one value, chosen by the type byte fixed at construction. Some
 * types read a field directly, several pick one of two constants by audioOnly, and a few derive
 * the value from progress, stall state or the time range. Different types can share a result: 2,
 * 8, 10, 19, 23 and 28 all return errorCount. Every case casts its input, so anything that isn't a
 * PlaybackStats throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class PropertyMapper implements Function {
    public final byte type;

    public PropertyMapper(byte type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object input) {
        byte type = this.type;
        switch (type) {
            case 0:
                return ((PlaybackStats) input).totalDuration;
            // Constant pairs give the first value for audio-only stats and the second otherwise;
            // type 1 gives 20.0 or 100.0.
            case 1:
                return ((PlaybackStats) input).audioOnly ? 20.0 : 100.0;
            case 2:
                return ((PlaybackStats) input).errorCount;
            case 3:
                return ((PlaybackStats) input).audioOnly ? 10.0 : 90.0;
            case 4:
                return ((PlaybackStats) input).droppedFrames;
            case 5:
                return ((PlaybackStats) input).timeRange;
            case 6:
                return ((PlaybackStats) input).bitrate;
            case 7:
                return ((PlaybackStats) input).audioOnly ? 30.0 : 90.0;
            case 8:
                return ((PlaybackStats) input).errorCount;
            case 9:
                return ((PlaybackStats) input).audioOnly ? 10.0 : 90.0;
            case 10:
                return ((PlaybackStats) input).errorCount;
            case 11: {
                PlaybackStats stats = (PlaybackStats) input;
                boolean audioOnly = stats.audioOnly;
                double progress = stats.progress;
                double value;
                // Piecewise linear interpolation over progress in [-1, 1]
                if (audioOnly) {
                    if (progress <= -1.0) {
                        value = 22.0;
                    } else if (progress < 0.0) {
                        value = Logger2.lerp(22.0, 22.0, (progress - -1.0) / 1.0);
                    } else if (progress < 0.5) {
                        value = Logger2.lerp(22.0, 26.0, (progress - 0.0) / 0.5);
                    } else if (progress < 1.0) {
                        value = Logger2.lerp(26.0, 30.0, (progress - 0.5) / 0.5);
                    } else {
                        value = 30.0;
                    }
                } else if (progress <= -1.0) {
                    value = 90.0;
                } else if (progress < 0.0) {
                    value = Logger2.lerp(90.0, 90.0, (progress - -1.0) / 1.0);
                } else if (progress < 0.5) {
                    // For non-audio stats the value falls instead, from 90 at progress 0 to 84 at
                    // 0.5 and 80 at 1.
                    value = Logger2.lerp(90.0, 84.0, (progress - 0.0) / 0.5);
                } else if (progress < 1.0) {
                    value = Logger2.lerp(84.0, 80.0, (progress - 0.5) / 0.5);
                } else {
                    value = 80.0;
                }
                return value;
            }
            case 12:
                return ((PlaybackStats) input).timeRange;
            case 13: {
                PlaybackStats stats = (PlaybackStats) input;
                boolean isStalled = PlaybackUtil.isStalled(stats);
                boolean audioOnly = stats.audioOnly;
                Double value;
                // A stall overrides everything else, and without a valid time range a fixed pair
                // is used. Otherwise the position is interpolated between the range's start and
                // end, and that point is looked up.
                if (isStalled) {
                    value = audioOnly ? 60.0 : 49.0;
                } else if (!PlaybackUtil.hasValidTimeRange(stats)) {
                    value = audioOnly ? 30.0 : 90.0;
                } else {
                    TimeRange2 timeRange2 = stats.timeRange;
                    double position = stats.position.value;
                    value = TimeRangeLookup.lookup(TimeRangeUtil.interpolate(timeRange2.start, timeRange2.end, position)).value;
                }
                return value;
            }
            case 14: {
                PlaybackStats stats = (PlaybackStats) input;
                boolean isStalled = PlaybackUtil.isStalled(stats);
                boolean audioOnly = stats.audioOnly;
                // Unlike case 16, stalled non-audio stats give 90 here rather than 100.
                if (isStalled) {
                    return Double.valueOf(audioOnly ? 10.0 : 90.0);
                }
                return Double.valueOf(audioOnly ? 20.0 : 100.0);
            }
            case 15:
                return ((PlaybackStats) input).bufferedRatio;
            case 16: {
                PlaybackStats stats = (PlaybackStats) input;
                boolean isStalled = PlaybackUtil.isStalled(stats);
                boolean audioOnly = stats.audioOnly;
                if (isStalled) {
                    return Double.valueOf(audioOnly ? 10.0 : 100.0);
                }
                return Double.valueOf(audioOnly ? 20.0 : 100.0);
            }
            case 17:
                return ((PlaybackStats) input).bufferedRatio;
            case 18:
                return ((PlaybackStats) input).audioOnly ? 80.0 : 40.0;
            case 19:
                return ((PlaybackStats) input).errorCount;
            case 20: {
                PlaybackStats stats = (PlaybackStats) input;
                // Only audio varies: 4 up to progress 0, then down to 2 at 0.5 and 0 at 1; other
                // stats always get 100.
                double value = 100.0;
                if (stats.audioOnly) {
                    double progress = stats.progress;
                    if (progress <= -1.0) {
                        value = 4.0;
                    } else if (progress < 0.0) {
                        value = Logger2.lerp(4.0, 4.0, (progress - -1.0) / 1.0);
                    } else if (progress < 0.5) {
                        value = Logger2.lerp(4.0, 2.0, (progress - 0.0) / 0.5);
                    } else if (progress < 1.0) {
                        value = Logger2.lerp(2.0, 0.0, (progress - 0.5) / 0.5);
                    } else {
                        value = 0.0;
                    }
                }
                return value;
            }
            case 21:
                return ((PlaybackStats) input).bitrate;
            case 22:
                return ((PlaybackStats) input).audioOnly ? 60.0 : 50.0;
            case 23:
                return ((PlaybackStats) input).errorCount;
            case 24:
                return ((PlaybackStats) input).audioOnly ? 20.0 : 95.0;
            case 25: {
                PlaybackStats stats = (PlaybackStats) input;
                // The result doesn't depend on the input, though the cast above still rejects
                // other types.
                return PlaybackUtil.getDefaultValue();
            }
            case 26:
                return ((PlaybackStats) input).timeRange;
            case 27:
                return ((PlaybackStats) input).bufferedRatio;
            case 28:
                return ((PlaybackStats) input).errorCount;
            // Types outside 0 to 28 fall back to totalDuration, as type 0 does.
            default:
                return ((PlaybackStats) input).totalDuration;
        }
    }

    public PropertyMapper(PlaybackUtil playbackUtil, byte type) {
        this.type = type;
    }
}
