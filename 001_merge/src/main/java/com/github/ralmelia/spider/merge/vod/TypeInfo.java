/*
 * Category entry that Gson maps to the type_id, type_name and type_flag keys; only getId exposes
 * its data.
 */
package com.github.ralmelia.spider.merge.vod;

import com.google.gson.annotations.SerializedName;

public final class TypeInfo {

    @SerializedName("type_id")
    private String id;

    @SerializedName("type_name")
    private String name;

    @SerializedName("type_flag")
    private String flag;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality compares id alone, so two entries with the same id but different names or flags
        // are equal.
        return (obj instanceof TypeInfo) && this.id.equals(((TypeInfo) obj).id);
    }

    public TypeInfo(String id, String name, String flag) {
        this.id = id;
        this.name = name;
        this.flag = flag;
    }

    public final String getId() {
        return this.id;
    }
}
