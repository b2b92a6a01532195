/*
 * Resolves playable addresses by searching the constructor-built parser list, in order, for the
 * first parser that accepts a result's URI; that parser then produces the final address. Building
 * the default list also sets the shared ExtractorConfig downloader, localization and country, so
 * construction has global side effects. A separate static path expands a Vod's episodes
 * concurrently, swapping link and page episodes for the results of expander tasks.
 */
package unnamed;

import android.net.Uri;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Vod;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

public final class SourceResolver {
	public final ArrayList parsers;

	public SourceResolver(int mode) {
		switch (mode) {
			case 1:
				// Mode 1 starts with no parsers, so parseUrl returns every address unchanged.
				parsers = new ArrayList();
				return;
			default: {
				var arraylist = new ArrayList();
				parsers = arraylist;
				// Order matters because parseUrl takes the first match: earlier parsers win, and
				// the stream parser, added last, is tried after all the others.
				arraylist.add(new SchemeUrlParser());
				arraylist.add(new DirectUrlParser());
				arraylist.add(new VariantUrlParser(0));
				arraylist.add(new VariantUrlParser(1));
				arraylist.add(new RelayUrlParser());
				arraylist.add(new ProxyUrlParser());
				arraylist.add(new SniffUrlParser());
				StreamSiteParser streamParser = new StreamSiteParser();
				PageDownloader downloader = AppDownloader.INSTANCE;
				Locale locale = Locale.getDefault();
				LocaleSetting localization = new LocaleSetting(locale.getLanguage(), locale.getCountry());
				PageDownloader previous = ExtractorConfig.downloader;
				if (DanmakuConfigProvider.activeMode != DanmakuConfigProvider.defaultMode) {
					StateNotifier.signal(1);
				}
				RegionSetting country;
				// An empty country code in the default locale falls back to RegionSetting.DEFAULT.
				if (localization.getCountryCode().isEmpty()) {
					country = RegionSetting.DEFAULT;
				} else {
					country = new RegionSetting(localization.getCountryCode());
				}
				DanmakuConfigProvider.debug("Initializing with downloader={}, localization={}, country={}", downloader, localization, country);
				ExtractorConfig.downloader = downloader;
				ExtractorConfig.localization = localization;
				ExtractorConfig.country = country;
				arraylist.add(streamParser);
				return;
			}
		}
	}

	public static void collectTask(Iterator iterator, ArrayList tasks) {
		// Consumes exactly one episode, so callers must check hasNext first. A matched episode is
		// removed through the iterator, which keeps the walk over the list valid, while an
		// unmatched one stays and adds no task.
		String string = ((Episode) iterator.next()).getUrl();
		if (LinkEpisodeExpander.PATTERN.matcher(string).find() || LinkEpisodeExpander.isSupported(string)) {
			tasks.add(new LinkEpisodeExpander(string));
			iterator.remove();
		} else {
			if (PageEpisodeExpander.PATTERN.matcher(string).find()) {
				tasks.add(new PageEpisodeExpander(string));
				iterator.remove();
			}
		}
	}

	public static void expandEpisodes(Vod vod) throws Exception {
		Object resultats;
		// Closing the pool at the end of the block waits for submitted tasks to finish.
		try (ExecutorService varAjout = Executors.newCachedThreadPool()) {
			Iterator flags = vod.getFlags().iterator();
			while (flags.hasNext()) {
				var flag = (Flag) flags.next();
				var jobs = new ArrayList();
				Iterator episodes = flag.getEpisodes().iterator();
				while (episodes.hasNext()) {
					collectTask(episodes, jobs);
				}
				// Each flag's tasks run together under a 30 second limit, and results are appended
				// only after the episode iterator is done.
				Iterator futures = varAjout.invokeAll(jobs, 30L, TimeUnit.SECONDS).iterator();
				while (futures.hasNext()) {
					var future = (Future) futures.next();
					try {
						// A task that threw surfaces here as ExecutionException and leaves the
						// method, so the remaining flags are not processed.
						resultats = (Collection) future.get();
						flag.getEpisodes().addAll((Collection) resultats);
					} catch (CancellationException e) {
						// tasks that did not finish within the timeout are skipped
					}
				}
			}
		}
	}

	public String parseUrl(Result result)
			throws UnsupportedEncodingException, InterruptedException, MalformedURLException, ParserConfigurationException, TransformerException, UrlParseException, UrlResolveException {
		Uri uri = result.getUrl().uri();
		var s = result.getUrl().v();
		var parser = (UrlParser) parsers.stream().filter(new ModePredicate(uri, 12)).findFirst().orElse(null);
		if (parser != null) {
			// The parse flag becomes 0 for any matched parser and 1 for the sniffing parser; with
			// no match the flag is left unchanged and the raw address string is returned.
			result.setParse(0);
		}
		if (parser instanceof SniffUrlParser) {
			result.setParse(1);
		}
		return parser == null ? s : parser.parse(result);
	}

	public synchronized ArrayList findConvertibleTypes(Class from, Class to) {
		var targets = new ArrayList();
		// When the source type already fits the target, the result holds just the target itself.
		if (to.isAssignableFrom(from)) {
			targets.add(to);
		} else {
			Iterator adapters = parsers.iterator();
			while (adapters.hasNext()) {
				var adapter = (TypeConverter) adapters.next();
				if (adapter.sourceType.isAssignableFrom(from)) {
					if (!to.isAssignableFrom(adapter.targetType)) {
						continue;
					}
					// Duplicates are skipped, so two converters with the same target type add one
					// entry, kept in list order.
					if (!targets.contains(adapter.targetType)) {
						targets.add(adapter.targetType);
					}
				}
			}
		}
		return targets;
	}
}
