/*
 * Roles, each paired with a lowercase string value that fromValue maps back to the constant.
 */
package ir.talriza.androidsdk;

public enum UserRole {

    ADMIN("admin"),
    USER("user");

    private String value;

    UserRole(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive: admin gives ADMIN, while Admin, an empty string or
     * null give null.
     */
    public static UserRole fromValue(String name) {
        if (name == null) {
            return null;
        }

        if (!name.isEmpty()) {
            UserRole[] values = UserRole.values();

            for (UserRole value : values) {
                if (value.getValue().equals(name)) {
                    return value;
                }
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }

}
