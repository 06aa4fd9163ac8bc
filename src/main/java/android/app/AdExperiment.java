/*
 * Holds four mutable string identifiers for an ad experiment and its group. Each field is read and
 * written through a plain getter and setter and printed together by toString. No field is checked,
 * so any of them may be null.
 */
package android.app;

/**
 * Class : AdExperiment
 */
public final class AdExperiment {
    public String id;
    public String groupId;
    public String processingId;
    public String groupProcessingId;

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getGroupProcessingId() {
        return this.groupProcessingId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getProcessingId() {
        return this.processingId;
    }

    public final void setGroupId(String str) {
        this.groupId = str;
    }

    public final void setGroupProcessingId(String str) {
        this.groupProcessingId = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setProcessingId(String str) {
        this.processingId = str;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so the output always names all four fields in the
        // same fixed order.
        return "AdExperiment(id=" + this.id + ", groupId=" + this.groupId + ", processingId=" + this.processingId
                + ", groupProcessingId=" + this.groupProcessingId + ")";
    }

}
