/*
 * Maps the list of packages a creating user may assign; each Package pairs an id with a display
 * name, and packages sort by that name.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Packages the caller may give to a user they create.
 */
public class PackageResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * "Please Login Again" marks an expired token.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the reply has no packages key.
     */
    @SerializedName("packages")
    @Expose
    private List<Package> packages;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Sorted by package name for the spinner.
     */
    public static class Package implements Comparable<Package> {

        @SerializedName("pack_id")
        @Expose
        private String packId;
        @SerializedName("pack_name")
        @Expose
        private String packName;

        public String getPackId() {
            return packId;
        }

        public String getPackName() {
            return packName;
        }

        /**
         * Case is ignored: for the names "gold" and "Silver", "gold" sorts first because g comes
         * before s. A null pack name here throws NullPointerException.
         */
        @Override
        public int compareTo(Package other) {
            return packName.compareToIgnoreCase(other.packName);
        }

    }

}
