/*
 * probe reads the ISO 9660 primary volume descriptor at sector 16, takes the root directory record
 * from it, walks down to VIDEO_TS.IFO with find, and checks the video manager header; any missing
 * entry or short read ends in an IOException. Sectors are 2048 bytes throughout, and every offset
 * or size read goes through le32 as little-endian 32 bits.
 */
package unnamed;

import androidx.media3.common.CacheDataReader;

import java.io.IOException;

/**
 * The seek permission of a disc discontinuity. probe answers discontinuityId 2 for a DVD image
 * whose video manager has no menu, 1 when it has one.
 */
public final class TitleState {
    public final int discontinuityId;
    public final boolean seekAllowed;

    public TitleState(int discontinuityId, boolean seekAllowed) {
        this.discontinuityId = discontinuityId;
        this.seekAllowed = seekAllowed;
    }

    /**
     * Finds VIDEO_TS/VIDEO_TS.IFO through the image's ISO 9660 directories and reads the start
     * sector of the menu program chain table (VMGI_MAT offset 0xC8); 0 means no menu.
     */
    public static TitleState probe(CacheDataReader reader) throws IOException {
        byte[] sector = new byte[2048];
        readFully(reader, 16L * 2048, sector, 2048);
        // Type 1 is the primary volume descriptor; only the first three characters of its CD001
        // identifier are checked.
        if (sector[0] != 1 || sector[1] != 'C' || sector[2] != 'D' || sector[3] != '0') {
            throw new IOException("No ISO 9660 volume descriptor");
        }
        // The root directory record starts at byte 156; its extent sector is at +2 and its data
        // length at +10.
        long[] dir = {le32(sector, 156 + 2), le32(sector, 156 + 10)};
        dir = find(reader, dir, "VIDEO_TS");
        long[] ifo = find(reader, dir, "VIDEO_TS.IFO");
        readFully(reader, ifo[0] * 2048, sector, 2048);
        if (!new String(sector, 0, 12, "US-ASCII").equals("DVDVIDEO-VMG")) {
            throw new IOException("Not a DVD video manager");
        }
        // Any non-zero byte among the four makes hasMenu true.
        boolean hasMenu = ((sector[0xC8] | sector[0xC9] | sector[0xCA] | sector[0xCB]) & 0xFF) != 0;
        return new TitleState(hasMenu ? 1 : 2, hasMenu);
    }

    /** Returns {extent sector, size} of the named entry in the directory {extent, size}. */
    private static long[] find(CacheDataReader reader, long[] dir, String name) throws IOException {
        // Reads at most 1 MiB of the directory, so entries past that are not searched.
        byte[] data = new byte[(int) Math.min(dir[1], 1 << 20)];
        readFully(reader, dir[0] * 2048, data, data.length);
        int pos = 0;
        while (pos < data.length) {
            int len = data[pos] & 0xFF;
            if (len == 0) {
                // Records never cross a sector; the rest of this one is padding.
                pos = (pos / 2048 + 1) * 2048;
                continue;
            }
            // Byte 32 of a record holds the name length, and the name starts at byte 33.
            int nameLength = data[pos + 32] & 0xFF;
            String entry = new String(data, pos + 33, nameLength, "US-ASCII");
            int version = entry.indexOf(';');
            // Compares without the version suffix after ';' and ignoring case, so "video_ts.ifo;1"
            // matches VIDEO_TS.IFO.
            if ((version >= 0 ? entry.substring(0, version) : entry).equalsIgnoreCase(name)) {
                return new long[]{le32(data, pos + 2), le32(data, pos + 10)};
            }
            pos += len;
        }
        throw new IOException("Not found in the image: " + name);
    }

    private static void readFully(CacheDataReader reader, long position, byte[] buffer, int length)
            throws IOException {
        int done = 0;
        while (done < length) {
            // A read may return fewer bytes than asked, so this loops until the buffer is full.
            int read = reader.read(position + done, buffer, done, length - done);
            if (read <= 0) {
                throw new IOException("Image ends early");
            }
            done += read;
        }
    }

    private static long le32(byte[] data, int offset) {
        // Assembles four bytes low first; e.g. bytes 0x10, 0, 0, 0 give 16.
        return (data[offset] & 0xFFL) | (data[offset + 1] & 0xFFL) << 8
                | (data[offset + 2] & 0xFFL) << 16 | (data[offset + 3] & 0xFFL) << 24;
    }
}
