/*
 * Captures an ordered string-to-object-list map type so Gson keeps key order and generic types
 * when deserializing.
 */
package com.github.ralmelia.spider.merge.HBPQ.bean;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

class FilterMapTypeToken extends TypeToken<LinkedHashMap<String, List<Object>>> {
}
