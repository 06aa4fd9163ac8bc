/*
 * Holds one ad entry's descriptive data as a mutable bean: identity and display fields, an opaque
 * data payload, an experiment, a config and a list of waterfall entries. Every field is public and
 * also has a plain getter, and all but config have a setter, so callers may use either path and
 * see the same state.
 */
package android.app;

import java.util.List;

/**
 * Class : AdInfo
 */
public final class AdInfo {

    public String id;
    public Integer status;
    public String name;
    public String type;
    public String bundle;
    public String customId;
    public String customName;
    public Object data;
    public AdExperiment experiment;
    /**
     * config is final and created eagerly, so getConfig never returns null and there is no setter;
     * callers change its contents, not the reference.
     */
    public final AdConfig config = new AdConfig();
    /**
     * Stays null until setWaterfallList is called; the list passed in is stored as is, not copied,
     * so later changes by the caller show through here.
     */
    public List<AdWaterfall>   waterfallList;

    public final String getBundle() {
        return this.bundle;
    }

    public final AdConfig getConfig() {
        return this.config;
    }

    public final String getCustomId() {
        return this.customId;
    }

    public final String getCustomName() {
        return this.customName;
    }

    public final Object getData() {
        return this.data;
    }

    public final AdExperiment getExperiment() {
        return this.experiment;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }

    public final List<AdWaterfall> getWaterfallList() {
        return this.waterfallList;
    }

    public final void setBundle(String str) {
        this.bundle = str;
    }

    public final void setCustomId(String str) {
        this.customId = str;
    }

    public final void setCustomName(String str) {
        this.customName = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    /**
     * data is typed Object and is left out of toString, so its contents never appear in the
     * printed text.
     */
    public final void setData(Object obj) {
        this.data = obj;
    }

    public final void setExperiment(AdExperiment adExperiment) {
        this.experiment = adExperiment;
    }

    public final void setStatus(Integer num) {
        this.status = num;
    }

    public final void setWaterfallList(List<AdWaterfall> list) {
        this.waterfallList = list;
    }

    @Override
    public String toString() {
        // Prints every field except data; null fields print as the text null, while config,
        // waterfallList and experiment use their own toString.
        return "AdInfo(id=" + this.id + ", status=" + this.status + ", name=" + this.name + ", type=" + this.type
                + ", bundle=" + this.bundle + ", customId=" + this.customId + ", customName=" + this.customName
                + ", waterfallList=" + this.waterfallList + ", config=" + this.config + ", experiment=" + this.experiment + ")";
    }
}
