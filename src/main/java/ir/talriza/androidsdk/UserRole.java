package ir.talriza.androidsdk;

public enum UserRole {

    ADMIN("admin"),
    USER("user");

    private String value;

    UserRole(String value) {
        this.value = value;
    }

    public static UserRole fromValue(String name) {
        if (name == null) {
            throw new RuntimeException("String name is null");
        }

        if (!name.isEmpty()) {
            UserRole[] values = UserRole.values();

            for (UserRole value : values) {
                if (value.getValue().equals(name)) {
                    return value;
                }
            }
        }

        throw new RuntimeException("Unknown name for AnetworkRemoteLog.Type");
    }

    public String getValue() {
        return value;
    }

}
