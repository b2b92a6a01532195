/*
 * Captures List<Object> as a reified type so Gson can deserialize untyped JSON arrays.
 */
package com.github.ralmelia.spider.merge.HBPQ.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListTypeToken extends TypeToken<List<Object>> {

    public ListTypeToken() {
    }

}
