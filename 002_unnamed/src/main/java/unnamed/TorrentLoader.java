/*
 * Resolves a magnet, thunder, ed2k or .torrent source into a list of episodes through the
 * ThunderRuntime module. call() picks a working directory from the MD5 of the URL and runs the
 * parse under the TorrentLock that fileLocks yields for that directory; magnet and thunder links
 * also take a semaphore permit. parseTorrent copies a content URI locally or starts a runtime
 * task, and downloadAndParse fetches or resolves the torrent before its entries become episodes.
 */
package unnamed;

import android.net.Uri;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Result;
import com.github.ralmelia.net.Download;
import com.github.ralmelia.runtime.ThunderRuntime;
import com.github.ralmelia.utils.Auth;
import com.github.ralmelia.utils.Crypto;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.RuntimeModule;
import com.github.ralmelia.utils.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Request;

public final class TorrentLoader implements Callable {
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so "MAGNET:..." matches as well as "magnet:...".
     */
    public static final Pattern torrentUrlPattern = Pattern.compile("^(magnet|thunder|ed2k):.*", 2);
    public static final Pattern magnetPattern = Pattern.compile("^magnet:/*\\?", 2);
    public static final ConcurrentHashMap fileLocks = new ConcurrentHashMap();
    // Limits how many magnet and thunder links are parsed at the same time.
    public static final Semaphore downloadPermits = new Semaphore(18, true);
    public final String url;
    public final Result result;

    public TorrentLoader(Result result, String url) {
        this.url = url;
        this.result = result;
    }

    public static boolean isTorrentUrl(String str) {
        return torrentUrlPattern.matcher(str).find() || isTorrentFile(str);
    }

    public static boolean isThunderLink(String str) {
        return magnetPattern.matcher(str).find() || LinkParser.isThunderLink(str) || isTorrentFile(str) || "thunder".equals(UriUtil.scheme(str));
    }

    /**
     * Magnet URIs are ruled out first. A content URI is judged by its display name, anything else
     * by UriUtil.path of the text before the first ';'; lowercasing with Locale.ROOT lets
     * "a.TORRENT;x" count.
     */
    public static boolean isTorrentFile(String str) {
        if ("magnet".equals(UriUtil.scheme(str))) {
            return false;
        }
        Uri uri = UriUtil.uri(str);
        return ("content".equals(UriUtil.scheme(uri)) ? DanmakuParser.displayName(uri, uri.toString()) : UriUtil.path(str.split(";", 2)[0])).toLowerCase(Locale.ROOT).endsWith(".torrent");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TorrentLoader) && Objects.equals(this.url, ((TorrentLoader) obj).url) && Objects.equals(this.result, ((TorrentLoader) obj).result);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.result) + (Objects.hashCode(this.url) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.url, this.result};
        // Field labels come from a fixed semicolon-separated string and are paired by index with
        // objArr, giving "TorrentLoader[label=url, label=result]".
        Object[] objArrSplit = "xokj;xorj".length() == 0 ? new String[0] : "xokj;xorj".split(";");
        StringBuilder sb = new StringBuilder(TorrentLoader.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < objArrSplit.length; i++) {
            sb.append(objArrSplit[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != objArrSplit.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public final List toEpisodes(ThunderRuntime thunderRuntime, File file) {
        return thunderRuntime.getTorrentInfo(file).stream().map(new ValueMapper((byte) 2, this)).toList();
    }

    @Override // java.util.concurrent.Callable
    public final List call() throws Exception {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        // The canonical path is the key in fileLocks, so two spellings of the same directory map
        // to one entry.
        File canonicalFile = Path.thunder(Crypto.md5(this.url)).getCanonicalFile();
        LockComputer lockComputer = new LockComputer((byte) 6);
        ConcurrentHashMap concurrentHashMap = fileLocks;
        TorrentLock torrentLock = (TorrentLock) concurrentHashMap.compute(canonicalFile, lockComputer);
        try {
            List listParseLocked = parseLocked(canonicalFile, torrentLock);
            // The same LockComputer step runs on both the success and the failure path, so a
            // thrown exception does not skip it.
            concurrentHashMap.computeIfPresent(canonicalFile, new LockComputer((byte) 5));
            return listParseLocked;
        } catch (Throwable th) {
            concurrentHashMap.computeIfPresent(canonicalFile, new LockComputer((byte) 5));
            throw th;
        }
    }

    public final List parseTorrent(File file) throws Exception {
        ThunderRuntime thunderRuntimeEntry = RuntimeModule.THUNDER.entry(ThunderRuntime.class);
        String str = this.url;
        if ("content".equals(UriUtil.scheme(str))) {
            File file2 = new File(file, "source.torrent");
            // Content URIs are copied into the working directory as source.torrent and parsed from
            // there instead of through a runtime task.
            Path.writeAtomically(file2, Path.open(UriUtil.uri(str), "Unable to open torrent file"));
            return toEpisodes(thunderRuntimeEntry, file2);
        }
        ThunderRuntime.Task taskParse = thunderRuntimeEntry.parse(str, file);
        try {
            List listDownloadAndParse = downloadAndParse(thunderRuntimeEntry, taskParse);
            thunderRuntimeEntry.stopTask(taskParse);
            return listDownloadAndParse;
        } catch (Throwable th) {
            try {
                // stopTask also runs on failure; an error it raises is attached as suppressed, so
                // the original exception is the one rethrown.
                thunderRuntimeEntry.stopTask(taskParse);
            } catch (Error | RuntimeException th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    public final List parseLocked(File file, TorrentLock torrentLock) throws Exception {
        ReentrantLock lock = torrentLock.lock;
        lock.lockInterruptibly();
        try {
            Semaphore semaphore = downloadPermits;
            // Only magnet links and the thunder scheme take a download permit; ed2k links and
            // torrent files skip the semaphore. The permit is taken inside the file lock and
            // released in finally.
            if (!magnetPattern.matcher(this.url).find() && !"thunder".equals(UriUtil.scheme(this.url))) {
                return parseTorrent(file);
            }
            semaphore.acquire();
            try {
                return parseTorrent(file);
            } finally {
                semaphore.release();
            }
        } finally {
            lock.unlock();
        }
    }

    public final List downloadAndParse(ThunderRuntime thunderRuntime, ThunderRuntime.Task task) throws Exception {
        String realUrl = task.getRealUrl();
        File file;
        if (isTorrentFile(realUrl)) {
            // Only a real URL starting with "http" is downloaded; otherwise the task's save file
            // is used as it is.
            if (task.getRealUrl().startsWith("http")) {
                Result result = this.result;
                Map header = result == null ? Collections.emptyMap() : result.getHeader();
                Auth.Context auth = result == null ? null : result.getAuth();
                String realUrl2 = task.getRealUrl();
                if (auth != null) {
                    // Auth may rewrite the URL, and the rewritten one is used both for the request
                    // and for its extra headers.
                    realUrl2 = auth.getUrl(realUrl2, header);
                }
                Request.Builder builderTag = new Request.Builder().url(realUrl2).headers(Headers.of(header)).tag(Auth.Context.class, auth);
                if (auth != null) {
                    auth.getHeaders(realUrl2, header).forEach(new HeaderConsumer(builderTag, (byte) 1));
                }
                new Download(builderTag.build(), task.getSaveFile()).get();
            }
            file = task.getSaveFile();
        } else {
            // A real URL that is neither a torrent file nor a magnet link becomes a single episode
            // named after the task's file name.
            if (!"magnet".equals(UriUtil.scheme(realUrl))) {
                Object[] elements = {Episode.create(task.getFileName(), task.getRealUrl())};
                ArrayList list = new ArrayList(1);
                Object episode = elements[0];
                list.add(episode);
                return list;
            }
            // Magnet links are resolved to a local torrent file by a MagnetResolver run through
            // Retry.execute.
            file = (File) Retry.execute(new MagnetResolver(thunderRuntime, task, (byte) 9));
        }
        return toEpisodes(thunderRuntime, file);
    }
}
