/*
 * Gson-bound holder for one filter option's type name and float ratio, mapped by the JSON keys
 * shown.
 */
package com.github.ralmelia.spider.merge.HBPQ.bean;

import com.google.gson.annotations.SerializedName;

public class FilterOption {

    @SerializedName("type")
    private String type;
    @SerializedName("ratio")
    private Float ratio;

}
