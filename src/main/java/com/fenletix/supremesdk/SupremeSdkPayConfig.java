/*
 * Carries one pay order from the game into the SDK as an immutable value. A caller chains the
 * Builder setters and calls build, and the private constructor copies each builder field once into
 * a final field. Every builder field starts as "", so a field the game never sets reads back as an
 * empty string rather than null; only passing null to a setter yields null. The price stays text
 * exactly as given, and nothing here checks or converts it.
 */
package com.fenletix.supremesdk;

/** One order the game asks to pay: its id, the price in yuan ("6.48"), the product and role names. */
public class SupremeSdkPayConfig {
    private final String orderId;
    private final String price;
    private final String roleName;
    private final String productName;
    private final String extension;
    private final String notifyUrl;

    /**
     * The builder is read only at construction, so later setter calls on the same Builder do not
     * change an order already built, and one Builder can build several orders.
     */
    private SupremeSdkPayConfig(Builder builder) {
        orderId = builder.orderId;
        price = builder.price;
        roleName = builder.roleName;
        productName = builder.productName;
        extension = builder.extension;
        notifyUrl = builder.notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public static class Builder {
        private String orderId = "";
        private String price = "";
        private String roleName = "";
        private String productName = "";
        private String extension = "";
        private String notifyUrl = "";

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setExtension(String extension) {
            this.extension = extension;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public SupremeSdkPayConfig build() {
            return new SupremeSdkPayConfig(this);
        }
    }
}
