/*
 * Wraps a TrackOutputBase host. In kind 1, requests for track type 2 whose ids appear in the
 * binding's tracks map are paired: a non-primary track and its primary partner share one
 * TrackPair. The primary side receives pairedOutput and the other receives sharedOutput. Pairs are
 * cached under both track ids, so whichever side asks second gets the same pair. In kind 0, cache
 * holds an ExtractorOutputHost, and track returns a PassthroughOutput for its format.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class TrackPairer extends ExtractorWrapper {
    public final byte kind;
    public final Object owner;
    public final Object cache;

    public TrackPairer(TrackOutputBase host, ConfigItemBinding owner) {
        super(host);
        kind = 1;
        this.owner = owner;
        cache = new HashMap<>();
    }

    /**
     * The lookup uses only the partner's id. A new pair wraps a host output for the main id with
     * type 2 and is stored under both ids. For example, main 3 and partner 5 are both mapped to
     * one pair.
     */
    public final TrackPair pairFor(TrackInfo main, TrackInfo partner) {
        int mainId = main.id;
        HashMap<Integer, TrackPair> pairs = (HashMap<Integer, TrackPair>) cache;
        TrackPair existing = pairs.get(partner.id);
        if (existing != null) {
            return existing;
        }
        TrackPair pair = new TrackPair(host.track(mainId, 2), main, partner);
        pairs.put(mainId, pair);
        pairs.put(partner.id, pair);
        return pair;
    }

    @Override
    public final TrackOutput track(int trackId, int trackType) {
        switch (kind) {
            case 0:
                return new PassthroughOutput(this, ((ExtractorOutputHost) cache).format);
            default:
                ConfigItemBinding binding = (ConfigItemBinding) owner;
                HashMap<Integer, TrackInfo> trackInfoMap = (HashMap<Integer, TrackInfo>) binding.tracks;
                TrackOutput result;
                // Tracks of any other type, and type 2 tracks missing from the map, go straight to
                // the host.
                if (trackType != 2) {
                    result = host.track(trackId, trackType);
                } else {
                    TrackInfo info = trackInfoMap.get(trackId);
                    if (info == null) {
                        result = host.track(trackId, trackType);
                    } else {
                        HashMap<Integer, TrackPair> pairs = (HashMap<Integer, TrackPair>) cache;
                        TrackPair pair = pairs.get(trackId);
                        if (pair != null) {
                            // The second side of an existing pair reuses the cached pair and picks
                            // its output by the primary flag.
                            result = info.primary ? pair.pairedOutput : pair.sharedOutput;
                        } else if (!info.primary) {
                            // A non-primary track searches for exactly one primary type-7 track
                            // linked to it. The link is either a group equal to this id plus
                            // sameGroup, or, when the group is negative, binding.resolve pointing
                            // back to this id. partner here is the same entry as info.
                            TrackInfo partner = trackInfoMap.get(trackId);
                            Iterator<TrackInfo> iterator = trackInfoMap.values().iterator();
                            TrackInfo candidate = null;
                            TrackInfo found = null;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    // candidate is set only when the iterator runs out, so the
                                    // break on a second match leaves it null.
                                    candidate = found;
                                    break;
                                }
                                TrackInfo other = iterator.next();
                                if (!other.primary || other.type != 7) {
                                    continue;
                                }
                                int groupId = other.group;
                                if (groupId >= 0) {
                                    if (groupId != trackId || !ConfigItemBinding.sameGroup(partner, other)) {
                                        continue;
                                    }
                                } else {
                                    TrackInfo resolved = binding.resolve(other);
                                    if (resolved == null || resolved.id != trackId) {
                                        continue;
                                    }
                                }
                                // A second match leaves no unique partner.
                                if (found != null) {
                                    break;
                                }
                                found = other;
                            }
                            if (candidate != null) {
                                result = pairFor(info, candidate).sharedOutput;
                            } else {
                                // Without a unique partner the track gets a plain host output. For
                                // mode 1 or 2, that output is wrapped in ModeTrackOutput carrying
                                // the track's language.
                                result = host.track(trackId, trackType);
                                int mode = info.mode;
                                if (mode == 1 || mode == 2) {
                                    result = new ModeTrackOutput(result, info, info.language);
                                }
                            }
                        } else {
                            // A primary track is paired with the track that binding.resolve
                            // returns. If there is none, it gets an EmptyTrackOutput instead of a
                            // host output.
                            TrackInfo partner = binding.resolve(info);
                            if (partner != null) {
                                result = pairFor(partner, info).pairedOutput;
                            } else {
                                result = new EmptyTrackOutput();
                            }
                        }
                    }
                }
                return result;
        }
    }

    /**
     * Kind 0 constructor: cache holds the output host and owner holds the BoxPayload, so no pair
     * map exists in this mode.
     */
    public TrackPairer(ExtractorOutputHost outputHost, TrackOutputBase host, BoxPayload format) {
        super(host);
        kind = 0;
        cache = outputHost;
        owner = format;
    }
}
