/*
 * Plain mirror of the login config reply, with field names matching the JSON keys so that a JSON
 * mapper can fill it by name. Because login == 0 means open, an int key absent from the reply
 * stays 0 and counts as open. An absent realname also stays 0, which leaves the real-name check
 * off. Nested objects absent from the reply stay null.
 */
package com.fenletix.supremesdk.model;

import java.util.List;

/**
 * The login config (/authen/initialization.json or sdk/initServer.json). For the login ways
 * login == 0 means open and a lower sort comes first; realname == 1 means the real-name check is on.
 */
public class SdkLoginConfigModel {
    public int return_code;
    public String return_message;
    public DataDTO data;

    public static class DataDTO {
        public FreeDTO free;
        public SmsDTO sms;
        public PwdDTO pwd;
        public int realname;
        public List<LoginconfigDTO> loginconfig;

        /** One-tap login. */
        public static class FreeDTO {
            public int login;
        }

        public static class SmsDTO {
            public int login;
            public int sort;
        }

        public static class PwdDTO {
            public int login;
            public int sort;
            /** 0: the register page is offered. */
            public int reg;
        }

        /** A third-party login: id 312 QQ, 313 WeChat. */
        public static class LoginconfigDTO {
            public int id;
            public int login;
        }
    }
}
