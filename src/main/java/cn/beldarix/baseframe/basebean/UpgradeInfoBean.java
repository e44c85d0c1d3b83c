/*
 * Holds upgrade information: a soft type code, version and download address strings, a description
 * and a force flag, all stored without checks.
 */
package cn.beldarix.baseframe.basebean;

public class UpgradeInfoBean extends BaseDataBean {
    /**
     * Raw integer code; the class gives its values no meaning, and 0 is also the unset value.
     */
    private int softType;
    private String version;
    private String downloadUrl;
    private String description;
    /**
     * Reached through isForceUpdating() and setForceUpdating(); false until set.
     */
    private boolean isForceUpdating;

    public int getSoftType() {
        return softType;
    }

    public void setSoftType(int softType) {
        this.softType = softType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForceUpdating() {
        return isForceUpdating;
    }

    public void setForceUpdating(boolean isForceUpdating) {
        this.isForceUpdating = isForceUpdating;
    }
}
