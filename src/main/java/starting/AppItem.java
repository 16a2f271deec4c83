/*
 * Holds one feed entry as five strings, each set through its own setter and null until then. Only
 * the name, links and icon have getters, and AppListAdapter shows the name and hands the icon
 * string to Glide.
 */
package starting;

/**
 * One entry of the apps feed.
 */
public class AppItem {

    private String appName;
    private String appLinks;
    private String accLink;
    private String appIcon;
    private String bannerIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLinks() {
        return appLinks;
    }

    public void setAppLinks(String appLinks) {
        this.appLinks = appLinks;
    }

    public void setAccLink(String accLink) {
        this.accLink = accLink;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }
}
