/*
 * An abstract record with public display fields and a settable tag. Subclasses supply getName and
 * resolve, which returns a string and takes a flag to force a refresh.
 */
package app.model;

public abstract class BaseRecord {
    public String label;
    public String summary;
    public String icon;
    public String displayName;
    public String title;
    public String subtitle;
    public String url;
    protected Object tag;

    public BaseRecord() {
    }

    public abstract String getName();

    public abstract String resolve(boolean forceRefresh);

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
