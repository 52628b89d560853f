/*
 * Serializable holder for three boolean flags, all false on construction, and a trial task's app
 * icon, download link and package name, which only have getters here.
 */
package ads.core;

import java.io.Serializable;

public final class SerializableFlags implements Serializable {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    /** The trial task's app: its icon, its download link and its package. */
    public String iconUrl;
    public String dlUrl;
    public String pkgName;

    /**
     * Changing it stops instances serialized with this value from reading back.
     */
    private static final long serialVersionUID = -4516997469709494261L;

    public SerializableFlags() {
        this.firstFlag = false;
        this.secondFlag = false;
        this.thirdFlag = false;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public String getPkgName() {
        return pkgName;
    }
}
