package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Extracts data from the ASF container format (ASF / WMA / WMV). */
public final class AsfExtractor implements Extractor {

  public ExtractorOutput output;

  // Lazily initialized once the header is parsed
  public AsfPayloadReader payloadReader;

  public boolean headerParsed;

  // Temporary buffer for reading GUIDs
  public final byte[] guidBuffer = new byte[16];

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    try {
      // Peeks without consuming, so read() still sees the header from its start. Input shorter
      // than 16 bytes throws EOFException and counts as no match.
      input.peekFully(guidBuffer, 0, 16, false);
      return Arrays.equals(guidBuffer, AsfGuids.HEADER_OBJECT);
    } catch (EOFException e) {
      return false;
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    if (position == 0) {
      headerParsed = false;
    }
    if (payloadReader != null) {
      payloadReader.pendingPayloads.clear();
      // Reset to 0 so the first packet after the seek decides again whether packets carry the
      // error correction prefix.
      payloadReader.packetState = 0;
    }
  }

  @Override
  public void release() {
    // Nothing to release
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    if (!headerParsed) {
      // A failed parse leaves headerParsed false, so the next call parses again from wherever the
      // input now is.
      if (!parseHeader(input)) {
        return RESULT_CONTINUE;
      }
    }

    return readPackets(input);
  }

  /**
   * Reads and parses the ASF Header Object and the Data Object start.
   *
   * @return Whether the header was parsed.
   */
  private boolean parseHeader(ExtractorInput input) throws IOException {
    AsfHeader header = new AsfHeader();

    // Read the header object GUID (16) + size (8) + sub-object count (4) + reserved (2)
    byte[] fixedBytes = new byte[30];
    input.readFully(fixedBytes, 0, fixedBytes.length);
    BitReader fixedReader = new BitReader(fixedBytes);

    // Verify Header Object GUID
    if (!AsfGuids.matches(fixedReader, AsfGuids.HEADER_OBJECT)) {
      AsfLogger.warn("Not a valid ASF file: missing Header Object GUID");
      return false;
    }

    long headerObjectSize = CollectionUtils.readLittleEndianLong(fixedReader);
    // Skip the sub-object count (4 bytes) and the reserved bytes (2 bytes)
    fixedReader.skipBytes(6);

    long remainingSize = headerObjectSize - fixedBytes.length;
    // Negative when the declared size is below the 30 bytes already read. The 10 MiB cap also
    // keeps the int cast below in range.
    if (remainingSize < 0 || remainingSize > 10 * 1024 * 1024) {
      AsfLogger.warn(NameFormatter.withValue(headerObjectSize, "ASF header size out of range: "));
      return false;
    }

    // Read the rest of the header object (sub-objects)
    byte[] headerBody = new byte[(int) remainingSize];
    input.readFully(headerBody, 0, headerBody.length);
    BitReader headerReader = new BitReader(headerBody);

    header.parseSubObjects(headerReader);

    // Read the Data Object header to get the packet start offset
    byte[] dataHeaderBytes = new byte[50];
    // Fields are a 16-byte GUID, an 8-byte size, a 16-byte file ID, an 8-byte packet count and 2
    // more bytes. All 50 are consumed, so the input ends at the first packet.
    input.readFully(dataHeaderBytes, 0, dataHeaderBytes.length);
    BitReader dataReader = new BitReader(dataHeaderBytes);

    if (!AsfGuids.matches(dataReader, AsfGuids.DATA_OBJECT)) {
      AsfLogger.warn("Expected ASF Data Object after Header Object");
      return false;
    }

    // Skip data object size (8 bytes)
    dataReader.skipBytes(8);
    // Skip Object File ID GUID (16 bytes)
    dataReader.skipBytes(16);
    // Total data packet count (8 bytes)
    long dataPacketCount = CollectionUtils.readLittleEndianLong(dataReader);

    // The Data Object's count is used only when the header gave none.
    if (header.packetCount == 0 && dataPacketCount > 0) {
      header.packetCount = dataPacketCount;
    }

    // Record the file position at which the ASF data packets begin (i.e. right after the Data Object
    // header).
    header.dataStart = input.getPosition();

    // Create track outputs
    ExtractorOutput output = this.output;
    SparseArray<TrackOutput> trackOutputs = new SparseArray<>();

    // Audio streams
    for (int i = 0; i < header.audioStreams.size(); i++) {
      AudioStreamInfo audio = (AudioStreamInfo) header.audioStreams.valueAt(i);
      int streamId = audio.streamId;
      TrackOutput trackOutput = output.track(streamId, 1);
      FormatBuilder builder = new FormatBuilder();
      byte[] extraData = audio.extraData;
      builder.id = String.valueOf(streamId);
      builder.containerMimeType = MimeTypes.normalizeMimeType("video/x-ms-wmv");
      int formatTag = audio.formatTag;
      // Tag 10 maps to wmavoice, 352 to wmav1, 354 to wmapro and 355 to wmalossless; any other tag
      // maps to wmav2. The codecs string follows the same mapping.
      builder.sampleMimeType = MimeTypes.normalizeMimeType(formatTag != 10
          ? formatTag != 352
          ? formatTag != 354 ? formatTag != 355 ? "audio/x-ms-wmav2" : "audio/x-ms-wmalossless" : "audio/x-ms-wmapro"
          : "audio/x-ms-wmav1" : "audio/x-ms-wmavoice");
      builder.codecs = formatTag != 10
          ? formatTag != 352 ? formatTag != 354 ? formatTag != 355 ? "wmav2" : "wmalossless" : "wmapro" : "wmav1"
          : "wmavoice";
      builder.channelCount = audio.channelCount;
      int sampleRate = audio.sampleRate;
      builder.sampleRate = sampleRate;
      int bitrate = builder.averageBitrate = audio.bitrate;
      int blockAlign = audio.blockAlign;
      if (blockAlign == 0) {
        // Derive the block alignment from the bitrate and the frame length of the codec version
        int encodeOptions;
        int version;
        if (formatTag == 352) {
          encodeOptions = 0;
          version = 1;
        } else if (formatTag == 354) {
          // Little-endian 16-bit value from bytes 14 and 15; shorter extra data gives 0.
          encodeOptions = extraData != null && extraData.length >= 16
              ? (extraData[14] & 0xff) | ((extraData[15] & 0xff) << 8)
              : 0;
          version = 3;
        } else {
          encodeOptions = 0;
          version = 2;
        }
        int bytesPerSecond = bitrate / 8;
        int frameLengthBits;
        // Frame length is a power of two chosen by sample rate and version. For example, 44100 Hz
        // with version 2 gives 11, which is 2048 samples.
        if (sampleRate <= 16000) {
          frameLengthBits = 9;
        } else if (sampleRate > 22050 && (sampleRate > 32000 || version != 1)) {
          if (sampleRate > 48000 && version >= 3) {
            if (sampleRate <= 96000) {
              frameLengthBits = 12;
            } else {
              frameLengthBits = 13;
            }
          } else {
            frameLengthBits = 11;
          }
        } else {
          frameLengthBits = 10;
        }
        if (version == 3) {
          // Only bits 1 and 2 count: 2 adds one, 4 subtracts one, 6 subtracts two, and 0 leaves
          // the length unchanged.
          int lengthOption = encodeOptions & 6;
          if (lengthOption == 2) {
            frameLengthBits++;
          } else if (lengthOption == 4) {
            frameLengthBits--;
          } else if (lengthOption == 6) {
            frameLengthBits -= 2;
          }
        }
        // Bytes per frame, rounded up. For example, 128000 bit/s at 44100 Hz with 2048-sample
        // frames gives (16000 * 2048 + 44099) / 44100 = 744.
        blockAlign = (bytesPerSecond * (1 << frameLengthBits) + sampleRate - 1) / sampleRate;
      }
      if (blockAlign > 0) {
        builder.maxInputSize = blockAlign;
      } else {
        Log.w("mc",
            "Stream #" + streamId
                + ": blockAlign is 0 (VBR or missing nBlockAlign and nAvgBytesPerSec); WMA decoder will fail without block_align");
      }
      // Initialization data: the codec's extra data followed by the big-endian block alignment
      ArrayList<byte[]> initializationData = new ArrayList<>();
      // The list always holds two entries, so missing extra data becomes an empty array.
      if (extraData == null || extraData.length <= 0) {
        extraData = new byte[0];
      }
      initializationData.add(extraData);
      // Big-endian, so 744 becomes 0x00 0x00 0x02 0xE8.
      initializationData.add(new byte[] {
          (byte) (blockAlign >> 24), (byte) (blockAlign >> 16), (byte) (blockAlign >> 8), (byte) blockAlign});
      builder.initializationData = initializationData;
      trackOutput.format(new Format(builder));
      trackOutputs.put(streamId, trackOutput);
    }

    // Video streams
    for (int i = 0; i < header.videoStreams.size(); i++) {
      VideoStreamInfo video = (VideoStreamInfo) header.videoStreams.valueAt(i);
      TrackOutput trackOutput = output.track(video.streamId, 2);
      Format format = TrackFactory.createVideoFormat(video, 1.0f);
      trackOutput.format(format);
      trackOutputs.put(video.streamId, trackOutput);
    }

    // Seek map -- use AsfSeekMap for seekable (non-broadcast) files with full index data
    boolean broadcast = header.broadcast;
    long durationUs = header.durationUs;
    // Packet-based seeking needs a known duration, packet size, packet count and data start.
    // Broadcast files, or any missing value, get an unseekable map.
    if (!broadcast
        && durationUs != -9223372036854775807L
        && header.packetSize > 0
        && header.packetCount > 0
        && header.dataStart > 0) {
      // Seekable file with header + data object info -- provide packet-based seek map
      output.seekMap(
          new AsfSeekMap(durationUs, header.dataStart, header.packetSize, header.packetCount));
    } else {
      // Broadcast or incomplete info -- provide unseekable seek map
      output.seekMap(new UnseekableSeekMap(header.durationUs));
    }
    output.endTracks();

    // Initialize the payload reader with the parsed header info
    payloadReader = new AsfPayloadReader(
        header.audioStreams, header.videoStreams, header.otherStreams, trackOutputs,
        header.packetSize, header.packetCount, header.dataStart, header.preroll);

    // Set only after the payload reader exists, so an early return leaves the extractor unparsed.
    headerParsed = true;
    return true;
  }

  /** Reads the next ASF data packet and writes its payloads. */
  private int readPackets(ExtractorInput input) throws IOException {
    AsfPayloadReader reader = payloadReader;
    byte[] data = reader.packetBuffer;
    int packetSize = reader.packetSize;

    long position = input.getPosition();
    long dataStart = reader.dataStart;
    // Stops once every declared packet is read. For example, with data start 5000, packet size
    // 3200 and count 10, position 37000 gives 32000 / 3200 = 10. Without a count, reading runs
    // until EOF.
    if (reader.packetCount > 0
        && dataStart >= 0
        && position >= dataStart
        && (position - dataStart) / packetSize >= reader.packetCount) {
      return RESULT_END_OF_INPUT;
    }

    try {
      // Always reads a whole packet; a short final packet ends the input and is dropped.
      input.readFully(data, 0, packetSize);
    } catch (EOFException e) {
      return RESULT_END_OF_INPUT;
    }

    BitReader packetReader = new BitReader(data);
    int payloadFlags;
    int propertyFlags;

    // Once packets are known to start with the error correction prefix 0x82 0x00 0x00, scan for it
    // byte by byte so that the reader can resync after a partial or corrupt packet.
    if (reader.packetState > 0) {
      // prev, b0 and b1 hold the last three bytes read, oldest first.
      int b0 = -1, b1 = -1, prev = -1;
      int remaining = Math.min(packetReader.bytesLeft(), 32768);
      while (remaining-- > 0) {
        int b = packetReader.readUnsignedByte();
        if (b0 == 0x82 && b1 == 0 && b == 0) {
          prev = b0; b0 = b1; b1 = b;
          break;
        }
        prev = b0; b0 = b1; b1 = b;
      }

      // After a match, prev is 0x82. Without a match, this packet is dropped and the next call
      // reads the following one.
      if ((prev & 0x8F) == 0x82 && b0 == 0 && b1 == 0) {
        propertyFlags = packetReader.readUnsignedByte();
        payloadFlags = packetReader.readUnsignedByte();
      } else {
        Log.e("kc", "ASF packet sync lost");
        return RESULT_CONTINUE;
      }
    } else {
      // If bit 7 of the first byte is set, the packet starts with error correction data.
      int firstByte = packetReader.readUnsignedByte();
      if ((firstByte & 0x80) != 0) {
        // With bit 5 or 6 set, the low nibble only gives bytes to skip, and prefix scanning stays
        // off until the next seek.
        if ((firstByte & 0x60) != 0) {
          // Unsupported error correction flags: skip the data and stop scanning for the prefix.
          packetReader.skipBytes(firstByte & 0xF);
          reader.packetState = -1;
        } else {
          // The low nibble counts the two bytes read next; 0x82 gives 2, leaving nothing further
          // to skip.
          int ecLen = firstByte & 0xF;
          int secondByte = packetReader.readUnsignedByte();
          int thirdByte = packetReader.readUnsignedByte();
          if (ecLen > 2) {
            packetReader.skipBytes(ecLen - 2);
          }
          // Decided only on the first packet after start or a seek.
          if (reader.packetState == 0) {
            // First packet: decide whether the following packets start with the prefix.
            reader.packetState = (firstByte == 0x82 && secondByte == 0 && thirdByte == 0)
                ? 1     // prefix present
                : -1;   // no prefix
          }
        }
        firstByte = packetReader.readUnsignedByte();
      } else {
        // No error correction data
        reader.packetState = -1;
      }
      propertyFlags = firstByte;
      payloadFlags = packetReader.readUnsignedByte();
    }

    // Bit 0 marks multiple payloads; two-bit length types follow at bits 1-2, 3-4 and 5-6.
    boolean multiplePayloads = (propertyFlags & 1) != 0;
    int seqLenType = (propertyFlags >> 1) & 3;
    int padLenType = (propertyFlags >> 3) & 3;
    int pktLenType = (propertyFlags >> 5) & 3;

    int streamNumSize = payloadFlags & 3;
    int pktTimestampSize = (payloadFlags >> 2) & 3;
    int pktDurationSize = (payloadFlags >> 4) & 3;

    // Parse packet field sizes
    long pktDataLengthLong = CollectionUtils.readVariableLength(pktLenType, packetReader);
    // Length type 0 means the packet fills all of packetSize.
    int pktLength = pktLenType == 0 ? packetSize : (int) pktDataLengthLong;
    // Sequence (unused)
    CollectionUtils.readVariableLength(seqLenType, packetReader);
    int paddingLength = (int) CollectionUtils.readVariableLength(padLenType, packetReader);

    // A packet that is empty, larger than the buffer or entirely padding is dropped.
    if (pktLength <= 0 || pktLength > packetSize || paddingLength >= pktLength) {
      return RESULT_CONTINUE;
    }

    long packetStartPos = packetReader.readUnsignedInt();

    // Skip the 2-byte packet header value (not parsed)
    packetReader.skipBytes(2);

    // Calculate payload data length
    int dataEnd = pktLength - paddingLength;

    // Guard against corrupt padding that pushes dataEnd before the reader's current position
    int currentPos = packetReader.position;
    // Payload bytes end where padding starts; a length of 3200 with 100 bytes of padding ends at
    // 3100. An end before the current position or past the buffer drops the packet.
    if (dataEnd < currentPos || dataEnd > packetReader.limit) {
      return RESULT_CONTINUE;
    }

    // Parse payloads
    if (multiplePayloads) {
      if (currentPos < dataEnd) {
        int multiPayloadFlags = packetReader.readUnsignedByte();
        // The top two bits set the length type of every sub-payload length in this packet.
        int payloadLenType = (multiPayloadFlags >> 6) & 3;

        while (packetReader.position < dataEnd && packetReader.bytesLeft() >= 4) {
          int streamNum = packetReader.readUnsignedByte();
          boolean isKeyframe = (streamNum & 0x80) != 0;
          int streamNumber = streamNum & 0x7F;

          CollectionUtils.readVariableLength(pktDurationSize, packetReader);
          int mediaClockMs = (int) CollectionUtils.readVariableLength(pktTimestampSize, packetReader);

          PayloadInfo info = reader.readPayloadInfo(packetReader, streamNumSize, streamNumber);

          // Read sub-payload length
          int subPayloadLength = (int) CollectionUtils.readVariableLength(payloadLenType, packetReader);

          int payloadStart = packetReader.position;

          // A zero or overlong length drops the rest of the packet; sub-payloads already written
          // stay.
          if (subPayloadLength <= 0 || subPayloadLength > dataEnd - payloadStart) {
            return RESULT_CONTINUE;
          }

          // With a known frame duration, the sub-payload is split into size-prefixed frames
          long frameDuration = info.frameDuration;
          if (frameDuration != -1L) {
            int subPayloadEnd = payloadStart + subPayloadLength;
            // Holds milliseconds. Each write subtracts baseTimeMs, clamps at 0 and multiplies by
            // 1000, so clock 5000, base 3000 and duration 20 give 2000000, then 2020000.
            long frameTimeUs = (long) mediaClockMs;

            while (packetReader.position < subPayloadEnd) {
              int frameSize = packetReader.readUnsignedByte();
              // A zero or overlong frame size jumps to the sub-payload end and leaves this loop.
              if (frameSize <= 0 || frameSize > subPayloadEnd - packetReader.position) {
                packetReader.setPosition(subPayloadEnd);
                break;
              }
              reader.writePayload(packetReader, streamNumber, frameSize, frameSize,
                  Math.max(0L, (frameTimeUs - reader.baseTimeMs) * 1000L),
                  isKeyframe, 0);
              frameTimeUs += frameDuration;
            }
          } else {
            long timeUs = reader.computeTimeUs(info, packetStartPos);
            reader.writePayload(packetReader, streamNumber, subPayloadLength,
                info.unitSize, timeUs, isKeyframe, mediaClockMs);
          }
        }
      }
    } else {
      // Single payload
      int streamNum = packetReader.readUnsignedByte();
      boolean isKeyframe = (streamNum & 0x80) != 0;
      int streamNumber = streamNum & 0x7F;

      CollectionUtils.readVariableLength(pktDurationSize, packetReader);
      int mediaClockMs = (int) CollectionUtils.readVariableLength(pktTimestampSize, packetReader);

      PayloadInfo info = reader.readPayloadInfo(packetReader, streamNumSize, streamNumber);

      int payloadLength = dataEnd - packetReader.position;
      // The payload takes everything up to the padding; nothing is written when that is empty.
      if (payloadLength > 0 && info.frameDuration != -1L) {
        // With a known frame duration, the payload is split into size-prefixed frames
        long frameTimeUs = (long) mediaClockMs;
        while (packetReader.position < dataEnd) {
          int frameSize = packetReader.readUnsignedByte();
          if (frameSize <= 0 || frameSize > dataEnd - packetReader.position) {
            break;
          }
          reader.writePayload(packetReader, streamNumber, frameSize, frameSize,
              Math.max(0L, (frameTimeUs - reader.baseTimeMs) * 1000L),
              isKeyframe, 0);
          frameTimeUs += info.frameDuration;
        }
      } else if (payloadLength > 0) {
        long timeUs = reader.computeTimeUs(info, packetStartPos);
        reader.writePayload(packetReader, streamNumber, payloadLength,
            info.unitSize, timeUs, isKeyframe, mediaClockMs);
      }
    }

    return RESULT_CONTINUE;
  }
}
