/*
 * A Future under its own type name, adding no methods of its own.
 */
package com.github.ralmelia.spider.merge.HBPQ.future;

import java.util.concurrent.Future;

public interface TaskFuture<V> extends Future<V> {
}
