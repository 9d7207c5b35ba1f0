/*
 * Immutable parameter set for opening a mini program, built only through the nested Builder:
 * setters fill mutable builder fields in any order, build copies them into final fields, and any
 * setter left uncalled yields null from the matching getter. MiniProgramUtils reads it, acting
 * only when miniType is "wx" and passing appid, user name and path to the WeChat launch request.
 */
package com.fenletix.supremesdk;

public class SupremeSdkMiniProgramConfig {
    private final String appid;
    private final String userName;
    private final String path;
    private final String extendDatas;
    private final String miniType;

    private SupremeSdkMiniProgramConfig(Builder builder) {
        this.miniType = builder.miniType;
        this.appid = builder.appid;
        // The builder's miniProgramId is exposed as userName, the name of the WeChat request field
        // it ends up in.
        this.userName = builder.miniProgramId;
        this.path = builder.path;
        this.extendDatas = builder.extendDatas;
    }


    public String getMiniType() {
        return miniType;
    }

    public String getAppid() {
        return appid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getExtendDatas() {
        return extendDatas;
    }


    public static class Builder {
        private String appid;
        private String miniProgramId;
        private String path;
        private String extendDatas;
        private String miniType;

        public Builder setMiniType(String miniType) {
            this.miniType = miniType;
            return this;
        }

        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public Builder setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setExtendDatas(String extendDatas) {
            this.extendDatas = extendDatas;
            return this;
        }


        /**
         * No validation is done here; each build returns a new instance, so later setter calls on
         * the same builder do not change configs already built.
         */
        public SupremeSdkMiniProgramConfig build() {
            return new SupremeSdkMiniProgramConfig(this);
        }
    }
}
