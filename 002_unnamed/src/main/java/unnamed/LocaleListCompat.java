/*
 * Wraps a platform LocaleList built from comma-separated language tags. equals, hashCode and
 * toString all go to the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
	public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListImpl(new LocaleList(new Locale[0])));
	public final LocaleListImpl wrapped;

	public LocaleListCompat(LocaleListImpl wrapped) {
		this.wrapped = wrapped;
	}

	public static LocaleListCompat forLanguageTags(String str) {
		// A null or empty string returns the shared EMPTY instance.
		if (str != null && !str.isEmpty()) {
			// A limit of -1 keeps trailing empty pieces, so "en,fr," yields three locales, not
			// two.
			String[] langs = str.split(",", -1);
			Locale[] localeArray = new Locale[langs.length];

			for(int i = 0; i < localeArray.length; ++i) {
				localeArray[i] = Locale.forLanguageTag(langs[i]);
			}

			return new LocaleListCompat(new LocaleListImpl(new LocaleList(localeArray)));
		} else {
			return EMPTY;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof LocaleListCompat) {
			LocaleListCompat localeList = (LocaleListCompat) obj;
			return wrapped.equals(localeList.wrapped);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return wrapped.localeList.hashCode();
	}

	@Override
	public String toString() {
		return wrapped.localeList.toString();
	}
}
