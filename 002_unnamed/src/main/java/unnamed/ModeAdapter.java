/*
 * Packs many small single-method behaviours into one class, with the final mode number picking the
 * branch in each switch: value unwrapping, Rhino typed-array construction and lookup, and track
 * reader creation. Methods without a switch, such as chat reply extraction, frame id matching and
 * float formatting, behave the same in every mode. The static helpers only build a message and
 * throw.
 */
package unnamed;

import com.hierynomus.spnego.SpnegoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeFloat32Array;
import org.mozilla.javascript.typedarrays.NativeFloat64Array;
import org.mozilla.javascript.typedarrays.NativeInt16Array;
import org.mozilla.javascript.typedarrays.NativeInt32Array;
import org.mozilla.javascript.typedarrays.NativeInt8Array;
import org.mozilla.javascript.typedarrays.NativeTypedArrayView;
import org.mozilla.javascript.typedarrays.NativeUint16Array;
import org.mozilla.javascript.typedarrays.NativeUint32Array;
import org.mozilla.javascript.typedarrays.NativeUint8Array;
import org.mozilla.javascript.typedarrays.NativeUint8ClampedArray;

public final class ModeAdapter implements ValueMapper, ReplyContentExtractor, MediaTrackProvider, NativeTypedArrayView.TypedArrayConstructable, NativeTypedArrayView.RealThis, FloatFormatter, SignatureMatcher {
	public final int mode;

	// mode 26 takes the default branch everywhere
	public ModeAdapter(ItemHolder holder) {
		// The holder argument is not used.
		mode = 26;
	}

	public ModeAdapter(int mode) {
		this.mode = mode;
	}

	public static void throwOutOfOrder(float f, float f2) {
		// The message shows the pair as given, so 3.0 and 1.0 give "3.0 > 1.0".
		throw new IllegalArgumentException(f + " > " + f2);
	}

	public static void throwSpnego(Object object, String string) throws SpnegoException {
		// The object's string form is appended after the prefix text.
		throw new SpnegoException(new StringBuilder(string).append(object).toString());
	}

	public static void throwRuntime(String string) {
		throw new RuntimeException(string);
	}

	public static void throwIllegalState(Object object, String string) {
		String message = new StringBuilder(string).append(object).toString();
		throw new IllegalStateException(message.toString());
	}

	@Override
	public Object apply(Object object) {
		switch (mode) {
			case 0:
				return ((ValueBox) object).value;
			case 1:
				// Mode 1 maps the items of a fresh snapshot through MappingFunction(6) and returns
				// a MediaResult copy of the mapped values.
				var errorQueue = ((SourceHolder) object).snapshot().items;
				return MediaResult.copyOf(WallpaperFiles.map(new MappingFunction(6), errorQueue));
			default:
				// Any other mode only casts, so an argument of the wrong type fails with
				// ClassCastException.
				return (ResolvedValue) object;
		}
	}

	@Override
	public String extractContent(JSONObject object) throws JSONException {
		JSONArray jsonArray = object.optJSONArray("choices");
		// A missing or empty choices array yields an empty string rather than an error, and only
		// the first choice is read.
		if (jsonArray != null && jsonArray.length() != 0) {
			var string = jsonArray.getJSONObject(0);
			// getJSONObject throws JSONException when the first choice has no message object; a
			// missing content falls back to empty text, and surrounding whitespace is trimmed.
			var string2 = string.getJSONObject("message");
			return string2.optString("content", "").trim();
		}
		return "";
	}

	@Override
	public NativeTypedArrayView construct(NativeArrayBuffer nativeArrayBuffer, int n, int n2) {
		// Buffer, offset and length go unchanged to the chosen Rhino view constructor, and any
		// mode not listed builds a Uint8Clamped view.
		switch (mode) {
			case 6:
				return new NativeFloat32Array(nativeArrayBuffer, n, n2);
			case 8:
				return new NativeFloat64Array(nativeArrayBuffer, n, n2);
			case 10:
				return new NativeInt16Array(nativeArrayBuffer, n, n2);
			case 12:
				return new NativeInt32Array(nativeArrayBuffer, n, n2);
			case 15:
				return new NativeInt8Array(nativeArrayBuffer, n, n2);
			case 17:
				return new NativeUint16Array(nativeArrayBuffer, n, n2);
			case 19:
				return new NativeUint32Array(nativeArrayBuffer, n, n2);
			case 20:
				return new NativeUint8Array(nativeArrayBuffer, n, n2);
			default:
				return new NativeUint8ClampedArray(nativeArrayBuffer, n, n2);
		}
	}

	// accepts the frame ids "COMM" and "MLLT", or their three-letter forms when the first argument is 2
	@Override
	public boolean matchSignature(int n, int n2, int n3, int n4, int n5) {
		// For example, n=2 with 67, 79, 77 returns true whatever n5 is, while with n=3 the fifth
		// value must also be 77.
		return n2 == 67 && n3 == 79 && n4 == 77 && (n5 == 77 || n == 2) || n2 == 77 && n3 == 76 && n4 == 76 && (n5 == 84 || n == 2);
	}

	@Override
	public TrackReader[] getTracks() {
		switch (mode) {
			// Each call builds a new one-element array: mode 5 gets a segmented reader with
			// ReaderOptions.DEFAULT and 16, and any other mode gets a default reader.
			case 5:
				return new TrackReader[]{new SegmentedTrackReader(ReaderOptions.DEFAULT, 16)};
			default:
				return new TrackReader[]{new DefaultTrackReader()};
		}
	}

	@Override
	public String formatFloat(float f) {
		return ItemHolder.formatValue(f);
	}

	@Override
	public NativeTypedArrayView realThis(Scriptable scriptable) {
		// Each array type's lookup mode sits next to its construct mode, for example 6 and 7 for
		// Float32, 14 and 15 for Int8, and 20 and 21 for Uint8; unlisted modes fall to
		// Uint8Clamped.
		switch (mode) {
			case 7:
				return NativeFloat32Array.S(scriptable);
			case 9:
				return NativeFloat64Array.S(scriptable);
			case 11:
				return NativeInt16Array.T(scriptable);
			case 13:
				return NativeInt32Array.S(scriptable);
			case 14:
				return NativeInt8Array.T(scriptable);
			case 16:
				return NativeUint16Array.T(scriptable);
			case 18:
				return NativeUint32Array.S(scriptable);
			case 21:
				return NativeUint8Array.S(scriptable);
			default:
				return NativeUint8ClampedArray.S(scriptable);
		}
	}
}
