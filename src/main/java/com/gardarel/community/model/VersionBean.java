/*
 * Holds a status string and a nested InfoBean of three strings behind plain accessors. InfoBean
 * also has a standalone main that splits a dotted version string and adds up its numeric parts,
 * without touching any bean field.
 */
package com.gardarel.community.model;

public class VersionBean {

    private String status;
    private InfoBean info;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String code;
        private String content;
        private String add_time;

        public void setCode(String code) {
            this.code = code;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCode() {
            return code;
        }

        public static void main(String[] args) {

            // The dot is escaped because split takes a regular expression; "3.1.0" gives the parts
            // 3, 1 and 0.
            String[] split = "3.1.0".split("\\.");
            int total = 0;
            for (int i = 0 ;i < split.length; i++) {
                String strNum = split[i];
                System.out.print("1:" + strNum);
            }

            for (String aSplit : split) {
                // Here total becomes 3 + 1 + 0 = 4; a part that is not a number would throw
                // NumberFormatException.
                int num = Integer.parseInt(aSplit);
                total += num;
                System.out.print("2:" + aSplit);
            }
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
